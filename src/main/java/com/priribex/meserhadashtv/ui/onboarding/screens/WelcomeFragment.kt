/*
 * The fragment runs the language-choice step of onboarding and moves on only after both the city
 * segments and the street names have been delivered. onCreateView builds the view binding by hand,
 * and onViewCreated wires four language options and an exit option, the back callback, a network
 * monitor, an OnboardingLogic helper and two loading observers. A language click saves the locale,
 * then either restarts the app when it differs from the stored one or calls proceed while a
 * 15-second countdown decides whether to show a no-connection dialog. showSegments and showNames
 * set two flags, and navigateToNextScreen acts only once both are set.
 */
package com.priribex.meserhadashtv.ui.onboarding.screens

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.priribex.meserhadashtv.R
import com.priribex.meserhadashtv.data.segments.Segment
import app.ui.binding.ListHeaderLayoutBinding
import app.events.AlertAction
import app.events.ConfirmDialog
import app.events.DialogListener
import app.instructions.observers.OnboardingLogic
import app.instructions.observers.OnboardingStep
import app.instructions.observers.OnboardingView
import app.alert.AppPreferences
import app.alert.AppPreferences.AppLanguage
import app.network2.BooleanObserver
import app.network2.NetworkStatusHolder
import app.location.InstructionsViewModel
import app.location.LocationViewModel
import app.location.SegmentsViewModel
import app.onboarding.listeners.WelcomeActivityResultCallback
import app.onboarding.listeners.WelcomeBackClickListener
import app.onboarding.listeners.WelcomeDialogObserver
import app.onboarding.listeners.WelcomeVisibilityObserver
import app.util.enableFocusHighlightWithListener
import app.util.goToHomeScreen
import app.util.isNetworkAvailable
import app.util.restartAppWithFlag
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WelcomeFragment : Fragment(R.layout.fragment_welcome), OnboardingView, DialogListener {

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below assumes it runs
     * inside that window.
     */
    private var binding: ListHeaderLayoutBinding? = null
    // Shared ViewModel
    private val onboardingViewModel: SegmentsViewModel by activityViewModels()
    /**
     * Drives the shared progress indicator: shown on a language click, hidden before any
     * no-connection dialog and on navigation.
     */
    val connectionViewModel: InstructionsViewModel by activityViewModels()
    private val languageViewModel: LocationViewModel by activityViewModels()


    /**
     * These flags are set by showNames and showSegments and are never reset here, so arrival order
     * does not matter: cities first does nothing, and streets arriving later triggers navigation.
     */
    private  var streetsLoaded = false
    private  var citiesLoaded = false

    /**
     * Assigned in onViewCreated; proceed is reached only from clicks and the countdown, which come
     * after that assignment.
     */
    private lateinit var onBoardingLogic: OnboardingLogic

   companion object {
        const val initialState = 0
    }

    /**
     * Enabled from the start and added with the view's lifecycle owner, so the dispatcher drops it
     * when the view is destroyed.
     */
    internal val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            goToHomeScreen()
        }
    }

    /**
     * Starts as iw_IL and is overwritten by each language click.
     */
    private var selectedLanguage = AppLanguage.iw_IL
    private var initialLanguage: AppLanguage? = null
    /**
     * Once true it stays true for the fragment's lifetime, so every later click restarts the app.
     */
    private var languageChanged = false

    /**
     * Holds at most one live countdown, because startNoConnectionCountdown cancels the previous
     * job before launching.
     */
    private var countdownJob: Job? = null
    @JvmField var noConnectionDialog: ConfirmDialog? = null
    private var networkMonitor: NetworkStatusHolder? = null

    /**
     * Registration runs in the constructor, before the fragment reaches CREATED, which the
     * activity-result API requires.
     */
    init {
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            WelcomeActivityResultCallback.INSTANCE
        )
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false; the fragment manager attaches the returned root
        // itself.
        val view = inflater.inflate(R.layout.fragment_welcome, container, false)
        // Every view of the layout is required; the first one missing is reported below
        val missingId = run {
            // Each missing view makes the run block yield that view's id, e.g. a missing
            // btnEnglish gives missingId = R.id.btnEnglish; when all views exist, the return at
            // the end leaves onCreateView with the root.
            val btnArabic = view.findViewById<ConstraintLayout>(R.id.btnArabic) ?: return@run R.id.btnArabic
            val btnEnglish = view.findViewById<ConstraintLayout>(R.id.btnEnglish) ?: return@run R.id.btnEnglish
            val btnExitApp = view.findViewById<ConstraintLayout>(R.id.btnExitApp) ?: return@run R.id.btnExitApp
            val btnExitAppInner = view.findViewById<TextView>(R.id.btnExitAppInner) ?: return@run R.id.btnExitAppInner
            val btnHebrew = view.findViewById<ConstraintLayout>(R.id.btnHebrew) ?: return@run R.id.btnHebrew
            val btnRussian = view.findViewById<ConstraintLayout>(R.id.btnRussian) ?: return@run R.id.btnRussian
            val llChooseLanguageContainer = view.findViewById<LinearLayout>(R.id.llChooseLanguageContainer)
                ?: return@run R.id.llChooseLanguageContainer
            val lottieAlert = view.findViewById<ImageView>(R.id.lottieAlert) ?: return@run R.id.lottieAlert
            val mainContainer = view.findViewById<ConstraintLayout>(R.id.mainContainer) ?: return@run R.id.mainContainer
            val tvArabic = view.findViewById<TextView>(R.id.tvArabic) ?: return@run R.id.tvArabic
            val tvEnglish = view.findViewById<TextView>(R.id.tvEnglish) ?: return@run R.id.tvEnglish
            val tvHebrew = view.findViewById<TextView>(R.id.tvHebrew) ?: return@run R.id.tvHebrew
            val tvRussian = view.findViewById<TextView>(R.id.tvRussian) ?: return@run R.id.tvRussian
            val tvWelcomeSubText = view.findViewById<TextView>(R.id.tvWelcomeSubText) ?: return@run R.id.tvWelcomeSubText
            val tvWelcomeText = view.findViewById<TextView>(R.id.tvWelcomeText) ?: return@run R.id.tvWelcomeText
            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            val viewBinding = ListHeaderLayoutBinding(
                view as ConstraintLayout,
                btnArabic, btnEnglish, btnExitApp, btnExitAppInner, btnHebrew,
                btnRussian, llChooseLanguageContainer, lottieAlert, mainContainer, tvArabic,
                tvEnglish, tvHebrew, tvRussian, tvWelcomeSubText, tvWelcomeText
            )
            this@WelcomeFragment.binding = viewBinding
            return viewBinding.root
        }
        // getResourceName turns the numeric id into a readable package:type/name for the exception
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // values() is in declaration order; the indexes 0 to 3 below need at least four constants,
        // or the lookup throws.
        val languages = AppLanguage.values()

        // Labels follow the order 1, 3, 0, 2, matching the languages that the click listeners
        // below bind to each option.
        binding!!.textOne.text = getString(languages[1].languageResId)
        binding!!.textTwo.text = getString(languages[3].languageResId)
        binding!!.textThree.text = getString(languages[0].languageResId)
        binding!!.textFour.text = getString(languages[2].languageResId)


            // Each listener gets a language and its index: layoutTwo gets 3, layoutFour 0,
            // layoutOne 1, layoutFive 2.
            binding!!.layoutTwo.let { layout ->
                layout.enableFocusHighlightWithListener(true)
                val language = languages[3]
                layout.setOnClickListener(LanguageClickListener(language, language.ordinal))
            }
            binding!!.layoutFour.let { layout ->
                layout.enableFocusHighlightWithListener(true)
                val language = languages[0]
                // The literal 0 equals language.ordinal here, because values()[i] always has
                // ordinal i.
                layout.setOnClickListener(LanguageClickListener(language, 0))
            }
            binding!!.layoutOne.let { layout ->
                layout.enableFocusHighlightWithListener(true)
                val language = languages[1]
                layout.setOnClickListener(LanguageClickListener(language, language.ordinal))
            }
            binding!!.layoutFive.let { layout ->
                layout.enableFocusHighlightWithListener(true)
                val language = languages[2]
                layout.setOnClickListener(LanguageClickListener(language, language.ordinal))
            }
            // Initial focus goes to layoutFour, the option bound to languages[0].
            binding!!.layoutFour.requestFocus()
            binding!!.layoutThree.let { layout ->
                layout.enableFocusHighlightWithListener(true)
                // The fifth option is the exit button; its listener gets this fragment.
                layout.setOnClickListener(WelcomeBackClickListener(this))
            }
        // Read once here and then reread on every click, so each comparison uses the currently
        // saved locale.
        initialLanguage = AppPreferences.getLocale(requireContext())

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressCallback
        )
        // Built on the application context, and its LiveData is observed with the view owner, so
        // observation ends with the view.
        networkMonitor = NetworkStatusHolder(requireActivity().application)
        networkMonitor!!.networkState.observe(viewLifecycleOwner, BooleanObserver(networkMonitor!!))
        onBoardingLogic = OnboardingLogic(
            requireContext(),       // context
            onboardingViewModel,    // segmentsViewModel
            viewLifecycleOwner,     // lifecycleOwner
            this,                   // onboardingView
            languageViewModel,      // languageViewModel
            connectionViewModel     // connectionViewModel
        )
        // Both observers get this fragment and react to the two loading states of the shared
        // segments view model.
        onboardingViewModel.segmentsLoading.observe(viewLifecycleOwner, WelcomeDialogObserver(this))
        onboardingViewModel.streetsLoading.observe(viewLifecycleOwner, WelcomeVisibilityObserver(this))

    }

    /**
     * Called after each list arrives; it only acts once both flags are true.
     */
    private fun navigateToNextScreen() {
        Log.d("LAYOUTDIRECTION", "NAVIGATE TO NEXT SCREEN")
        if (citiesLoaded && streetsLoaded) {
            // Cancelling the countdown first keeps a no-connection dialog from appearing after
            // navigation has already happened.
            countdownJob?.cancel()
            connectionViewModel.hideProgress()
            onboardingViewModel.showMainFragment(OnboardingStep.WELCOME_FRAGMENT)
        }
    }


    /**
     * Starts the 15-second wait in place of a pending one.
     */
    private fun startNoConnectionCountdown(): Job {
        countdownJob?.cancel()
        // Runs in the fragment's lifecycleScope; delay is cancellable, so a cancel within the 15
        // seconds means none of the body runs.
        return lifecycleScope.launch {
            delay(15000)
            // After the wait, a connected device simply calls proceed again, and an offline one
            // gets the dialog.
            if (!isNetworkAvailable(requireContext())) {
                // Unlike the fragment's own cancel, which restarts the countdown, this listener's
                // cancel calls proceed directly.
                val listener = object : DialogListener {
                    override fun cancel() {
                        onBoardingLogic.proceed()
                    }

                    override fun onAction(dialogType: AlertAction) {
                        when (dialogType) {
                            AlertAction.NO_CONNECTION -> {
                                try {
                                    // Some devices have no activity for ACTION_WIFI_SETTINGS; the
                                    // resulting exception is caught and a short toast is shown
                                    // instead.
                                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                                } catch (e: Exception) {
                                    Toast.makeText(requireContext(), "לא הצלחנו לפתוח את ההגדרות", Toast.LENGTH_SHORT).show()
                                }
                            }
                            else -> {}
                        }
                    }
                }
                // If hiding progress or showing the dialog throws (state already saved), this
                // countdown ends without proceeding and drops the unshown dialog, so a later
                // language choice can show one.
                try {
                    connectionViewModel.hideProgress()
                    // A dialog still shown is not shown twice; one closed (the remote's BACK only
                    // dismisses it) is no longer added, and the observers of the lists' loading
                    // states reset noConnectionDialog to null.
                    if (noConnectionDialog?.isAdded != true) {
                        val dialogType = AlertAction.NO_CONNECTION
                        noConnectionDialog = ConfirmDialog(listener, dialogType, null)
                        noConnectionDialog?.show(requireActivity().supportFragmentManager, dialogType.name)
                    }
                } catch (e: Exception) {
                    noConnectionDialog = null
                }
            } else {
                onBoardingLogic.proceed()
            }
        }
    }


    override fun cancel() {
        // Cancelling the dialog starts a fresh 15-second wait in place of the pending one.
        countdownJob = startNoConnectionCountdown()
    }

    /**
     * A dialog is created only when the field is null, so one that still references a dismissed
     * dialog blocks a new one here.
     */
    override fun onDismiss() {
        connectionViewModel.hideProgress()
        if (noConnectionDialog == null) {
            val dialogType = AlertAction.NO_CONNECTION
            noConnectionDialog = ConfirmDialog(this, dialogType, null)
            noConnectionDialog?.show(requireActivity().supportFragmentManager, dialogType.name)
        }
    }

    /**
     * Same handling as the countdown listener's onAction: only NO_CONNECTION opens Wi-Fi settings,
     * and other actions are ignored.
     */
    override fun onAction(dialogType: AlertAction) {
        when (dialogType) {
            AlertAction.NO_CONNECTION -> {
                try {
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                } catch (e: Exception) {
                    Toast.makeText(requireContext(), "לא הצלחנו לפתוח את ההגדרות", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {}
        }
    }

    override fun showMessage(latitude: String, longitude: String) {
        
    }

    /**
     * Together with showNames, this is one of the two callbacks that must both run before
     * navigation.
     */
    override fun showSegments(cities: ArrayList<Segment>) {
        Log.d("LOADING", "cities received succes cities size: ${cities.size}")
        citiesLoaded = true
        navigateToNextScreen()
    }

    override fun showNames(streets: ArrayList<String>) {
        Log.d("LOADING", "streets received succes streets size: ${streets.size}")
        streetsLoaded = true
        navigateToNextScreen()
    }

    override fun onStart() {
        super.onStart()
    }


    /**
     * Stops any pending countdown so its body cannot call requireContext after the fragment is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        countdownJob?.cancel()
        networkMonitor?.networkState?.removeObservers(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the destroyed view hierarchy; a new one is built on the
        // next onCreateView.
        binding = null
        cachedViews.clear()
    }
    private var cachedViews = mutableMapOf<Int, View>()

    /**
     * Each instance is bound to one language; a click saves that language and then either restarts
     * the app or starts loading.
     */
    private inner class LanguageClickListener(
        private val language: AppLanguage,
        private val index: Int
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Rereading here makes the comparison below use the latest saved locale, not the one
            // read in onViewCreated.
            initialLanguage = AppPreferences.getLocale(requireContext())
            v?.let { view ->
                with(binding!!) {
                    // Reset all selection states
                    layoutTwo.isSelected = false
                    layoutOne.isSelected = false
                    layoutFive.isSelected = false
                    layoutFour.isSelected = false

                    // Only the clicked option ends up selected, because all four were cleared just
                    // above.
                    when (view.id) {
                        layoutFour.id -> layoutFour.isSelected = true
                        layoutOne.id -> layoutOne.isSelected = true
                        layoutFive.id -> layoutFive.isSelected = true
                        layoutTwo.id -> layoutTwo.isSelected = true
                    }


                    // Each background follows its option's selected state, so exactly one option
                    // shows the selected drawable after a click.
                    layoutTwo.background = if (layoutTwo.isSelected) ContextCompat.getDrawable(requireContext(), R.drawable.language_button_selected) else ContextCompat.getDrawable(requireContext(), R.drawable.language_button)
                    layoutFour.background = if (layoutFour.isSelected) ContextCompat.getDrawable(requireContext(), R.drawable.language_button_selected) else ContextCompat.getDrawable(requireContext(), R.drawable.language_button)
                    layoutFive.background = if (layoutFive.isSelected) ContextCompat.getDrawable(requireContext(), R.drawable.language_button_selected) else ContextCompat.getDrawable(requireContext(), R.drawable.language_button)
                    layoutOne.background = if (layoutOne.isSelected) ContextCompat.getDrawable(requireContext(), R.drawable.language_button_selected) else ContextCompat.getDrawable(requireContext(), R.drawable.language_button)
                }
            }

            selectedLanguage = language
            // Example: with iw_IL stored, choosing English sets languageChanged and leads to a
            // restart; choosing the stored language leaves it false unless an earlier click set
            // it.
            if (language != initialLanguage) languageChanged = true

            // The locale is saved before any restart, so the restarted app reads the new choice.
            activity?.let { AppPreferences.saveLocale(it, selectedLanguage) }

            // Progress stays visible until navigation, the countdown body or the offline branch
            // hides it.
            connectionViewModel.showProgress()
            if (languageChanged) {
                Log.d("LAYOUTDIRECTION", "recreate app")
                restartAppWithFlag("LOCATION_ONBOARDING")

            } else {
                // The countdown starts even when connected, as a fallback if loading has not
                // finished within 15 seconds; it replaces the countdown of an earlier choice.
                countdownJob = startNoConnectionCountdown()
                Log.d("LAYOUTDIRECTION", "register")

                // When connected, loading starts at once; when offline, the dialog appears now
                // instead of after 15 seconds.
                if (isNetworkAvailable(requireContext())) {
                    onBoardingLogic.proceed()
                } else {
                    // The dialog gets the fragment as its listener, so cancelling it calls the
                    // fragment's cancel and restarts the countdown.
                    if (noConnectionDialog?.isAdded != true) {
                        connectionViewModel.hideProgress()
                        val dialogType = AlertAction.NO_CONNECTION
                        noConnectionDialog = ConfirmDialog(this@WelcomeFragment, dialogType, null)
                        noConnectionDialog?.show(requireActivity().supportFragmentManager, dialogType.name)
                    }
                }
            }
        }
    }
}
