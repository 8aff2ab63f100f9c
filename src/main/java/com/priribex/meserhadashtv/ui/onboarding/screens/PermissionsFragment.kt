/*
 * Runs the onboarding screen that asks for the overlay permission. It inflates a layout, checks
 * every required view and wraps them in an ActionPanelBinding that the rest of the class reads.
 * Once the view exists, it attaches click and focus handlers from separate listener classes, each
 * given this fragment, and picks the QR icon from the stored app language. The dialog action opens
 * the system overlay settings, and the back key goes to the activity-scoped SegmentsViewModel
 * instead of popping the fragment. binding is lateinit, so it must not be read before onCreateView
 * has run.
 */
package com.priribex.meserhadashtv.ui.onboarding.screens

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import app.ui.binding.ActionPanelBinding
import app.alert.AppPreferences
import app.events.AlertAction
import app.events.ConfirmDialog
import app.events.DialogListener
import app.instructions.observers.OnboardingStep
import app.onboarding.listeners.OverlayPermissionClickListener
import app.onboarding.listeners.PermissionsBackClickListener
import app.onboarding.listeners.PermissionsEnableRunnable
import app.onboarding.listeners.PermissionsFocusListener
import app.onboarding.listeners.PermissionsNavigateClickListener
import app.location.SegmentsViewModel
import app.util.enableFocusHighlight
import com.priribex.meserhadashtv.R

class PermissionsFragment : Fragment(R.layout.permissions_fragment), DialogListener {
    lateinit var binding: ActionPanelBinding

    @JvmField var permissionDialog: ConfirmDialog? = null
    /**
     * Every lambda reads from the hosting activity, so this fragment shares one SegmentsViewModel
     * instance with the other fragments of that activity rather than getting its own.
     */
    private val segmentsViewModel by createViewModelLazy(SegmentsViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelCreationExtras }, { requireActivity().defaultViewModelProviderFactory })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.permissions_fragment, container, false)
        // Every view of the layout is required; the first missing one fails with its resource name
        val bottomContainer = view.findViewById<ConstraintLayout>(R.id.bottomContainer) ?: throw missingView(view, R.id.bottomContainer)
        val btnBack = view.findViewById<ImageView>(R.id.btnBack) ?: throw missingView(view, R.id.btnBack)
        val btnBackText = view.findViewById<ConstraintLayout>(R.id.btnBackText) ?: throw missingView(view, R.id.btnBackText)
        val btnContinue = view.findViewById<Button>(R.id.btnContinue) ?: throw missingView(view, R.id.btnContinue)
        val btnExitApp = view.findViewById<ConstraintLayout>(R.id.btnExitApp) ?: throw missingView(view, R.id.btnExitApp)
        val btnExitAppInner = view.findViewById<TextView>(R.id.btnExitAppInner) ?: throw missingView(view, R.id.btnExitAppInner)
        val cityImage = view.findViewById<ImageView>(R.id.cityImage) ?: throw missingView(view, R.id.cityImage)
        val ivTerms = view.findViewById<ImageView>(R.id.ivTerms) ?: throw missingView(view, R.id.ivTerms)
        val mainContainer = view.findViewById<ConstraintLayout>(R.id.mainContainer) ?: throw missingView(view, R.id.mainContainer)
        val permissionsQRIcon = view.findViewById<ImageView>(R.id.permissionsQRIcon) ?: throw missingView(view, R.id.permissionsQRIcon)
        val permissionsTextInfo = view.findViewById<TextView>(R.id.permissionsTextInfo) ?: throw missingView(view, R.id.permissionsTextInfo)
        val textView = view.findViewById<TextView>(R.id.textView) ?: throw missingView(view, R.id.textView)
        val tvBackText = view.findViewById<TextView>(R.id.tvBackText) ?: throw missingView(view, R.id.tvBackText)
        val tvScreenTitle = view.findViewById<TextView>(R.id.tvScreenTitle) ?: throw missingView(view, R.id.tvScreenTitle)
        // The cast needs the layout's root to be a ConstraintLayout; any other root fails here
        // with ClassCastException.
        binding = ActionPanelBinding(
            view as ConstraintLayout, bottomContainer, btnBack, btnBackText, btnContinue, btnExitApp,
            btnExitAppInner, cityImage, ivTerms, mainContainer, permissionsQRIcon, permissionsTextInfo,
            textView, tvBackText, tvScreenTitle
        )
        return binding.root
    }

    /**
     * Returns the exception rather than throwing it, so each lookup can throw it after the elvis
     * operator; getResourceName turns an id such as R.id.btnBack into its full resource name for
     * the message.
     */
    private fun missingView(view: View, id: Int): NullPointerException {
        val resourceName = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view does not leave two callbacks registered.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // The runnable runs on the main thread 200 ms after it is posted, not during this call.
        binding.actionButton.postDelayed(PermissionsEnableRunnable(this), 200)
        binding.btnExitApp.enableFocusHighlight()
        binding.btnExitApp.setOnClickListener(PermissionsBackClickListener(this))
        binding.contentLayout.setOnClickListener(PermissionsNavigateClickListener(this))

        // Inside apply, this is the button, so the fragment must be named as
        // this@PermissionsFragment.
        binding.actionButton.apply {
            onFocusChangeListener = PermissionsFocusListener(this@PermissionsFragment, this)
            setOnClickListener(OverlayPermissionClickListener(this@PermissionsFragment))
        }

        // QR icon matching the app language; Hebrew for any other or unknown language
        val language = AppPreferences.getLocale(requireContext())
        binding.iconView.apply {
            // For example, ru_RU gives ru_qr_icon, while any stored language outside these three
            // cases falls to he_qr_icon.
            val res = when (language) {
                AppPreferences.AppLanguage.ar_EG -> R.drawable.ab_qr_icon
                AppPreferences.AppLanguage.en_US -> R.drawable.en_qr_icon
                AppPreferences.AppLanguage.ru_RU -> R.drawable.ru_qr_icon
                else -> R.drawable.he_qr_icon
            }
            setImageResource(res)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun cancel() {

    }

    /**
     * Opens the overlay permission settings of the app, or the general settings if that screen cannot be opened.
     */
    override fun onAction(dialogType: AlertAction) {
        try {
            val packageName = "com.priribex.meserhadashtv"
            // The uri package:com.priribex.meserhadashtv tells the settings screen which app's
            // overlay permission to show.
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
            startActivity(intent)
        } catch (e: RuntimeException) {
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }

    }

    fun getViewModel(): SegmentsViewModel {
        return segmentsViewModel
    }

    /**
     * The property is set while the fragment is constructed, before any lifecycle method, so it
     * exists when onViewCreated registers it. true enables it from the start, so it takes every
     * back press while registered.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            getViewModel().showDetailFragment(OnboardingStep.PERMISSIONS_FRAGMENT)
        }
    }

    companion object {
        const val defaultRequestCode = 0
    }
}
