/*
 * Holds three views of a button layout, the root, an action button and a content layout, and drops
 * the other five views its constructor receives.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonLayoutBinding {
    public final ConstraintLayout rootView;
    public final Button actionButton;
    public final ConstraintLayout contentLayout;

    public ButtonLayoutBinding(ConstraintLayout rootView, Button actionButton, ConstraintLayout contentLayout,
                               TextView messageText, ImageView imageView, ConstraintLayout rootLayout,
                               TextView subtitleText, TextView titleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
    }

}
