/*
 * Holds only the root ConstraintLayout of a single-image layout; the image view argument is not
 * stored.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SingleImageLayoutBinding {
    public final ConstraintLayout rootView;

    public SingleImageLayoutBinding(
            ConstraintLayout rootView,
            AppCompatImageView extraImage
    ) {
        this.rootView = rootView;
    }
}
