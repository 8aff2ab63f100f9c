/*
 * Shows the instructions screen. It inflates its layout, and once the view exists it creates a
 * ThreatInstructions tied to the view's lifecycle and to the activity-scoped
 * InstructionsViewModel. The instruction sets that come back are only written to the log.
 */
package com.priribex.meserhadashtv.ui.instructions

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.binding.ContentLayoutBinding
import app.instructions.ThreatInstructions
import app.location.InstructionsViewModel
import com.priribex.meserhadashtv.R

/**
 * Builds its view binding by hand. It hands itself to ThreatInstructions as the listener, so
 * loaded instruction sets come back through onInstructions.
 */
class InstructionsFragment : Fragment(R.layout.fragment_instructions), ThreatInstructions.InstructionsListener {

    /**
     * Non-null only between onCreateView and onDestroyView; any use outside that window hits the
     * !! or finds null.
     */
    private var binding: ContentLayoutBinding? = null

    /**
     * Scoped to the host activity, so this fragment shares one instance with the activity and its
     * other fragments.
     */
    private val viewModel: InstructionsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here; the fragment manager adds the returned view to the container itself.
        val rootView = inflater.inflate(R.layout.fragment_instructions, container, false)

        // Fails with the name of the first view missing from the layout
        fun <T : View> findRequired(id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        val btnBack = findRequired<ImageView>(R.id.btnBack)
        val btnBackText = findRequired<ConstraintLayout>(R.id.btnBackText)
        val scrollView = findRequired<ScrollView>(R.id.scrollView)
        val tvBackText = findRequired<TextView>(R.id.tvBackText)
        val tvInfoText = findRequired<TextView>(R.id.tvInfoText)
        val tvScreenTitle = findRequired<TextView>(R.id.tvScreenTitle)

        // The cast requires the layout's root to be a ConstraintLayout and throws
        // ClassCastException otherwise.
        binding =
            ContentLayoutBinding(
                rootView as ConstraintLayout,
                btnBack,
                btnBackText,
                scrollView,
                tvBackText,
                tvInfoText,
                tvScreenTitle
            )

        return binding!!.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using viewLifecycleOwner ties the loader's lifecycle to this view, so it is not kept
        // past onDestroyView. A new one is created each time the view is recreated.
        ThreatInstructions(requireContext(), viewLifecycleOwner, this, viewModel)
    }

    /**
     * Each set is a String paired with a list of CharSequence–String pairs; each set is logged
     * through Pair's toString.
     */
    override fun onInstructions(instructionSets: List<Pair<String, List<Pair<CharSequence, String>>>>) {
        instructionSets.forEach {
            Log.d("INSTRUCTIONS_TAG", "Instruction: $it")
        }
    }
}
