/*
 * A language tap saves the locale and calls applyLanguage. With a connection, applyLanguage shows
 * progress, clears both done flags and registers the location again, and the segment and street
 * callbacks each set one flag, errors included. Once both flags are set, onDataLoaded hides
 * progress and posts the dashboard runnable to the root view. Without a connection, progress is
 * hidden and one no-connection dialog is shown; the dialog field blocks a second one until cancel
 * clears it, and onAction opens the Wi-Fi settings. Back notifies the menu of the settings screen
 * and goes to the dashboard.
 */
package com.priribex.meserhadashtv.ui.settings.screens

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.alert.AppPreferences
import app.alert.AppPreferences.AppLanguage
import app.alert.SegmentStore
import app.dashboard.ScreenType
import app.events.AlertAction
import app.events.ConfirmDialog
import app.events.DialogListener
import app.location.InstructionsViewModel
import app.location.LocationViewModel
import app.location.MenuViewModel
import app.location.SegmentsViewModel
import app.network.segments.SegmentsRequest
import app.network2.NetworkLiveData
import app.ui.binding.InfoLayoutBinding
import app.ui.settings.listeners.LanguageBackListener
import app.ui.settings.listeners.LanguageDashboardRunnable
import app.ui.settings.listeners.LanguageDialogDismissObserver
import app.ui.settings.listeners.LanguageDialogResetObserver
import app.ui.settings.listeners.LanguageMainScreenListener
import app.ui.settings.listeners.LanguageSettingsNavListener
import app.ui.settings.listeners.LanguageSettingsScreenListener
import app.ui.settings.listeners.LanguageWrapperObserver
import app.util.enableFocusHighlight
import app.util.enableFocusHighlightWithListener
import app.util.findNavController
import app.util.isNetworkAvailable
import com.priribex.meserhadashtv.R
import com.priribex.meserhadashtv.data.MHErrorData
import com.priribex.meserhadashtv.data.segments.SegmentsData
import com.priribex.meserhadashtv.data.streets.StreetsFromServerData
import streets.StreetsLoader

/**
 * Settings screen for the app language. A chosen language is saved, the location is registered
 * again in it, the cities and streets are reloaded in it, and the app restarts into the dashboard.
 * Without a connection a dialog offers the Wi-Fi settings; the change goes on once the connection
 * is back.
 */
class LanguageSettingsFragment : Fragment(R.layout.fragment_language_settings), DialogListener {

    /**
     * Non-null only between onCreateView and onDestroyView; onDataLoaded reaches it through a safe
     * call because callbacks can arrive after the view is gone.
     */
    @JvmField var binding: InfoLayoutBinding? = null
    /**
     * The open no-connection dialog; while it is set, applyLanguage shows no second one.
     */
    @JvmField var dialog: DialogFragment? = null

    val menuViewModel: MenuViewModel by activityViewModels()
    private val segmentsViewModel: SegmentsViewModel by activityViewModels()
    private val locationViewModel: LocationViewModel by activityViewModels()
    private val progressViewModel: InstructionsViewModel by activityViewModels()

    /**
     * Reset by each applyLanguage and set by the segment and street callbacks on success or error,
     * so a failed download still ends the wait.
     */
    private var segmentsDone = false
    private var streetsDone = false

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            menuViewModel.notifyMenuChanged(ScreenType.SETTINGS_SCREEN)
            findNavController().navigate(R.id.action_global_to_navigation_dashboard)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_language_settings, container, false)
        // Fails with the resource name of a missing view, as the bindings' shared lookup does.
        fun <T : View> find(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Arguments are positional: the fields read later, such as bodyLayout and headerLayout,
        // take their views by their place in this call, not by id name.
        binding = InfoLayoutBinding(
            view as ConstraintLayout,
            find<TextView>(R.id.btnAlertsAndNews), find<ConstraintLayout>(R.id.btnArabic),
            find<ImageView>(R.id.btnBack), find<ConstraintLayout>(R.id.btnBackText),
            find<ConstraintLayout>(R.id.btnEnglish), find<ConstraintLayout>(R.id.btnExitApp),
            find<TextView>(R.id.btnExitAppInner), find<ConstraintLayout>(R.id.btnHebrew),
            find<ConstraintLayout>(R.id.btnRussian), find<TextView>(R.id.btnSettings),
            find<LinearLayout>(R.id.llFirstRow), find<LinearLayout>(R.id.llSecondRow),
            find<ConstraintLayout>(R.id.loadingContainer), find<ConstraintLayout>(R.id.mainContainer),
            find<CardView>(R.id.mainDashBoardSelected), find<CardView>(R.id.settingsSelected),
            find<TextView>(R.id.tvArabic), find<TextView>(R.id.tvBackText),
            find<TextView>(R.id.tvEnglish), find<TextView>(R.id.tvHebrew),
            find<TextView>(R.id.tvRussian), find<TextView>(R.id.tvScreenTitle)
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again with the next view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        val binding = binding!!

        binding.bodyLayout.enableFocusHighlight()
        binding.bodyLayout.setOnClickListener(LanguageSettingsScreenListener(this))
        binding.footerLayout.enableFocusHighlight()
        binding.footerLayout.setOnClickListener(LanguageBackListener(this))
        binding.titleText.enableFocusHighlightWithListener(true)
        binding.titleText.setOnClickListener(LanguageMainScreenListener(this))
        binding.dateText.enableFocusHighlightWithListener(true)
        binding.dateText.setOnClickListener(LanguageSettingsNavListener(this))

        // The stored locale picks the one highlighted button, which also takes focus; a locale
        // outside the four leaves every button plain and focus unmoved.
        val current = AppPreferences.getLocale(requireContext())
        for ((button, language) in languageButtons(binding)) {
            button.enableFocusHighlightWithListener(true)
            button.setOnClickListener(LanguageClickListener(language))
            button.background = ContextCompat.getDrawable(
                requireContext(),
                if (language == current) R.drawable.settings_choice_selected else R.drawable.settings_choice
            )
            if (language == current) button.requestFocus()
        }

        // Connection back: the dialog closes and the stored language is applied again
        NetworkLiveData(requireContext()).observe(viewLifecycleOwner, LanguageDialogDismissObserver(this))
        // The dialog's settings button closes it; a later connection then has nothing to dismiss
        segmentsViewModel.streetsLoading.observe(viewLifecycleOwner, LanguageDialogResetObserver(this))
    }

    /**
     * This pairing alone decides which button sets which language.
     */
    private fun languageButtons(binding: InfoLayoutBinding) = listOf(
        binding.headerLayout to AppLanguage.iw_IL,
        binding.actionLayout to AppLanguage.ar_EG,
        binding.leftLayout to AppLanguage.ru_RU,
        binding.contentLayout to AppLanguage.en_US
    )

    /**
     * Registers the device again in the stored language; the answer reloads the cities and streets
     * in it (LanguageWrapperObserver). Without a connection the no-connection dialog is shown once.
     */
    fun applyLanguage(language: AppLanguage) {
        if (!isNetworkAvailable(requireContext())) {
            progressViewModel.hideProgress()
            // Repeated taps while offline keep the open dialog instead of stacking more.
            if (dialog == null) {
                val action = AlertAction.NO_CONNECTION
                dialog = ConfirmDialog(this, action, null)
                // Shown on the activity's fragment manager, with the action name as tag.
                dialog!!.show(requireActivity().supportFragmentManager, action.name)
            }
            return
        }
        progressViewModel.showProgress()
        // Both flags are cleared before registering, so the wait restarts even if a previous round
        // had finished.
        segmentsDone = false
        streetsDone = false
        locationViewModel.registerLocation(requireContext())
            ?.observe(viewLifecycleOwner, LanguageWrapperObserver(this))
    }

    private fun onDataLoaded() {
        if (segmentsDone && streetsDone) {
            progressViewModel.hideProgress()
            // Posted to the root so it runs on the main thread after the current work; with the
            // view gone, progress is hidden but nothing is posted.
            binding?.root?.post(LanguageDashboardRunnable(this))
        }
    }

    override fun onAction(dialogType: AlertAction) {
        if (dialogType == AlertAction.NO_CONNECTION) {
            try {
                // Opening the Wi-Fi settings can fail with ActivityNotFoundException where no app
                // handles them; any exception ends in a short toast.
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            } catch (e: Exception) {
                Toast.makeText(requireContext(), R.string.settings_no_wifi_settings, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun cancel() {
        // Clearing the field lets the next offline applyLanguage show the dialog again.
        dialog = null
    }

    private inner class LanguageClickListener(private val language: AppLanguage) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The locale is stored before the connection check, so it stays saved when
            // applyLanguage stops at the dialog, and the connection observer applies it later.
            AppPreferences.saveLocale(requireContext(), language)
            applyLanguage(language)
        }
    }

    inner class SegmentsCallback : SegmentsRequest.Listener {
        override fun onSuccess(data: SegmentsData) {
            // Taken before the thread starts, so the background write does not call
            // requireContext, which throws once the fragment is detached.
            val context = requireContext().applicationContext
            // Room refuses writes on the main thread, where the network manager calls back
            Thread {
                SegmentStore.saveSegments(context, data)
                // The flags change on the main thread; if the view is gone when the write ends,
                // this round never completes.
                view?.post {
                    segmentsDone = true
                    onDataLoaded()
                }
            }.start()
        }

        /**
         * A failed download counts as done, so the progress does not wait forever.
         */
        override fun onError(error: MHErrorData) {
            segmentsDone = true
            onDataLoaded()
        }
    }

    inner class StreetsCallback : StreetsLoader.StreetsListener {
        override fun onSuccess(data: StreetsFromServerData) {
            // Streets are stored on the calling thread, and requireContext needs the fragment
            // still attached when the answer arrives.
            SegmentStore.saveStreets(requireContext(), data)
            streetsDone = true
            onDataLoaded()
        }

        override fun onError(data: MHErrorData) {
            streetsDone = true
            onDataLoaded()
        }
    }
}
