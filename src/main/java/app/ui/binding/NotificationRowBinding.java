/*
 * Holds the root, icon and two text views of a notification row, passed in by position; the card
 * argument is not stored, so it is reachable only through the view tree.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class NotificationRowBinding {
    public final ConstraintLayout rootView;

    public final ImageView iconView;

    public final TextView primaryText;

    public final TextView secondaryText;

    public NotificationRowBinding(
            ConstraintLayout rootView,
            ImageView iconView,
            CardView extraCard,
            TextView primaryText,
            TextView secondaryText
    ) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
