/*
 * Holds view references for an action panel layout: the root, a content layout, an action button,
 * a footer layout and an icon. The constructor receives every view of the layout but stores only
 * those five, so the others are reachable only through the view tree.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActionPanelBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final Button actionButton;

    public final ConstraintLayout footerLayout;

    public final ImageView iconView;

    /**
     * Parameters are matched by position, so a caller that swaps two views of the same type still
     * compiles but binds the wrong view.
     */
    public ActionPanelBinding(
            ConstraintLayout rootView,
            ConstraintLayout extraLayout1,
            ImageView extraImage1,
            ConstraintLayout contentLayout,
            Button actionButton,
            ConstraintLayout footerLayout,
            TextView labelText,
            ImageView extraImage2,
            ImageView extraImage3,
            ConstraintLayout extraLayout2,
            ImageView iconView,
            TextView extraText1,
            TextView prefixText,
            TextView toastText,
            TextView extraText2
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.footerLayout = footerLayout;
        this.iconView = iconView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** The exit button by its layout id. */
    public ConstraintLayout getBtnExitApp() {
        return footerLayout;
    }
}
