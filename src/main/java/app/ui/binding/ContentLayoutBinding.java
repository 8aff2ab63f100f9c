/*
 * Keeps only the root ConstraintLayout of a content screen and exposes it through getRootLayout;
 * the six child views passed to the constructor are discarded and cannot be reached through this
 * object.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ContentLayoutBinding {
    public final ConstraintLayout rootView;

    public ContentLayoutBinding(ConstraintLayout rootView, ImageView iconImage, ConstraintLayout contentLayout,
                                ScrollView scrollView, TextView subtitleText, TextView messageText,
                                TextView titleText) {
        this.rootView = rootView;
    }

    /** The root by the name that InstructionsFragment reads. */
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

}
