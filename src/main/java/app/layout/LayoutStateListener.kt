/*
 * Callbacks about a ConstraintLayout item gaining focus, losing it or being highlighted, each with
 * a highlight flag.
 */
package app.layout

import androidx.constraintlayout.widget.ConstraintLayout

public interface LayoutStateListener{
    public fun onItemFocused(item:ConstraintLayout, isHighlighted : Boolean)
    public fun onItemUnfocused(item:ConstraintLayout, isHighlighted : Boolean)
    public fun onItemHighlighted(item:ConstraintLayout, isHighlighted : Boolean)
}
