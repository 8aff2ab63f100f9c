/*
 * Helper and extension functions for an Android TV screen and for coroutines. The view helpers
 * toggle focusability and visibility, run short scale and slide animations, and switch the
 * dashboard between its alerts, main and settings sections by pairing enableFocusAndShow with
 * disableFocusAndHide. The Android helpers build Bundles and navigation options, restart or leave
 * the app, hide the keyboard and check network transport. The coroutine helpers start, launch and
 * delay coroutines, merge contexts through foldCopies and hasCopyableElements, and route failures
 * through dispatcherFailure and handleCoroutineException. No state is kept here; everything acts
 * on the views, contexts and jobs passed in.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)
@file:JvmName("UtilsKt")

package app.util

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EdgeEffect
import android.widget.TextView
import androidx.collection.SparseArrayCompat
import androidx.collection.valueIterator
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import androidx.savedstate.SavedStateRegistryOwner
import app.alert.AppPreferences
import app.ui.binding.ItemLayoutBinding
import app.ui.binding.MainLayoutBinding
import app.ui.alerts.InputFocusListener
import app.ui.focus.FocusScaleListener
import com.priribex.meserhadashtv.R
import com.priribex.meserhadashtv.ui.activities.MainActivity
import com.priribex.meserhadashtv.ui.dashboard.DashboardFragment
import java.io.Closeable
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CompletedWithCancellation
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DispatchedCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.UndispatchedCoroutine
import kotlinx.coroutines.internal.ContextScope
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.unboxState

/**
 * Sets all four flags that disableFocusAndHide clears, so the two can be toggled back and forth.
 * It sets no focus listener; showSettingsView calls enableFocusHighlight afterwards for that.
 */
public fun View.enableFocusAndShow() {
    this.isFocusable = true
    this.isClickable = true
    this.isFocusableInTouchMode = true
    this.visibility = View.VISIBLE
}

/**
 * Result lies in 0 until other when other is positive. Example: -7 % 3 is -1, which is negative,
 * so -1 + 3 gives 2, while 7.floorMod(3) stays 1. An other of zero throws ArithmeticException from
 * the % operator.
 */
public inline fun Int.floorMod(other: Int): Int {
    val r = this % other
    return if (r < 0) r + other else r
}

/**
 * Passes the builder block straight to the navigation library's navOptions DSL.
 */
public fun buildNavOptions(optionsBuilder: NavOptionsBuilder.() -> Unit): NavOptions = navOptions(optionsBuilder)

/**
 * Assigns the current value to itself so observers are notified again even though nothing changed.
 * It uses setValue, so it must run on the main thread.
 */
inline fun <reified T> MutableLiveData<T>.refreshLiveData(): Unit = run { value = value }

/**
 * From Android 12 (S), onPullDistance returns the part of deltaDistance the effect actually
 * consumed, which can be less while the effect is relaxing. Older onPull returns nothing, so the
 * whole delta is reported as consumed. Callers can subtract the result from the scroll delta.
 */
fun EdgeEffect.pullEdgeEffect(deltaDistance: Float, displacement: Float): Float
        = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { this.onPullDistance(deltaDistance, displacement) }
else{this.onPull(deltaDistance, displacement); deltaDistance}

/**
 * An empty addend returns the receiver unchanged without folding. Otherwise the fold starts from
 * the receiver.
 */
public operator fun CoroutineContext.plus(context: CoroutineContext): CoroutineContext {
    if (context === EmptyCoroutineContext) return this
    // Each element of the added context replaces the element with the same key
    return context.fold(this) { acc, element -> acc + element }
}

/**
 * The four animatePanelOffset functions share one pattern: the named panel slides to translationX
 * 0 while the other five slide to the offset, all over 300 ms and started one after another so
 * they run together. A null locale gives null ordinals, which fail both checks, so the offset is
 * 200.
 */
fun MainActivity.animatePanelOffsetFirst(binding: ItemLayoutBinding)
{
    val locale = AppPreferences.getLocale(this)
    // The first two locales slide the panels the other way
    val offset = if (locale?.ordinal == 0 || locale?.ordinal == 1) -200f else 200f
    // The first panel returns to its resting position. The other five move off by the offset.
    ObjectAnimator.ofFloat(binding.firstPanel, "translationX", 0f).setDuration(300).start()
    ObjectAnimator.ofFloat(binding.secondPanel, "translationX", offset).setDuration(300).start()
    ObjectAnimator.ofFloat(binding.fifthPanel, "translationX", offset).setDuration(300).start()
    ObjectAnimator.ofFloat(binding.thirdPanel, "translationX", offset).setDuration(300).start()
    ObjectAnimator.ofFloat(binding.fourthPanel, "translationX", offset).setDuration(300).start()
    ObjectAnimator.ofFloat(binding.sixthPanel, "translationX", offset).setDuration(300).start()
}
/**
 * Same as the first variant, but the second panel is the one brought to 0.
 */
fun MainActivity.animatePanelOffsetSecond(binding: ItemLayoutBinding)
{
    val locale = AppPreferences.getLocale(this)
    val offset = if (locale?.ordinal == 0 || locale?.ordinal == 1) -200f else 200f
    ObjectAnimator.ofFloat(binding.secondPanel, "translationX", 0f).setDuration(300).start()
    ObjectAnimator.ofFloat(binding.fifthPanel, "translationX", offset).setDuration(300).start()
    ObjectAnimator.ofFloat(binding.sixthPanel, "translationX", offset).setDuration(300).start()
    ObjectAnimator.ofFloat(binding.thirdPanel, "translationX", offset).setDuration(300).start()
    ObjectAnimator.ofFloat(binding.fourthPanel, "translationX", offset).setDuration(300).start()
    ObjectAnimator.ofFloat(binding.firstPanel, "translationX", offset).setDuration(300).start()
}
/**
 * Same pattern, with the third panel brought to 0.
 */
fun MainActivity.animatePanelOffsetThird(binding: ItemLayoutBinding)
{
    val locale = AppPreferences.getLocale(this)
    val offset = if (locale?.ordinal == 0 || locale?.ordinal == 1) -200f else 200f
    ObjectAnimator.ofFloat(binding.thirdPanel, "translationX", 0f).setDuration(300).start()
    ObjectAnimator.ofFloat(binding.secondPanel, "translationX", offset).setDuration(300).start()
    ObjectAnimator.ofFloat(binding.fifthPanel, "translationX", offset).setDuration(300).start()
    ObjectAnimator.ofFloat(binding.sixthPanel, "translationX", offset).setDuration(300).start()
    ObjectAnimator.ofFloat(binding.fourthPanel, "translationX", offset).setDuration(300).start()
    ObjectAnimator.ofFloat(binding.firstPanel, "translationX", offset).setDuration(300).start()
}
/**
 * Same pattern, with the fourth panel brought to 0.
 */
fun MainActivity.animatePanelOffsetFourth(binding: ItemLayoutBinding)
{
    val locale = AppPreferences.getLocale(this)
    val offset = if (locale?.ordinal == 0 || locale?.ordinal == 1) -200f else 200f
    ObjectAnimator.ofFloat(binding.fourthPanel, "translationX", 0f).setDuration(300).start()
    ObjectAnimator.ofFloat(binding.secondPanel, "translationX", offset).setDuration(300).start()
    ObjectAnimator.ofFloat(binding.fifthPanel, "translationX", offset).setDuration(300).start()
    ObjectAnimator.ofFloat(binding.thirdPanel, "translationX", offset).setDuration(300).start()
    ObjectAnimator.ofFloat(binding.sixthPanel, "translationX", offset).setDuration(300).start()
    ObjectAnimator.ofFloat(binding.firstPanel, "translationX", offset).setDuration(300).start()
}

/**
 * requireActivity throws IllegalStateException when the fragment is detached. finish only
 * schedules the end of the activity, so the fragment can still start the new MainActivity right
 * after. The new activity receives a boolean extra set to true under the key given as flag.
 */
public fun Fragment.restartAppWithFlag(flag: String) {
    requireActivity().finish()
    val intent = Intent(activity, MainActivity::class.java)
    intent.putExtra(flag, true)
    startActivity(intent)
    Log.d("LANGUAGESELECTION", "RECREATE APP")
}

/**
 * A CompletedExceptionally state becomes a failure carrying its cause. Any other state is cast to
 * T without a check, so a wrong type only fails as ClassCastException where the value is later
 * used.
 */
@Suppress("UNCHECKED_CAST")
fun <T> mapFailureResult(state: Any?, continuation: Continuation<T>): Result<T> =
    if (state is CompletedExceptionally) Result.failure(state.cause) else Result.success(state as T)

/**
 * Scales both axes back to 1.0 over 200 ms. Each animator starts from the view's current scale, so
 * calling this while enlargeView is still running reverses it smoothly.
 */
fun resetViewScale(view: View) {
    val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f).apply {
        duration = 200
    }
    val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f).apply {
        duration = 200
    }
    scaleX.start()
    scaleY.start()
}

/**
 * Scales both axes to 1.1, which is 10% larger, over 200 ms. resetViewScale undoes it.
 */
fun enlargeView(view: View) {
    val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.1f).apply {
        duration = 200
    }
    val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.1f).apply {
        duration = 200
    }
    scaleX.start()
    scaleY.start()
}

/**
 * Stores the owner as a view tag under the saved-state registry owner id, so lookups through the
 * view tree find it. Passing null stores null under that tag.
 */
fun View.setSavedStateRegistryOwner(owner: SavedStateRegistryOwner?)
{
    this.setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
/**
 * Sets the same focus flags as enableFocusAndShow but leaves visibility alone. It attaches the
 * shared InputFocusListener instance, replacing any focus listener set before, since a view holds
 * only one.
 */
fun View.enableFocusHighlight() {
    this.isFocusable = true
    this.isFocusableInTouchMode = true
    this.isClickable = true
    this.onFocusChangeListener = InputFocusListener.INSTANCE
}
/**
 * Unlike enableFocusHighlight, each call attaches a new FocusScaleListener built with the given
 * scaleOnFocus.
 */
fun View.enableFocusHighlightWithListener(scaleOnFocus: Boolean) {
    this.isFocusable = true
    this.isFocusableInTouchMode = true
    this.isClickable = true
    this.onFocusChangeListener = FocusScaleListener(scaleOnFocus)
}
/**
 * Creates the coroutine for this block and receiver without interception, then wraps it with the
 * context's interceptor. It resumes it with Unit through resumeCancellableWith, which is handed
 * onCancellation. Anything thrown while creating or dispatching goes to dispatcherFailure. That
 * function first fails the completion and then rethrows, so the caller sees the exception too.
 */
internal fun <R, T> (suspend (R) -> T).startCoroutine(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    try {
        createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        dispatcherFailure(completion, e)
    }
}
/**
 * Runs the block at once on the calling thread with this scope coroutine as its completion. An
 * exception thrown synchronously is turned into CompletedExceptionally, so it takes the same
 * completion path as a returned value. A suspended block returns COROUTINE_SUSPENDED straight
 * away. Otherwise makeCompletingOnce tries to complete the scope with the result.
 */
internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // Children are still running, so the caller has to suspend
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    // A failed completion is rethrown to the caller instead of being returned as a value.
    if (state is CompletedExceptionally) throw state.cause
    // unboxState unwraps the job's internal boxed state into the plain result value.
    return state.unboxState()
}

/**
 * Reads a system property as a number and checks that it lies within [minValue]..[maxValue].
 */
fun systemProp(propertyName: String, defaultValue: Long, minValue: Long = 1, maxValue: Long = Long.MAX_VALUE): Long {
    // An unset property, or one that cannot be read for security reasons, yields defaultValue, and
    // the default is not range-checked. Example with minValue 1: "5" returns 5, "0" fails the
    // range check, and "abc" fails parsing. Both failures throw IllegalStateException through
    // error().
    val value = systemProp(propertyName) ?: return defaultValue
    val parsed = value.toLongOrNull()
        ?: error("System property '$propertyName' has unrecognized value '$value'")
    if (parsed !in minValue..maxValue) {
        error("System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'")
    }
    return parsed
}

/**
 * Returns null both when the property is unset and when a SecurityException blocks reading it.
 */
fun systemProp(propertyName: String): String? =
    try {
        System.getProperty(propertyName)
    } catch (e: SecurityException) {
        null
    }

/**
 * toBoolean is true only for "true" in any letter case. Any other value that is present, such as
 * "yes", gives false rather than the default.
 */
fun systemProp(propertyName: String, defaultValue: Boolean): Boolean =
    systemProp(propertyName)?.toBoolean() ?: defaultValue

/**
 * The range check happens in the Long overload with widened bounds. The parsed value therefore
 * lies within Int bounds, and toInt loses nothing.
 */
fun systemProp(propertyName: String, defaultValue: Int, minValue: Int = 1, maxValue: Int = Int.MAX_VALUE): Int =
    systemProp(propertyName, defaultValue.toLong(), minValue.toLong(), maxValue.toLong()).toInt()

/**
 * Adds a fresh Job when the context has none, so the scope can be cancelled as a whole. A Job
 * already in the context is kept as is.
 */
public fun CoroutineScope(context: CoroutineContext): CoroutineScope =
    ContextScope(if (context[Job] != null) context else context + Job())

/**
 * Wraps the flow in a read-only view, so holders cannot cast it back and set values. Reads and
 * collection still see this flow's updates.
 */
public fun <T> kotlinx.coroutines.flow.MutableStateFlow<T>.asReadOnly(): kotlinx.coroutines.flow.StateFlow<T> = kotlinx.coroutines.flow.ReadonlyStateFlow(this, null)

/**
 * Treats the receiver as Result's internal representation. A Result.Failure throws its exception;
 * any other value, including null, returns normally.
 */
@PublishedApi
internal fun Any?.throwOnFailure() {
    if (this is Result.Failure)
        throw this.exception
}

/**
 * The Bundle is presized to the number of pairs, and a repeated key keeps the last value. Each
 * value goes to the first matching branch, so the order matters. A String lands in putCharSequence
 * because no String branch comes first. Bundle is tested before Parcelable, and arrays before
 * Serializable. A null value is stored as a null String. Unsupported types throw
 * IllegalArgumentException.
 */
fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = Bundle(pairs.size).apply {
    for ((key, value) in pairs) {
        when (value) {
            null -> putString(key, null)

            is Boolean -> putBoolean(key, value)
            is Byte -> putByte(key, value)
            is Char -> putChar(key, value)
            is Double -> putDouble(key, value)
            is Float -> putFloat(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Short -> putShort(key, value)

            is Bundle -> putBundle(key, value)
            is CharSequence -> putCharSequence(key, value)
            is Parcelable -> putParcelable(key, value)

            is BooleanArray -> putBooleanArray(key, value)
            is ByteArray -> putByteArray(key, value)
            is CharArray -> putCharArray(key, value)
            is DoubleArray -> putDoubleArray(key, value)
            is FloatArray -> putFloatArray(key, value)
            is IntArray -> putIntArray(key, value)
            is LongArray -> putLongArray(key, value)
            is ShortArray -> putShortArray(key, value)

            is Array<*> -> {
                // The component type is always present because the value is an array. The test
                // uses the array's declared component type, not its elements. So arrayOf<Any>("a")
                // has component Object, matches no branch and throws, while Array<String> matches
                // String before the CharSequence check.
                val componentType = value.javaClass.componentType!!
                @Suppress("UNCHECKED_CAST")
                when {
                    Parcelable::class.java.isAssignableFrom(componentType) ->
                        putParcelableArray(key, value as Array<Parcelable>)
                    String::class.java.isAssignableFrom(componentType) ->
                        putStringArray(key, value as Array<String>)
                    CharSequence::class.java.isAssignableFrom(componentType) ->
                        putCharSequenceArray(key, value as Array<CharSequence>)
                    Serializable::class.java.isAssignableFrom(componentType) ->
                        putSerializable(key, value)
                    else -> {
                        val valueType = componentType.canonicalName
                        throw IllegalArgumentException(
                            "Illegal value array type $valueType for key \"$key\""
                        )
                    }
                }
            }

            is Serializable -> putSerializable(key, value)
            is IBinder -> putBinder(key, value)
            is Size -> putSize(key, value)
            is SizeF -> putSizeF(key, value)

            else -> {
                // Reached only after the IBinder, Size and SizeF checks have also failed.
                val valueType = value.javaClass.canonicalName
                throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
            }
        }
    }
}

/**
 * A success with no handler returns the raw value, which may be null. With a handler it becomes
 * CompletedWithCancellation, so the handler travels with the value. A failure becomes
 * CompletedExceptionally. exceptionOrNull tells the cases apart, so a success that holds null is
 * still treated as a success.
 */
@PublishedApi
internal fun <T> Result<T>.resultWithCancelHandler(handler: ((Throwable) -> Unit)?): Any? {
    val ex = exceptionOrNull()
    return if (ex == null) {
        val value = getOrNull()
        if (handler == null) value
        else CompletedWithCancellation(value, handler)
    } else CompletedExceptionally(ex)
}

/**
 * A context without a Job is left alone. A null cause lets the job use its default cancellation
 * exception.
 */
public fun cancelCoroutineJob(context: CoroutineContext, cause: CancellationException? = null) {
    val job = context[Job]
    job?.cancel(cause)
}

/**
 * Walks caller frames upward from this continuation, stopping at a DispatchedCoroutine or at the
 * top of the chain. The first UndispatchedCoroutine above it saves the context and thread-context
 * value. The starting frame itself is never tested. Returns null for continuations that are not
 * stack frames, for contexts without the marker, or when no such coroutine is found.
 */
internal fun Continuation<*>.findThreadLocalCompletion(context: CoroutineContext, value: Any?): UndispatchedCoroutine<*>? {
    if (this !is CoroutineStackFrame) return null
    // Only a context that went through an undispatched start can have such a completion
    if (context[kotlinx.coroutines.UndispatchedMarker] == null) return null
    var frame: CoroutineStackFrame = this
    var completion: UndispatchedCoroutine<*>? = null
    while (frame !is DispatchedCoroutine<*>) {
        frame = frame.callerFrame ?: break
        if (frame is UndispatchedCoroutine<*>) {
            completion = frame
            break
        }
    }
    completion?.saveThreadContext(context, value)
    return completion
}

/**
 * Makes `for (v in array)` loop over the values, not the keys, in index order, which is ascending
 * key order.
 */
public operator fun <T> SparseArrayCompat<T>.iterator(): Iterator<T> = valueIterator()

/**
 * Cancels this job; a null cause means the default cancellation exception.
 */
public fun Job.cancelJobDefault(cause: CancellationException? = null) {
    cancel(cause)
}

/**
 * Checks whether the active network uses Wi-Fi, Ethernet or cellular transport.
 *
 * @param context The context used to reach the connectivity service.
 * @return `true` if it does, `false` otherwise or when there is no active network.
 */
fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // Returns false when there is no active network or its capabilities cannot be read.
    val network = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

    // hasTransport checks only the link type, not internet capability or validation. A connected
    // Wi-Fi without internet access still returns true, while a network with only some other
    // transport returns false.
    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
}

/**
 * Opens the launcher through MAIN plus HOME, which sends the app to the background without
 * finishing it. The flags assignment replaces all flags with NEW_TASK.
 */
public fun Fragment.goToHomeScreen() {
    val intent = Intent(Intent.ACTION_MAIN).apply {
        addCategory(Intent.CATEGORY_HOME)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    startActivity(intent)
}

/**
 * With no earlier failure, an exception from close propagates. With one, a close exception is
 * attached to cause as suppressed and swallowed, so the original failure stays primary. This
 * function does not rethrow cause itself.
 */
fun Closeable.closeFinally(cause: Throwable?) {
    if (cause == null) {
        close()
    } else {
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
    }
}

/**
 * Builds Result's internal failure form directly. throwOnFailure turns this value back into a
 * throw.
 */
fun createFailure(exception: Throwable): Any = Result.Failure(exception)

/**
 * The arguments are passed in a different order, because ViewModelLazy takes the factory before
 * the extras. The ViewModel is created on first access to value and then reused from the store.
 */
fun <VM : ViewModel> Fragment.createViewModelLazy(
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
    extrasProducer: () -> CreationExtras,
    factoryProducer: () -> ViewModelProvider.Factory
): Lazy<VM> = ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer)

public suspend fun delay(timeMillis: Long) {
    // A zero or negative delay returns at once without suspending, so it also skips the
    // cancellation check. Example: delay(0) and delay(-5) both return immediately.
    if (timeMillis <= 0) return
    return suspendCancellableCoroutine<Unit> { cont ->
        // A delay of Long.MAX_VALUE never resumes
        if (timeMillis < Long.MAX_VALUE) {
            // Uses the dispatcher's own scheduling when it implements Delay, and DefaultDelay
            // otherwise. A Long.MAX_VALUE delay ends only through cancellation.
            val scheduler = cont.context[ContinuationInterceptor] as? Delay ?: DefaultDelay
            scheduler.scheduleResumeAfterDelay(timeMillis, cont)
        }
    }
}

/**
 * Fails the completion first, then throws the same exception. The Nothing return type lets callers
 * treat the call as the end of their code path.
 */
fun dispatcherFailure(completion: Continuation<*>, e: Throwable): Nothing {
    completion.resumeWith(Result.failure(e))
    throw e
}

/**
 * Looks up the NavController attached to the view with this id in the activity, and throws if
 * there is none.
 */
public fun Activity.findNavController(viewId: Int): NavController =
    Navigation.findNavController(this, viewId)

/**
 * Finds the controller through this fragment or its parent NavHostFragment.
 */
public fun Fragment.findNavController(): NavController =
    NavHostFragment.findNavController(this)

/**
 * Combines two contexts, copying or merging the copyable thread context elements they hold.
 */
fun foldCopies(originalContext: CoroutineContext, appendContext: CoroutineContext, isNewCoroutine: Boolean): CoroutineContext {
    // If neither side holds copyable elements, a plain plus is enough, and on a key clash the
    // element from appendContext wins. Otherwise the original context is rebuilt element by
    // element. Elements of appendContext left over after merging are added last, so they still win
    // on a clash.
    val hasElementsLeft = originalContext.hasCopyableElements()
    val hasElementsRight = appendContext.hasCopyableElements()
    if (!hasElementsLeft && !hasElementsRight) {
        return originalContext + appendContext
    }
    // Holds what is left of appendContext; keys merged from it are removed so they are not added
    // twice.
    var leftoverContext = appendContext
    val folded = originalContext.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
        if (element !is CopyableThreadContextElement<*>) return@fold result + element
        val newElement = leftoverContext[element.key]
        if (newElement == null) {
            // A copyable element with no counterpart is copied only for a new coroutine. Otherwise
            // it is reused as is.
            return@fold result + if (isNewCoroutine) element.copyForChild() else element
        }
        // The matching element is merged into the original one through mergeForChild and dropped
        // from the leftovers.
        leftoverContext = leftoverContext.minusKey(element.key)
        @Suppress("UNCHECKED_CAST")
        result + (element as CopyableThreadContextElement<Any?>).mergeForChild(newElement)
    }
    // Copyable elements that exist only in appendContext are copied for the child, whatever
    // isNewCoroutine is.
    if (hasElementsRight) {
        leftoverContext = leftoverContext.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
            if (element is CopyableThreadContextElement<*>) result + element.copyForChild() else result + element
        }
    }
    return folded + leftoverContext
}

/**
 * EdgeEffect.getDistance exists from Android 12 (S). Older versions report 0f, meaning no stretch.
 */
fun edgeEffectDistance(effect: EdgeEffect): Float =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) effect.distance else 0f

@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun <T : Any> KClass<T>.javaObjectClass(): Class<T> {
    val javaClass = (this as ClassBasedDeclarationContainer).jClass
    if (!javaClass.isPrimitive) return javaClass as Class<T>
    return when (javaClass.name) {
        "boolean" -> Boolean::class.javaObjectType
        "char" -> Char::class.javaObjectType
        "byte" -> Byte::class.javaObjectType
        "short" -> Short::class.javaObjectType
        "int" -> Int::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "double" -> Double::class.javaObjectType
        "void" -> Void::class.java
        else -> javaClass
    } as Class<T>
}

/**
 * A CoroutineExceptionHandler in the context gets the first chance, and once it returns normally
 * nothing else runs. If the handler throws, the global handler receives that failure instead.
 */
@PublishedApi
internal fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    try {
        // Invoke an exception handler from the context if present
        context[CoroutineExceptionHandler]?.let {
            it.handleException(context, exception)
            return
        }
    } catch (t: Throwable) {
        // If the handler rethrew the same exception, it is passed on as it is. Any other throwable
        // is wrapped in a RuntimeException that carries the original as suppressed, so both stay
        // visible.
        val cause = if (exception === t) exception else
            RuntimeException("Exception while trying to handle coroutine exception", t).apply {
                addSuppressed(exception)
            }
        kotlinx.coroutines.internal.handleUncaughtCoroutineException(context, cause)
        return
    }
    // If a handler is not present in the context or an exception was thrown, fallback to the global handler
    kotlinx.coroutines.internal.handleUncaughtCoroutineException(context, exception)
}

/**
 * True when any element is a CopyableThreadContextElement. The fold visits every element, but once
 * the result is true the type test is skipped.
 */
fun CoroutineContext.hasCopyableElements(): Boolean =
    fold(false) { result, element -> result || element is CopyableThreadContextElement<*> }

/**
 * Does nothing when the fragment has no view or no activity. The view's window token picks the
 * window whose keyboard is hidden.
 */
public fun Fragment.hideKeyboard(){
    val view = view ?: return
    val activity = activity ?: return
    val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Switches from the settings container to the dashboard and hides the messages list and all six
 * settings buttons, with focus disabled. It does not touch the alert history, the instructions,
 * the tab fonts or the selected-state cards, which showAlertsSection and showSettingsView set.
 */
internal fun DashboardFragment.showMainDashboard(binding: MainLayoutBinding) {
    binding.mainSettingsContainer.visibility = View.GONE
    binding.mainDashBoardContainer.visibility = View.VISIBLE
    binding.rvMessagesAndUpdates.disableFocusAndHide()
    binding.btnChangeSoundSettings.disableFocusAndHide()
    binding.btnChangeLocationSettings.disableFocusAndHide()
    binding.btnChangeLanguageSettings.disableFocusAndHide()
    binding.btnViewTermsAndConditions.disableFocusAndHide()
    binding.btnAccessibilityInfo.disableFocusAndHide()
    binding.btnAboutTheApp.disableFocusAndHide()
}

/**
 * With the defaults, the handler runs only once the job has fully completed, and runs at once on
 * the calling thread if it already has. The returned handle removes the handler.
 */
public fun Job.invokeOnJobCompletion(
    onCancelling: Boolean = false,
    invokeImmediately: Boolean = true,
    handler: (Throwable?) -> Unit
): DisposableHandle = invokeOnCompletion(onCancelling, invokeImmediately, handler)

/**
 * An empty string returns true, because all holds for no characters. Digits and accented letters
 * such as é return false.
 */
fun String.isAsciiLetters() = all { it in 'A'..'Z' || it in 'a'..'z' }

/**
 * Launches a new coroutine without blocking the current thread and returns a reference to the coroutine as a [Job].
 * The coroutine is cancelled when the resulting job is [cancelled][Job.cancel].
 *
 * @param context additional to [CoroutineScope.coroutineContext] context of the coroutine.
 * @param start coroutine start option. The default value is [CoroutineStart.DEFAULT].
 * @param block the coroutine code which will be invoked in the context of the provided scope.
 **/
public fun CoroutineScope.launchInScope(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // isNewCoroutine is true, so copyable thread context elements are copied or merged for the
    // child.
    var newContext = foldCopies(coroutineContext, context, true)
    // Without a dispatcher the coroutine runs on the default one
    if (newContext !== Dispatchers.Default && newContext[ContinuationInterceptor] == null) {
        newContext += Dispatchers.Default
    }
    // A lazy start keeps the block in LazyStandaloneCoroutine so it can run once the job is
    // started. Otherwise the coroutine is created already active.
    val coroutine: kotlinx.coroutines.StandaloneCoroutine = if (start.isLazy)
        kotlinx.coroutines.LazyStandaloneCoroutine(newContext, block) else
        kotlinx.coroutines.StandaloneCoroutine(newContext, true)
    // The start mode decides when the block runs: DEFAULT dispatches it, and LAZY waits for an
    // explicit start. The coroutine object itself is the returned Job.
    start(block, coroutine, coroutine)
    return coroutine
}

/**
 * GONE removes the view from layout, not only from sight. With all focus flags cleared, D-pad
 * navigation skips the view.
 */
fun View.disableFocusAndHide() {
    this.isFocusable = false
    this.isClickable = false
    this.isFocusableInTouchMode = false
    this.visibility = View.GONE
}

/**
 * Shows the dashboard with the alert history as the only visible, focusable list, and marks the
 * alerts tab as selected. The locale is compared by localName here, not by ordinal as in the panel
 * animations. A null locale counts as neither English nor Russian.
 */
fun DashboardFragment.showAlertsSection(binding: MainLayoutBinding, isFirstTime: Boolean) {
    val locale = AppPreferences.getLocale(requireContext())
    val isEnglishOrRussian = locale?.localName == "en" ||
            locale?.localName == "ru"

    binding.mainSettingsContainer.visibility = View.GONE

    binding.mainDashBoardContainer.visibility = View.VISIBLE
    binding.btnChangeSoundSettings.disableFocusAndHide()
    binding.btnChangeLocationSettings.disableFocusAndHide()
    binding.btnChangeLanguageSettings.disableFocusAndHide()
    binding.btnViewTermsAndConditions.disableFocusAndHide()
    binding.btnAccessibilityInfo.disableFocusAndHide()
    binding.btnAboutTheApp.disableFocusAndHide()
    binding.btnAlertsAndNews.requestFocus()

    binding.tvEmergencyInstructionsTitle.disableFocusAndHide()
    binding.rvEmergencyInstructions.disableFocusAndHide()

    binding.rvMessagesAndUpdates.disableFocusAndHide()
    binding.tvMessagesAndUpdatesTitle.disableFocusAndHide()
    binding.rvAlertHistory.enableFocusAndShow()
    binding.tvPastAlertsTitle.enableFocusAndShow()
    // enableFocusAndShow made the title focusable, so this line takes that back. The title stays
    // visible but cannot take focus.
    binding.tvPastAlertsTitle.isFocusable = false
    val boldFont = ResourcesCompat.getFont(requireContext(), R.font.rubikbold)
    val regularFont = ResourcesCompat.getFont(requireContext(), R.font.rubikregular)
    // The bold typeface and the visible card follow the section shown: alerts here, settings in
    // showSettingsView.
    binding.btnAlertsAndNews.typeface = boldFont
    binding.btnMessagesAndUpdates.typeface = regularFont
    binding.btnSettings.typeface = regularFont
    binding.btnInstructions.typeface = regularFont
    binding.btnMessagesAndUpdatesSelected.visibility = View.GONE
    binding.btnInstructionsSelected.visibility = View.GONE
    binding.btnAlertsAndNewsSelected.visibility = View.VISIBLE
    binding.btnSettingsSelected.visibility = View.GONE
    // Moving up from the history list goes to btnAlertsAndNews.
    binding.rvAlertHistory.nextFocusUpId = binding.btnAlertsAndNews.id

    // Focuses the alerts tab again through a lookup in the fragment's view. The !! throws if no
    // TextView with that id is found there.
    requireView().findViewById<TextView>(R.id.btnAlertsAndNews)!!.requestFocus()

    binding.itemsInBackInstructions.visibility= View.GONE
    binding.itemsInFrontMessagesInstructions.visibility = View.GONE
    binding.itemsInBackMessagesAndUpdates.visibility = View.GONE
    binding.itemsInFrontMessagesAndUpdates.visibility = View.GONE
    // The extra history panel appears only when alertCount is above 3. The locale decides
    // whether the back or front version is shown.
    if (alertCount > 3) {
        if (!isEnglishOrRussian) {
            binding.itemsInBackAlertsHistory.visibility = View.VISIBLE
        } else {
            binding.itemsInFrontAlertsHistory.visibility = View.VISIBLE
        }
    }

    // On first display, focus moves on from the tab to the history list. Because it is the last
    // request, the list ends up focused if it accepts focus. requestFocusFromTouch also enters
    // touch mode before focusing.
    if(isFirstTime)
    {
        binding.rvAlertHistory.requestFocusFromTouch()
        binding.rvAlertHistory.requestFocus()
    }
}
/**
 * Mirror of showAlertsSection for settings: it hides the three lists and shows the six settings
 * buttons. enableFocusHighlight then adds the shared focus listener that enableFocusAndShow does
 * not set. It leaves the titles and the history panels as they were.
 */
internal fun DashboardFragment.showSettingsView(binding: MainLayoutBinding) {
    binding.mainDashBoardContainer.visibility = View.GONE
    binding.mainSettingsContainer.visibility = View.VISIBLE
    binding.rvAlertHistory.disableFocusAndHide()
    binding.rvEmergencyInstructions.disableFocusAndHide()
    binding.rvMessagesAndUpdates.disableFocusAndHide()
    binding.btnChangeSoundSettings.enableFocusAndShow()
    binding.btnChangeLocationSettings.enableFocusAndShow()
    binding.btnChangeLanguageSettings.enableFocusAndShow()
    binding.btnViewTermsAndConditions.enableFocusAndShow()
    binding.btnAccessibilityInfo.enableFocusAndShow()
    binding.btnAboutTheApp.enableFocusAndShow()

    binding.btnChangeSoundSettings.enableFocusHighlight()
    binding.btnChangeLocationSettings.enableFocusHighlight()
    binding.btnChangeLanguageSettings.enableFocusHighlight()
    binding.btnViewTermsAndConditions.enableFocusHighlight()
    binding.btnAccessibilityInfo.enableFocusHighlight()
    binding.btnAboutTheApp.enableFocusHighlight()

    binding.btnSettings.requestFocus()
    Log.d("DASHBOARD_SWITCH", "show settings")
    val boldFont = ResourcesCompat.getFont(requireContext(), R.font.rubikbold)
    val regularFont = ResourcesCompat.getFont(requireContext(), R.font.rubikregular)
    binding.btnAlertsAndNews.typeface = regularFont
    binding.btnMessagesAndUpdates.typeface = regularFont
    binding.btnSettings.typeface = boldFont
    binding.btnInstructions.typeface = regularFont
    binding.btnMessagesAndUpdatesSelected.visibility = View.GONE
    binding.btnInstructionsSelected.visibility = View.GONE
    binding.btnAlertsAndNewsSelected.visibility = View.GONE
    binding.btnSettingsSelected.visibility = View.VISIBLE
}
fun MainActivity.bindEmptyActivity(binding: ItemLayoutBinding) { }
