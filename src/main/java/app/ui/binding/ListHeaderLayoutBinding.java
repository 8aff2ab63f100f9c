/*
 * Holds the views of a list header layout: the root, five constraint layouts and four text views.
 * It has only a constructor, so whatever builds it must look the views up and pass them in the
 * declared order.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ListHeaderLayoutBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout layoutOne;

    public final ConstraintLayout layoutTwo;

    public final ConstraintLayout layoutThree;

    public final ConstraintLayout layoutFour;

    public final ConstraintLayout layoutFive;

    public final TextView textOne;

    public final TextView textTwo;

    public final TextView textThree;

    public final TextView textFour;

    /**
     * Sixteen views are passed and ten are stored; extraText1, extraLayout1, extraImage1,
     * extraLayout2, extraText2 and extraText3 are dropped. Because several parameters share a
     * type, a wrong order still compiles.
     */
    public ListHeaderLayoutBinding(
            ConstraintLayout rootView,
            ConstraintLayout layoutOne,
            ConstraintLayout layoutTwo,
            ConstraintLayout layoutThree,
            TextView extraText1,
            ConstraintLayout layoutFour,
            ConstraintLayout layoutFive,
            LinearLayout extraLayout1,
            ImageView extraImage1,
            ConstraintLayout extraLayout2,
            TextView textOne,
            TextView textTwo,
            TextView textThree,
            TextView textFour,
            TextView extraText2,
            TextView extraText3
    ) {
        this.rootView = rootView;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.layoutFive = layoutFive;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
