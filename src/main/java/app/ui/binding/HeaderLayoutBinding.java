/*
 * Holds the root of a header layout and four of the twelve child views its constructor receives;
 * the other eight, including both CardViews, the status icon and the frame layout, are accepted
 * and dropped.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class HeaderLayoutBinding {
    public final ConstraintLayout rootView;
    public final TextView countText;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout footerLayout;
    public final TextView labelText;

    /**
     * Arguments are positional and five of them are TextViews, so swapping countText and labelText
     * at the call site still compiles but stores the wrong views.
     */
    public HeaderLayoutBinding(ConstraintLayout rootView, TextView countText, ImageView statusIcon,
            ConstraintLayout contentLayout, ConstraintLayout footerLayout, TextView descriptionText,
            TextView labelText, ConstraintLayout iconLayout, CardView headerPanel, CardView iconPanel,
            TextView titleText, TextView subtitleText, FrameLayout frameLayout) {
        this.rootView = rootView;
        this.countText = countText;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.labelText = labelText;
    }

    /**
     * Returns the view passed as the constructor's first argument.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
