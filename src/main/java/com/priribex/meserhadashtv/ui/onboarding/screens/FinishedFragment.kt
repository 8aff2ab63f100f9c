/*
 * Final onboarding screen that ends with a request for the overlay permission. It builds a
 * ButtonLayoutBinding from its views by hand, focuses the action button and attaches click
 * listeners. Back presses are sent through the shared SegmentsViewModel. When the dialog's action
 * is accepted, onAction records the request and opens the system settings. When the user returns,
 * onStart checks Settings.canDrawOverlays and either moves on to the main fragment or shows the
 * confirm dialog again, so the dialog comes back until the permission is granted.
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
import androidx.fragment.app.activityViewModels
import app.ui.binding.ButtonLayoutBinding
import app.events.AlertAction
import app.events.ConfirmDialog
import app.events.DialogListener
import app.instructions.observers.OnboardingStep
import app.onboarding.listeners.FinishedClickListener
import app.onboarding.listeners.FinishedContinueClickListener
import app.location.SegmentsViewModel
import app.util.enableFocusHighlight
import com.priribex.meserhadashtv.R

class FinishedFragment : Fragment(), DialogListener {

    /**
     * Valid only between onCreateView and onDestroyView; the !! uses in onViewCreated rely on that
     * order.
     */
    private var binding: ButtonLayoutBinding? = null
    val viewModel: SegmentsViewModel by activityViewModels()

    /**
     * Assigned only in showConfirmDialog; each call replaces the previous dialog.
     */
    private lateinit var confirmDialog: ConfirmDialog
    /**
     * A plain field that is not saved in state, so a recreated fragment starts with false and
     * onStart skips the permission check.
     */
    private var overlayPermissionRequested = false

    /**
     * Enabled from the start; onViewCreated registers it with viewLifecycleOwner, so it is removed
     * when the view is destroyed.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The back press moves to the detail step through the view model instead of popping
            // the back stack.
            viewModel.showDetailFragment(OnboardingStep.FINISHED_FRAGMENT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_finished, container, false)

        // Fails with the name of the first view missing from the layout
        fun <T : View> findRequired(id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        val btnContinue = findRequired<Button>(R.id.btnContinue)
        val btnExitApp = findRequired<ConstraintLayout>(R.id.btnExitApp)
        val btnExitAppInner = findRequired<TextView>(R.id.btnExitAppInner)
        val lottieAlert = findRequired<ImageView>(R.id.lottieAlert)
        val mainContainer = findRequired<ConstraintLayout>(R.id.mainContainer)
        val tvScreenTitle = findRequired<TextView>(R.id.tvScreenTitle)
        val tvSubText = findRequired<TextView>(R.id.tvSubText)

        // The cast requires the inflated root to be a ConstraintLayout.
        binding = ButtonLayoutBinding(
            rootView as ConstraintLayout,
            btnContinue,
            btnExitApp,
            btnExitAppInner,
            lottieAlert,
            mainContainer,
            tvScreenTitle,
            tvSubText)

        return binding!!.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // onStart also runs when the user comes back from the settings screen; before any request
        // the flag is false and nothing happens.
        if (overlayPermissionRequested) {
            if (Settings.canDrawOverlays(requireContext())) {
                viewModel.showMainFragment(OnboardingStep.FINISHED_FRAGMENT)
            } else {
                showConfirmDialog()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backCallback
        )


        // Gives the action button focus as soon as the view exists.
        binding!!.actionButton.requestFocus()

        binding!!.actionButton.enableFocusHighlight()
        binding!!.actionButton.setOnClickListener(FinishedContinueClickListener(this))

        binding!!.contentLayout.enableFocusHighlight()
        binding!!.contentLayout.setOnClickListener(
            FinishedClickListener(
                this
            )
        )

    }

    fun showConfirmDialog() {
        val alertAction = AlertAction.REQUEST_PERMISSIONS
        // Passes this fragment as the DialogListener, with REQUEST_PERMISSIONS as the action.
        confirmDialog = ConfirmDialog(
            this,
            alertAction,
            null
        )
        // The action's enum name, REQUEST_PERMISSIONS, is used as the fragment tag.
        confirmDialog.show(requireActivity().supportFragmentManager, alertAction.name)
    }

    override fun onAction(alertAction: AlertAction) {
        // Set before launching settings so that the next onStart runs the canDrawOverlays check.
        overlayPermissionRequested = true
        try {
            // The package URI points the overlay settings screen at this app's own entry.
            val uri = Uri.parse("package:com.priribex.meserhadashtv")
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri)

            startActivity(intent)
        } catch (e: RuntimeException) {
            val intent = Intent(Settings.ACTION_SETTINGS)
            startActivity(intent)
        }
    }

    /**
     * Does nothing, so overlayPermissionRequested keeps its current value and the screen stays as
     * it is.
     */
    override fun cancel() {
    }

}
