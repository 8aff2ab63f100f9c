/*
 * Builds an accessibility settings screen: onCreateView inflates the layout, finds twelve child
 * views plus the root and wraps them in a HeaderLayoutBinding, which onDestroyView clears.
 * onViewCreated reads that binding to add focus highlights and click listeners, and each listener
 * is given this fragment. It also registers a back handler that is tied to the view lifecycle. A
 * back press notifies the activity-shared MenuViewModel with the settings screen type, then
 * navigates to the dashboard. Every binding read in onViewCreated relies on onCreateView having
 * run first.
 */
package com.priribex.meserhadashtv.ui.settings.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import app.util.enableFocusHighlight
import app.util.enableFocusHighlightWithListener
import com.priribex.meserhadashtv.R
import app.ui.binding.HeaderLayoutBinding
import app.location.MenuViewModel
import app.dashboard.ScreenType
import app.ui.settings.listeners.AccessibilityBackClickListener
import app.ui.settings.listeners.AccessibilityMainScreenListener
import app.ui.settings.listeners.AccessibilityNavigateClickListener
import app.ui.settings.listeners.AccessibilityTrackClickListener

class AccessibilitySettingsFragment : Fragment(R.layout.fragment_accessibility_settings) {
    /**
     * Non-null only between onCreateView and onDestroyView; the !! reads in onViewCreated rely on
     * that window.
     */
    private var binding: HeaderLayoutBinding? = null

    /**
     * Scoped to the host activity, so fragments of the same activity share one MenuViewModel; the
     * Lazy resolves it on the first .value access, which here is the first back press.
     */
    @JvmField val viewModel: Lazy<MenuViewModel> = activityViewModels()
    /**
     * Created enabled, so once registered it takes every back press while the view is alive
     * instead of letting the default back handling run.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The shared model is notified with SETTINGS_SCREEN first, and only then does the
            // global action navigate to the dashboard destination.
            viewModel.value.notifyMenuChanged(ScreenType.SETTINGS_SCREEN)
            NavHostFragment.findNavController(this@AccessibilitySettingsFragment)
                .navigate(R.id.action_global_to_navigation_dashboard)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_accessibility_settings, container, false)
        // Tracks the id of the view being looked up, for the error message below
        var missingId = R.id.btnAlertsAndNews
        val alertsAndNewsButton = view.findViewById<TextView>(R.id.btnAlertsAndNews)
        // Each lookup sits inside the previous null check, and missingId is set just before each
        // one. If any lookup returns null, control falls out of the nest with missingId naming
        // that view. For example, if btnSettings is absent, missingId still holds R.id.btnSettings
        // when the exception below is built.
        if (alertsAndNewsButton != null) {
            missingId = R.id.btnBack
            val backButton = view.findViewById<ImageView>(R.id.btnBack)
            if (backButton != null) {
                missingId = R.id.btnBackText
                val backTextLayout = view.findViewById<ConstraintLayout>(R.id.btnBackText)
                if (backTextLayout != null) {
                    missingId = R.id.btnExitApp
                    val exitAppLayout = view.findViewById<ConstraintLayout>(R.id.btnExitApp)
                    if (exitAppLayout != null) {
                        missingId = R.id.btnExitAppInner
                        val exitAppInnerText = view.findViewById<TextView>(R.id.btnExitAppInner)
                        if (exitAppInnerText != null) {
                            missingId = R.id.btnSettings
                            val settingsButton = view.findViewById<TextView>(R.id.btnSettings)
                            if (settingsButton != null) {
                                missingId = R.id.mainContainer
                                val mainContainer = view.findViewById<ConstraintLayout>(R.id.mainContainer)
                                if (mainContainer != null) {
                                    missingId = R.id.mainDashBoardSelected
                                    val mainDashBoardSelected = view.findViewById<CardView>(R.id.mainDashBoardSelected)
                                    if (mainDashBoardSelected != null) {
                                        missingId = R.id.settingsSelected
                                        val settingsSelected = view.findViewById<CardView>(R.id.settingsSelected)
                                        if (settingsSelected != null) {
                                            missingId = R.id.title
                                            val titleView = view.findViewById<TextView>(R.id.title)
                                            if (titleView != null) {
                                                missingId = R.id.tvBackText
                                                val backText = view.findViewById<TextView>(R.id.tvBackText)
                                                if (backText != null) {
                                                    missingId = R.id.webViewFrame
                                                    val webViewFrame = view.findViewById<FrameLayout>(R.id.webViewFrame)
                                                    if (webViewFrame != null) {
                                                        // Reached only when all twelve lookups succeed; the
                                                        // cast throws ClassCastException if the inflated
                                                        // root is not a ConstraintLayout.
                                                        val newBinding = HeaderLayoutBinding(
                                                            view as ConstraintLayout, alertsAndNewsButton, backButton,
                                                            backTextLayout, exitAppLayout, exitAppInnerText,
                                                            settingsButton, mainContainer, mainDashBoardSelected,
                                                            settingsSelected, titleView, backText, webViewFrame
                                                        )
                                                        binding = newBinding
                                                        return binding!!.root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the numeric id into its
        // package:type/name form so the message shows which view is missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy while the fragment instance
        // may live on, for example on the back stack; any !! read before the next onCreateView
        // would throw.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Register back button behavior
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
        // Each listener is constructed with the fragment itself; what a click then does is decided
        // inside those listener classes.
        binding!!.contentLayout.setOnClickListener  ( AccessibilityNavigateClickListener  (this))
        val layout    = binding!!.contentLayout
        layout.enableFocusHighlight ()
        binding!!.footerLayout.enableFocusHighlight()
        val footer      = binding!!.footerLayout
        footer.setOnClickListener  ( AccessibilityBackClickListener           (this))
        // countText and labelText get the listener variant of the focus highlight, while
        // contentLayout and footerLayout get the plain one.
        binding!!.countText.enableFocusHighlightWithListener(true)

        binding!!.labelText.enableFocusHighlightWithListener(true)
        binding!!.countText  .setOnClickListener    ( AccessibilityMainScreenListener    (this))
        // The post on the next line defers the focus request until after the view is attached and
        // laid out. Its safe calls make it do nothing if onDestroyView has already cleared the
        // binding.
        binding!!.labelText.setOnClickListener    ( AccessibilityTrackClickListener         (this))
        // The remote needs a focused view to start from: the back button
        layout.post { binding?.contentLayout?.requestFocus() }
    }

}
