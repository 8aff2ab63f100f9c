/*
 * Adapts a list of instructions to rows with a title, body text and an icon chosen from each
 * instruction's type. onCreateViewHolder inflates the row layout and builds its binding by looking
 * up four child views. onBindViewHolder fills that binding, makes the row focusable and tells the
 * optional listener whether the row is the first. Every bound holder is also kept in holders.
 */
package app.ui.instructions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.layout.LayoutStateListener
import app.ui.binding.NotificationRowBinding
import com.priribex.meserhadashtv.R
import com.priribex.meserhadashtv.data.get_instructions.GetInstructionsData
import com.priribex.meserhadashtv.data.get_instructions.InstructionsType

/**
 * instructions can be replaced; getItemCount and binding always read whichever list is current.
 */
class InstructionsAdapter(var instructions: List<GetInstructionsData.Instruction>): RecyclerView.Adapter<InstructionsAdapter.InstructionViewHolder>() {

    var listener: LayoutStateListener? = null
    /**
     * Each bound holder once: a recycled holder is not added again when it is rebound.
     */
    internal val holders = mutableListOf<InstructionViewHolder>()


    inner class InstructionViewHolder(val binding: NotificationRowBinding): RecyclerView.ViewHolder(binding.rootView)

    override fun getItemCount(): Int {
        return instructions.size
    }

    override fun onBindViewHolder(holder: InstructionViewHolder, position: Int) {
        val item = instructions[position]
        val root = holder.binding.rootView
        if (holder !in holders) holders.add(holder)
        root.apply {
            holder.binding.apply {
                // The title goes to secondaryText and the body text to primaryText.
                secondaryText.text = item.title
                primaryText.text = item.text
                // Every type sets its icon, so a recycled row never keeps the previous one.
                when(InstructionsType.getInstructionsByType(item.type)){
                    InstructionsType.None -> iconView.setImageResource(R.drawable.icons_general_instructions)
                    InstructionsType.Education -> iconView.setImageResource(R.drawable.school)
                    InstructionsType.Work -> iconView.setImageResource(R.drawable.work_place)
                    InstructionsType.Crowd -> iconView.setImageResource(R.drawable.crowd)
                    InstructionsType.Services -> iconView.setImageResource(R.drawable.services)
                }
            }
            // Focus and click flags are set on every bind so that each row can take remote-control
            // focus.
            isFocusable = true
            isFocusableInTouchMode = true
            isClickable = true
            if (position == 0){
                // Only position 0 passes true; every other row is reported with false.
                listener?.onItemHighlighted(root, true)
            } else {
                listener?.onItemHighlighted(root, false)
                    }

            // One shared focus listener instance serves every row.
            onFocusChangeListener = FieldFocusListener.INSTANCE
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructionViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(
            R.layout.item_instruction, parent, false)
        // Fails the same way generated view binding does when a required view is missing
        fun <T : View> requireChild(id: Int): T = root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // Arguments are positional, so their order must match the binding constructor's parameter
        // order; each lookup throws if the layout lacks that id.
        val viewBinding = NotificationRowBinding(
            root as ConstraintLayout,
            requireChild(R.id.ivInstructionType),
            requireChild(R.id.rootView),
            requireChild(R.id.tvMessage),
            requireChild(R.id.tvTitle)
        )
        return InstructionViewHolder(viewBinding)
    }


    }
