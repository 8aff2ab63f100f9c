/*
 * A suspend function value over a coroutine scope: each invocation builds a new
 * InstructionsTimerLoop for the held fragment and returns what its run returns.
 */
package app.dashboard

import com.priribex.meserhadashtv.ui.dashboard.DashboardFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The block of the dashboard's instructionsRefreshJob (InstructionsObserver): runs the 30-second
 * instructions refresh until the job is cancelled.
 */
class SettingsCollector(val fragment: DashboardFragment, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = InstructionsTimerLoop(fragment).run()
}
