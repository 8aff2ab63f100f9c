/*
 * Holds the context, lifecycle owner and selection listener used by helpers such as
 * RegisteredSegmentCoroutine. The view model and onboarding view are accepted but not stored.
 */
package app.settings.logic

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.location.MainViewModel
import app.instructions.observers.OnboardingView
import app.settings.segments.SegmentSelectionListener

class SettingsLogic(
    val context: Context,
    settingsViewModel: MainViewModel,
    val viewLifecycleOwner: LifecycleOwner,
    onboardingView: OnboardingView?,
    val listener: SegmentSelectionListener?
)
