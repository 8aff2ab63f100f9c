/*
 * Shows the terms-of-use screen within the settings area, driven by D-pad focus. onCreateView
 * inflates the layout, checks that each needed view exists, and wraps them in a binding that lives
 * only until onDestroyView. onViewCreated then registers the back handler and fills the list with
 * five numbered term sections from string arrays. It also attaches click listeners that receive
 * this fragment and sets explicit focus links whose left/right direction depends on the saved app
 * language. The menu view model and back-press dispatch are shared with the hosting activity.
 */
package com.priribex.meserhadashtv.ui.settings.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.alert.AppPreferences
import app.ui.binding.ScrollLayoutBinding
import app.location.MenuViewModel
import app.dashboard.ScreenType
import app.ui.settings.listeners.InformationBackListener
import app.ui.settings.listeners.InformationMainScreenListener
import app.ui.settings.listeners.InformationSettingsNavListener
import app.ui.settings.listeners.InformationSettingsScreenListener
import app.util.enableFocusHighlight
import app.util.enableFocusHighlightWithListener
import com.priribex.meserhadashtv.R

class InformationFragment : Fragment(R.layout.fragment_information) {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws from the !! check.
     */
    private var _binding: ScrollLayoutBinding? = null
    private val binding: ScrollLayoutBinding get() = _binding!!
    /**
     * Scoped to the activity, so other fragments of the same activity get the same instance.
     */
    private val viewModel: MenuViewModel by activityViewModels()
    /**
     * Public read-only handle to that same shared view model, for code that holds a reference to
     * this fragment.
     */
    val menuViewModel: MenuViewModel get() = viewModel

    /**
     * Created enabled; it is registered against the view lifecycle in onViewCreated, so it stops
     * intercepting back once the view is destroyed.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Notifies the shared model first, then navigates; both run on each back press while
            // this view is alive.
            viewModel.notifyMenuChanged(ScreenType.SETTINGS_SCREEN)
            findNavController().navigate(R.id.action_global_to_navigation_dashboard)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_information, container, false)

        // Looks up a view of the layout, failing with the resource name of the first missing one
        fun <T : View> findRequiredView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnAlertsAndNews = findRequiredView<TextView>(R.id.btnAlertsAndNews)
        val btnBack = findRequiredView<ImageView>(R.id.btnBack)
        val btnBackText = findRequiredView<ConstraintLayout>(R.id.btnBackText)
        val btnExitApp = findRequiredView<ConstraintLayout>(R.id.btnExitApp)
        val btnExitAppInner = findRequiredView<TextView>(R.id.btnExitAppInner)
        val btnSettings = findRequiredView<TextView>(R.id.btnSettings)
        val mainContainer = findRequiredView<ConstraintLayout>(R.id.mainContainer)
        val mainDashBoardSelected = findRequiredView<CardView>(R.id.mainDashBoardSelected)
        val scrollView = findRequiredView<ScrollView>(R.id.scrollView)
        val settingsSelected = findRequiredView<CardView>(R.id.settingsSelected)
        val termLayoutText = findRequiredView<LinearLayout>(R.id.termLayoutText)
        val tvBackText = findRequiredView<TextView>(R.id.tvBackText)
        val tvInfoText = findRequiredView<TextView>(R.id.tvInfoText)
        val tvScreenTitle = findRequiredView<TextView>(R.id.tvScreenTitle)

        // The cast requires the layout root to be a ConstraintLayout; any other root type fails
        // here with ClassCastException.
        _binding = ScrollLayoutBinding(
            view as ConstraintLayout, btnAlertsAndNews, btnBack,
            btnBackText, btnExitApp, btnExitAppInner, btnSettings, mainContainer, mainDashBoardSelected,
            scrollView, settingsSelected, termLayoutText, tvBackText, tvInfoText, tvScreenTitle
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so that the fragment, which can outlive its view, does not
        // keep them.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so each recreated view adds its own registration and the old
        // one is removed with the old view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        val appLanguage = AppPreferences.getLocale(requireContext())
        
        with(binding) {
            // The scroll view must be focusable to take the initial focus, so the terms can be
            // scrolled with the D-pad straight away.
            scrollView.isFocusable = true
            scrollView.isFocusableInTouchMode = true
            scrollView.requestFocus()
        }

        binding.footerText.text = getString(R.string.terms_text)

        binding.contentLayout.enableFocusHighlight()
        binding.contentLayout.setOnClickListener(InformationSettingsScreenListener(this))

        // Terms are numbered continuously across all sections
        var num = 1

        // Each section inflates its own item view without a parent, sets the heading from a title
        // string and the body from a string array, then appends it to the list. The five blocks
        // differ only in resource ids and run in order so that numbering carries on.
        val newView1 = layoutInflater.inflate(R.layout.terms_of_use_item, null)
        val textView1 = newView1.findViewById<TextView>(R.id.termSubText)
        textView1.text = getString(R.string.onboarding_term_of_use_text_title1)
        val termText1 = newView1.findViewById<TextView>(R.id.termText)
        var content1 = ""
        val termList1 = resources.getStringArray(R.array.onboarding_term_of_use_text1)
        for (term in termList1) {
            // Each entry becomes the number, a dot, a space, the term and a blank line. For
            // example, terms A and B with num at 1 give "1. A\n\n2. B\n\n" and leave num at 3. An
            // empty array leaves the body empty but still adds the heading.
            content1 += "$num" + "." + " " + term + "\n" + "\n"
            num++
        }
        termText1.text = content1
        binding.listLayout.addView(newView1)

        val newView2 = layoutInflater.inflate(R.layout.terms_of_use_item, null)
        val textView2 = newView2.findViewById<TextView>(R.id.termSubText)
        textView2.text = getString(R.string.onboarding_term_of_use_text_title2)
        val termText2 = newView2.findViewById<TextView>(R.id.termText)

        var content2 = ""
        val termList2 = resources.getStringArray(R.array.onboarding_term_of_use_text2)
        for (term in termList2) {
            // Continues from where section one stopped: if section one had 4 terms, this section
            // starts at 5.
            content2 += "$num" + "." + " " + term + "\n" + "\n"
            num++
        }
        termText2.text = content2
        binding.listLayout.addView(newView2)

        val newView3 = layoutInflater.inflate(R.layout.terms_of_use_item, null)
        val textView3 = newView3.findViewById<TextView>(R.id.termSubText)
        textView3.text = getString(R.string.onboarding_term_of_use_text_title3)
        val termText3 = newView3.findViewById<TextView>(R.id.termText)

        var content3 = ""
        val termList3 = resources.getStringArray(R.array.onboarding_term_of_use_text3)
        for (term in termList3) {
            content3 += "$num" + "." + " " + term + "\n" + "\n"
            num++
        }
        termText3.text = content3
        binding.listLayout.addView(newView3)

        val newView4 = layoutInflater.inflate(R.layout.terms_of_use_item, null)
        val textView4 = newView4.findViewById<TextView>(R.id.termSubText)
        textView4.text = getString(R.string.onboarding_term_of_use_text_title4)
        val termText4 = newView4.findViewById<TextView>(R.id.termText)

        var content4 = ""
        val termList4 = resources.getStringArray(R.array.onboarding_term_of_use_text4)
        for (term in termList4) {
            content4 += "$num" + "." + " " + term + "\n" + "\n"
            num++
        }
        termText4.text = content4
        binding.listLayout.addView(newView4)

        val newView5 = layoutInflater.inflate(R.layout.terms_of_use_item, null)
        val textView5 = newView5.findViewById<TextView>(R.id.termSubText)
        textView5.text = getString(R.string.onboarding_term_of_use_text_title5)
        val termText5 = newView5.findViewById<TextView>(R.id.termText)

        var content5 = ""
        val termList5 = resources.getStringArray(R.array.onboarding_term_of_use_text5)
        for (term in termList5) {
            content5 += "$num" + "." + " " + term + "\n" + "\n"
            num++
        }
        termText5.text = content5
        binding.listLayout.addView(newView5)

        binding.btnExitApp.enableFocusHighlight()
        // The exit button gets no explicit focus links below, so the system's default focus search
        // picks its neighbours.
        binding.btnExitApp.setOnClickListener(InformationBackListener(this))


        binding.btnAlertsAndNews.enableFocusHighlightWithListener(true)
        binding.btnSettings.enableFocusHighlightWithListener(true)
        binding.btnAlertsAndNews.setOnClickListener(InformationMainScreenListener(this))
        binding.btnSettings.setOnClickListener(InformationSettingsNavListener(this))


        // English and Russian get the mirrored horizontal focus order
        if (appLanguage == AppPreferences.AppLanguage.en_US || appLanguage == AppPreferences.AppLanguage.ru_RU) {
            // Up from the first button goes to the content area, and down chains into Settings and
            // then the exit button. Pointing left at its own id keeps focus in place when left is
            // pressed.
            binding.btnAlertsAndNews.nextFocusDownId = binding.btnSettings.id
            binding.btnAlertsAndNews.nextFocusUpId = binding.contentLayout.id
            binding.btnAlertsAndNews.nextFocusRightId = binding.footerText.id
            binding.btnAlertsAndNews.nextFocusLeftId = binding.btnAlertsAndNews.id

            binding.btnSettings.nextFocusDownId = binding.btnExitApp.id
            binding.btnSettings.nextFocusUpId = binding.btnAlertsAndNews.id
            binding.btnSettings.nextFocusRightId = binding.footerText.id
            binding.btnSettings.nextFocusLeftId = binding.btnSettings.id

            binding.contentLayout.nextFocusDownId = binding.scrollView.id
            binding.contentLayout.nextFocusRightId = binding.scrollView.id
            // From the content area, left returns to the first button, while right or down go into
            // the scroll view.
            binding.contentLayout.nextFocusLeftId = binding.btnAlertsAndNews.id


        } else {
            // Same vertical chain as above; only the horizontal links swap, so right now stays in
            // place and left moves to the footer text.
            binding.btnAlertsAndNews.nextFocusDownId = binding.btnSettings.id
            binding.btnAlertsAndNews.nextFocusUpId = binding.contentLayout.id
            binding.btnAlertsAndNews.nextFocusRightId = binding.btnAlertsAndNews.id
            binding.btnAlertsAndNews.nextFocusLeftId = binding.footerText.id

            binding.btnSettings.nextFocusDownId = binding.btnExitApp.id
            binding.btnSettings.nextFocusUpId = binding.btnAlertsAndNews.id
            binding.btnSettings.nextFocusRightId = binding.btnSettings.id
            binding.btnSettings.nextFocusLeftId = binding.footerText.id

            binding.contentLayout.nextFocusDownId = binding.scrollView.id
            // Mirrored as well: right from the content area reaches the first button, and left
            // enters the scroll view.
            binding.contentLayout.nextFocusRightId = binding.btnAlertsAndNews.id
            binding.contentLayout.nextFocusLeftId = binding.scrollView.id

        }
    }
}
