/*
 * Shows the onboarding terms-of-use screen and collects the user's acceptance. onCreateView
 * inflates the binding, and onViewCreated then wires listener and runnable classes that each
 * receive this fragment. It also fills the text area with five titled sections built from string
 * arrays, numbered as one running list. Back presses and alert actions are forwarded to the shared
 * view model or to system settings, and focusContinueButton lets outside callers move focus to the
 * continue button and restyle it.
 */
package com.priribex.meserhadashtv.ui.onboarding.screens

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.binding.PreferencesLayoutBinding as FragmentTermsBinding
import app.events.AlertAction
import app.events.DialogListener
import app.instructions.observers.OnboardingStep
import app.onboarding.listeners.TermsAcceptClickListener
import app.onboarding.listeners.TermsBackClickListener
import app.onboarding.listeners.TermsButtonFocusListener
import app.onboarding.listeners.TermsCheckRunnable
import app.onboarding.listeners.TermsCheckedChangeListener
import app.onboarding.listeners.TermsClickListener
import app.onboarding.listeners.TermsScrollRunnable
import app.location.SegmentsViewModel
import app.util.enableFocusHighlight
import com.priribex.meserhadashtv.R

internal class TermsFragment : Fragment(R.layout.fragment_terms), DialogListener {
    companion object {
        const val requestCode = 0
    }
    /**
     * Scoped to the activity, so this fragment and others in the same activity share one instance.
     */
    val viewModel: SegmentsViewModel by activityViewModels()

    var _binding: FragmentTermsBinding? = null

    /**
     * Created enabled (true). It is registered against viewLifecycleOwner in onViewCreated, so it
     * is removed whenever the view is destroyed.
     */
    private val onBackPressedCallBack = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.showDetailFragment(OnboardingStep.TERMS_FRAGMENT)
            }
    }

    override fun onAction(dialogType: AlertAction) {
        try {
            // The "package:" URI opens the overlay-permission page for this one app rather than
            // the general list.
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + "com.priribex.meserhadashtv"))
            startActivity(intent)
        } catch (e: RuntimeException) {
            val intent = Intent(Settings.ACTION_SETTINGS)
            startActivity(intent)
        }
    }

    override fun cancel() {
    }

    /**
     * viewBinding
     */
    lateinit var binding: FragmentTermsBinding

    /**
     * default lifecycle methods
     */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        // binding is lateinit, so reading it before this line throws.
        binding = FragmentTermsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
     }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallBack)

        // Posted runnables run on the main thread after the delay. With these values the scroll
        // runnable (100 ms) runs before the check runnable (200 ms).
        binding.btnContinue.postDelayed( TermsCheckRunnable(this), 200L )
        binding.scrollView.postDelayed( TermsScrollRunnable(this), 100L )

        binding.btnExitApp.enableFocusHighlight()

        binding.btnExitApp.setOnClickListener( TermsBackClickListener(this) )

        binding.btnBackText.setOnClickListener( TermsClickListener(this) )

        binding.btnContinue.apply {
            onFocusChangeListener = TermsButtonFocusListener(this@TermsFragment, this)
            setOnClickListener( TermsAcceptClickListener(this@TermsFragment) )
        }

        binding.checkTerms.apply {
            setOnCheckedChangeListener( TermsCheckedChangeListener(this@TermsFragment) )
        }

        // Starts grey. focusContinueButton later swaps in terms_button_background.
        binding.btnContinue.apply {
            background = ContextCompat.getDrawable(requireContext(), R.drawable.grey_button_bg)
        }
        // Initial focus goes to the scroll view, not to any button.
        binding.scrollView.requestFocus()

        // Inflated with a null parent, so the item's root layout attributes are not applied until
        // addView gives it parameters.
        val v = layoutInflater.inflate(R.layout.terms_of_use_item, null)
        val termSubText = v.findViewById<TextView>(R.id.termSubText)
        val termText = v.findViewById<TextView>(R.id.termText)
        // Shared by all five sections, so numbering continues across them. For example, if the
        // first array has 3 items, they are numbered 1–3 and the second section starts at 4.
        var index = 1
        termSubText.text = getString(R.string.onboarding_term_of_use_text_title1)

        var text = ""
        for (item in resources.getStringArray(R.array.onboarding_term_of_use_text1)) {
            // Each item becomes "n. item" followed by a blank line. An empty array leaves the text
            // empty, and the section shows only its title.
            text = "$text$index. $item\n\n"
            index++
        }
        termText.text = text
        binding.termLayoutText.addView(v)

        val v2 = layoutInflater.inflate(R.layout.terms_of_use_item, null)
        val termSubText2 = v2.findViewById<TextView>(R.id.termSubText)
        val termText2 = v2.findViewById<TextView>(R.id.termText)
        termSubText2.text = getString(R.string.onboarding_term_of_use_text_title2)
        var text2 = ""
        // Continues from the index reached by the previous loop rather than restarting at 1.
        for (item in resources.getStringArray(R.array.onboarding_term_of_use_text2)) {
            text2 = "$text2$index. $item\n\n"
            index++
        }
        termText2.text = text2
        binding.termLayoutText.addView(v2)

        val v3 = layoutInflater.inflate(R.layout.terms_of_use_item, null)
        val termSubText3 = v3.findViewById<TextView>(R.id.termSubText)
        val termText3 = v3.findViewById<TextView>(R.id.termText)
        termSubText3.text = getString(R.string.onboarding_term_of_use_text_title3)
        var text3 = ""
        for (item in resources.getStringArray(R.array.onboarding_term_of_use_text3)) {
            text3 = "$text3$index. $item\n\n"
            index++
        }
        termText3.text = text3
        binding.termLayoutText.addView(v3)

        val v4 = layoutInflater.inflate(R.layout.terms_of_use_item, null)
        val termSubText4 = v4.findViewById<TextView>(R.id.termSubText)
        val termText4 = v4.findViewById<TextView>(R.id.termText)
        termSubText4.text = getString(R.string.onboarding_term_of_use_text_title4)
        var text4 = ""
        for (item in resources.getStringArray(R.array.onboarding_term_of_use_text4)) {
            text4 = "$text4$index. $item\n\n"
            index++
        }
        termText4.text = text4
        binding.termLayoutText.addView(v4)

        val v5 = layoutInflater.inflate(R.layout.terms_of_use_item, null)
        val termSubText5 = v5.findViewById<TextView>(R.id.termSubText)
        val termText5 = v5.findViewById<TextView>(R.id.termText)
        termSubText5.text = getString(R.string.onboarding_term_of_use_text_title5)
        var text5 = ""
        for (item in resources.getStringArray(R.array.onboarding_term_of_use_text5)) {
            text5 = "$text5$index. $item\n\n"
            index++
        }
        termText5.text = text5
        binding.termLayoutText.addView(v5)
    }

    /**
     * Public so that the listener and runnable classes holding this fragment can call it.
     */
    fun focusContinueButton() {
        // requestFocusFromTouch leaves touch mode if needed before taking focus, so the button can
        // become focused even after touch input.
        binding.btnContinue.requestFocusFromTouch()
        binding.btnContinue.requestFocus()
        // Replaces the grey background set in onViewCreated.
        binding.btnContinue.background = ContextCompat.getDrawable(requireContext(), R.drawable.terms_button_background)
    }
}
