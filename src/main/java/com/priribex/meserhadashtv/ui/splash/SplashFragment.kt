/*
 * The layout is inflated by hand into a binding, and once the view exists a coroutine reads stored
 * preferences to choose a route. Both the first-visit path and a stale segment path start
 * SegmentsService. The continuing path, goNext, observes the activity-scoped instructions LiveData
 * with SplashFinishObserver and then requests a fetch.
 */
package com.priribex.meserhadashtv.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.alert.AppPreferences
import app.ui.binding.SingleImageLayoutBinding
import app.location.InstructionsViewModel
import app.location.SegmentsViewModel
import app.ui.splash.SplashFinishObserver
import com.priribex.meserhadashtv.R
import com.priribex.meserhadashtv.services.SegmentsService
import kotlinx.coroutines.launch

// Shows the splash image; checks the saved UUID, the terms flag and the segment state, and routes accordingly.
class SplashFragment : Fragment(R.layout.fragment_splash) {

    /**
     * This is non-null only between onCreateView and onDestroyView, and it is cleared so the
     * destroyed view is not retained.
     */
    private var binding: SingleImageLayoutBinding? = null

    private val segmentsViewModel: SegmentsViewModel by activityViewModels()
    /**
     * Both view models are scoped to the activity, so they are shared with its other fragments.
     */
    private val instructionsViewModel: InstructionsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_splash, container, false)
        // This fails fast, naming the resource, if the layout lacks splash_icon.
        val splashIcon = view.findViewById<AppCompatImageView>(R.id.splash_icon)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.splash_icon)
            )
        // The cast assumes the layout root is a ConstraintLayout, and a ClassCastException is
        // thrown otherwise.
        binding = SingleImageLayoutBinding(view as ConstraintLayout, splashIcon)
        return binding!!.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on the main thread and is cancelled when the fragment's lifecycle is
        // destroyed.
        lifecycleScope.launch {
            val context = requireContext()

            // Check if we have UUID
            val savedUUID = AppPreferences.getUuid(context)
            val isUserAcceptTerm = context.getSharedPreferences(
                context.resources.getString(R.string.shared_preferences),
                Context.MODE_PRIVATE
            ).getBoolean(AppPreferences.isUserConfirmTermKey, false)

            // For example, a null or empty UUID gives true whatever the flag, and a stored UUID
            // still gives true if terms are unaccepted.
            val isFirstVisit = savedUUID.isNullOrEmpty() || !isUserAcceptTerm

            if (isFirstVisit) {
                onFirstVisit(isUserAcceptTerm)
            } else {
                //Check segment status
                val sharedPreferences = context.getSharedPreferences(
                    context.resources.getString(R.string.shared_preferences),
                    Context.MODE_PRIVATE
                )
                val localSegmentVersion =
                    sharedPreferences.getString(AppPreferences.segmentVersionKey, "")
                val latestSegmentVersion =
                    sharedPreferences.getString(AppPreferences.segmentLastVersionKey, "")
                val localLanguage = sharedPreferences.getString(
                    AppPreferences.segmentLocalKey,
                    AppPreferences.AppLanguage.en_US.name
                )?.let { AppPreferences.AppLanguage.valueOf(it) }
                val locale = AppPreferences.getLocale(context)

                // For example, local "2" with latest "3" refetches, while an empty latest keeps
                // "2" unless the locale differs.
                val needGetLastVersion = localSegmentVersion.isNullOrEmpty() ||
                    (!latestSegmentVersion.isNullOrEmpty() && latestSegmentVersion != localSegmentVersion) ||
                    (locale != null && locale != localLanguage)

                if (needGetLastVersion) {
                    // Terms are accepted on this branch, so after restarting the service this
                    // continues to goNext.
                    onFirstVisit(isUserAcceptTerm)
                } else {
                    goNext()
                }
            }
        }
    }

    fun onFirstVisit(isUserAcceptTerm: Boolean) {
        val intent = Intent(
            requireContext(),
            SegmentsService::class.java
        )
        // On API 26 and above, a service started this way must call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(requireContext(), intent)
        } else {
            requireActivity().startService(intent)
        }
        // The service starts before any navigation, so loading begins even when the welcome screen
        // is shown.
        if (isUserAcceptTerm) {
            goNext()
        } else {
            findNavController().navigate(R.id.action_global_to_welcome_fragment)
        }
    }

    fun goNext() {
        // Load user instructions for the area
        val segmentId = AppPreferences.getSegmentId(requireContext())
        // Without a stored segment ID there is nothing to fetch, so the welcome screen is shown.
        if (segmentId.isNullOrEmpty()) {
            findNavController().navigate(R.id.action_global_to_welcome_fragment)
        } else {
            // Observing needs a view lifecycle, so without a view the fetch still runs but nothing
            // here reacts.
            if (this@SplashFragment.view != null) {
                instructionsViewModel.instructions.observe(viewLifecycleOwner, SplashFinishObserver(this))
            }
            // Results arrive through the observed LiveData, not through a return value.
            instructionsViewModel.fetchInstructions(
                requireContext(),
                segmentId,
            )
        }
    }
}
