/*
 * Holds the root of an info screen plus thirteen of its child views, taken from a 23-argument
 * constructor. The other nine arguments (one ImageView, two LinearLayouts, bannerLayout, both
 * CardViews and three TextViews) are received and dropped, so nothing here can reach them.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class InfoLayoutBinding {
    public final ConstraintLayout rootView;
    public final TextView titleText;
    public final ConstraintLayout actionLayout;
    public final ConstraintLayout bodyLayout;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout leftLayout;
    public final TextView dateText;
    public final ConstraintLayout rightLayout;
    public final TextView locationText;
    public final TextView messageText;
    public final TextView priorityText;
    public final TextView firstText;

    /**
     * Positions decide everything: nine arguments are TextViews and six are kept (titleText,
     * dateText, locationText, messageText, priorityText, firstText), while captionText, secondText
     * and thirdText are discarded. A shift among them compiles and silently stores the wrong view.
     * Likewise bannerLayout is the only one of the eight child ConstraintLayouts that is not kept.
     */
    public InfoLayoutBinding(ConstraintLayout rootView, TextView titleText, ConstraintLayout actionLayout,
                             ImageView firstImage, ConstraintLayout bodyLayout, ConstraintLayout contentLayout,
                             ConstraintLayout footerLayout, TextView captionText, ConstraintLayout headerLayout,
                             ConstraintLayout leftLayout, TextView dateText, LinearLayout firstRowLayout,
                             LinearLayout secondRowLayout, ConstraintLayout rightLayout, ConstraintLayout bannerLayout,
                             CardView infoCard, CardView bannerCard, TextView locationText, TextView secondText,
                             TextView messageText, TextView priorityText, TextView firstText, TextView thirdText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.actionLayout = actionLayout;
        this.bodyLayout = bodyLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.leftLayout = leftLayout;
        this.dateText = dateText;
        this.rightLayout = rightLayout;
        this.locationText = locationText;
        this.messageText = messageText;
        this.priorityText = priorityText;
        this.firstText = firstText;
    }

    /**
     * Returns the view passed as the constructor's first argument.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
