/*
 * Builds the About settings screen: it inflates the layout, binds every view by hand into an
 * AboutBinding, and then wires it up in onViewCreated. That wiring sets the remote's focus order
 * by locale, fills in the version, OS release and stored identifier, and attaches a click listener
 * to each button. The binding exists only between onCreateView and onDestroyView, and
 * onViewCreated reads it with !! on that basis. Back is handled by a callback that tells the
 * activity-scoped MenuViewModel about the settings screen before navigating to the dashboard.
 */
package com.priribex.meserhadashtv.ui.settings.screens

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.alert.AppPreferences
import app.ui.binding.AboutBinding
import app.location.MenuViewModel
import app.dashboard.ScreenType
import app.ui.settings.listeners.AboutBackClickListener
import app.ui.settings.listeners.AboutCopyClickListener
import app.ui.settings.listeners.AboutMainClickListener
import app.ui.settings.listeners.AboutSettingsClickListener
import app.ui.settings.listeners.AboutSettingsReturnClickListener
import app.util.enableFocusHighlight
import app.util.enableFocusHighlightWithListener
import app.util.findNavController
import com.priribex.meserhadashtv.MHApplication
import com.priribex.meserhadashtv.R

class AboutFragment : Fragment(R.layout.fragment_about) {

    /**
     * Set in onCreateView and cleared in onDestroyView, so no views are held while the fragment
     * outlives its view.
     */
    private var _binding: AboutBinding? = null
    val viewModel: MenuViewModel by activityViewModels()
    /**
     * Throws if read before onCreateView or after onDestroyView, so callers must stay inside the
     * view lifecycle.
     */
    val binding: AboutBinding get() = _binding!!

    companion object {
        const val initialIndex = 0
    }

    /**
     * Enabled from the start, so back is always consumed here and never reaches the default
     * handling. The view model is notified first, then navigation to the dashboard runs.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.notifyMenuChanged(ScreenType.SETTINGS_SCREEN)
            findNavController().navigate(R.id.action_global_to_navigation_dashboard)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_about, container, false)

        // Every view of the layout is required; a missing one fails with its resource name.
        fun <T : View> findRequired(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )

        val binder = AboutBinding(
            root = view as ConstraintLayout,
            aboutIcon = findRequired(R.id.aboutIcon),
            aboutSubTitle = findRequired(R.id.aboutSubTitle),
            aboutTitle = findRequired(R.id.aboutTitle),
            btnAlertsAndNews = findRequired(R.id.btnAlertsAndNews),
            btnBack = findRequired(R.id.btnBack),
            btnBackText = findRequired(R.id.btnBackText),
            btnExitApp = findRequired(R.id.btnExitApp),
            btnExitAppInner = findRequired(R.id.btnExitAppInner),
            btnSettings = findRequired(R.id.btnSettings),
            cityImage = findRequired(R.id.cityImage),
            copyText = findRequired(R.id.copyText),
            header = findRequired(R.id.header),
            identifierFrame = findRequired(R.id.identifierFrame),
            identifierTitle = findRequired(R.id.identifierTitle),
            identifierValue = findRequired(R.id.identifierValue),
            mainContainer = findRequired(R.id.mainContainer),
            mainDashBoardSelected = findRequired(R.id.mainDashBoardSelected),
            osVersionFrame = findRequired(R.id.osVersionFrame),
            osVersionTitle = findRequired(R.id.osVersionTitle),
            osVersionValue = findRequired(R.id.osVersionValue),
            settingsSelected = findRequired(R.id.settingsSelected),
            tvBackText = findRequired(R.id.tvBackText),
            versionNumberFrame = findRequired(R.id.versionNumberFrame),
            versionTitle = findRequired(R.id.versionTitle),
            versionValue = findRequired(R.id.versionValue)
        )

        // Kept in the field so that onViewCreated and the click listeners, which receive this
        // fragment, can reach the views.
        this._binding = binder

        return binder.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this._binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again on the next view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        // The stored locale chooses which of the two horizontal focus maps below applies.
        val locale = AppPreferences.Companion.getLocale(requireContext())

        // For en_US and ru_RU, pressing right on either menu button moves to btnBackText, and
        // pressing left keeps focus in place. From btnBackText, left returns to btnAlertsAndNews,
        // and right stays put.
        if ((locale == AppPreferences.AppLanguage.en_US ||
                    locale == AppPreferences.AppLanguage.ru_RU)
        ) {
            this._binding!!.btnAlertsAndNews.nextFocusDownId =
                this._binding!!.btnSettings.id
            this._binding!!.btnAlertsAndNews.nextFocusUpId =
                this._binding!!.btnBackText.id
            this._binding!!.btnAlertsAndNews.nextFocusRightId =
                this._binding!!.btnBackText.id
            this._binding!!.btnAlertsAndNews.nextFocusLeftId =
                this._binding!!.btnAlertsAndNews.id
            this._binding!!.btnSettings.nextFocusDownId =
                this._binding!!.btnExitApp.id
            this._binding!!.btnSettings.nextFocusUpId =
                this._binding!!.btnAlertsAndNews.id
            this._binding!!.btnSettings.nextFocusRightId =
                this._binding!!.btnBackText.id
            this._binding!!.btnSettings.nextFocusLeftId =
                this._binding!!.btnSettings.id
            this._binding!!.btnBackText.nextFocusDownId =
                this._binding!!.btnAlertsAndNews.id
            this._binding!!.btnBackText.nextFocusRightId =
                this._binding!!.btnBackText.id
            this._binding!!.btnBackText.nextFocusLeftId =
                this._binding!!.btnAlertsAndNews.id
        } else {
            this._binding!!.btnAlertsAndNews.nextFocusDownId =
                _binding!!.btnSettings.id

            this._binding!!.btnAlertsAndNews.nextFocusUpId =
                this._binding!!.btnBackText.id

            this._binding!!.btnAlertsAndNews.nextFocusRightId =
                _binding!!.btnAlertsAndNews.id

            this._binding!!.btnAlertsAndNews.nextFocusLeftId =
                _binding!!.btnBackText.id

            this._binding!!.btnSettings.nextFocusDownId =
                _binding!!.btnExitApp.id

            this._binding!!.btnSettings.nextFocusUpId =
                this._binding!!.btnAlertsAndNews.id

            this._binding!!.btnSettings.nextFocusRightId =
                _binding!!.btnSettings.id

            this._binding!!.btnSettings.nextFocusLeftId =
                this._binding!!.btnBackText.id

            this._binding!!.btnBackText.nextFocusDownId =
                _binding!!.btnAlertsAndNews.id

            this._binding!!.btnBackText.nextFocusRightId =
                this._binding!!.btnAlertsAndNews.id

            this._binding!!.btnBackText.nextFocusLeftId =
                this._binding!!.btnBackText.id
        }
        // btnBackText is handled as a ViewGroup here, gets the plain focus highlight, and opens
        // through AboutSettingsClickListener.
        val exitTextView: ViewGroup =
            this._binding!!.btnBackText

        exitTextView.enableFocusHighlight()

        exitTextView.setOnClickListener(AboutSettingsClickListener(this))

        this._binding!!.copyText.setOnClickListener(
            AboutCopyClickListener(
                this
            )
        )

        // A production build shows "1.0.0". Any other build shows "1.0.0 41 dev", because each
        // conditional adds its own leading space.
        this._binding!!.versionValue.setText(
            "1.0.0${
                if (MHApplication.isProductionBuild().not()) " 41" else ""
            }${
                if (MHApplication.isProductionBuild().not()) " dev" else ""
            }"
        )

        // The Android release string of the device, taken directly from Build.
        this._binding!!.osVersionValue.setText(Build.VERSION.RELEASE)

        // The same stored identifier is read twice, once for display and once for the debug log
        // below.
        this._binding!!.identifierValue.setText(
            AppPreferences.Companion.getUuid(requireContext())
        )

        Log.d(
            "IDENTIFIER",
            "id: " + AppPreferences.Companion.getUuid(requireContext())
        )

        // The exit button uses the plain highlight, unlike the two menu buttons, which use the
        // listener variant with true.
        val exitButton: View = this._binding!!.btnExitApp
        exitButton.enableFocusHighlight()

        this._binding!!.btnExitApp.setOnClickListener(AboutBackClickListener(this))

        val mainView: View = this._binding!!.btnAlertsAndNews
        mainView.enableFocusHighlightWithListener(true)

        val settingsView: View = this._binding!!.btnSettings
        settingsView.enableFocusHighlightWithListener(true)

        // Each button's listener receives the fragment itself, which lets it reach binding and
        // viewModel.
        this._binding!!.btnAlertsAndNews.setOnClickListener(AboutMainClickListener(this))

        this._binding!!.btnSettings.setOnClickListener(AboutSettingsReturnClickListener(this))
        // The remote needs a focused view to start from: the screen's own action, copy
        this._binding!!.copyText.post { _binding?.copyText?.requestFocus() }
    }
}
