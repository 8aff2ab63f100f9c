/*
 * Keeps twelve views of one screen in public final fields, stored from a constructor that receives
 * every view of the layout by position. Nothing here looks views up or checks them, so the fields
 * hold whatever the caller passes, null included.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of one inflated layout so callers reach them by field instead of repeated
 * lookups. Every field is final and set once in the constructor.
 */
public final class FragmentSoundBinding {
    /**
     * The top view of the layout as the caller passed it; nothing checks that it encloses the
     * other views.
     */
    public final ConstraintLayout rootView;

    public final CardView cardContainer;

    public final ConstraintLayout contentLayout;

    public final Button actionButton;

    public final ConstraintLayout headerLayout;

    /**
     * cardPrimary and cardSecondary are the 9th and 10th constructor arguments and both are
     * CardView, so trading them compiles and swaps the two cards.
     */
    public final CardView cardPrimary;

    public final CardView cardSecondary;

    public final ConstraintLayout footerLayout;

    public final CardView cardTertiary;

    public final CardView cardQuaternary;

    /**
     * titleText is the 26th constructor argument and subtitleText the 29th, with extraText4 and
     * extraText5 between them, so a shift by one binds a neighbouring text instead.
     */
    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Takes every view in the layout in a fixed order but keeps only the twelve listed fields and
     * drops the extra* arguments. Several neighbouring parameters share a type, so a swapped
     * argument still compiles and binds the wrong view.
     */
    public FragmentSoundBinding(
            ConstraintLayout rootView,
            CardView cardContainer,
            ImageView extraImage1,
            ConstraintLayout contentLayout,
            Button actionButton,
            ConstraintLayout headerLayout,
            TextView extraText1,
            ConstraintLayout extraLayout1,
            CardView cardPrimary,
            CardView cardSecondary,
            ConstraintLayout footerLayout,
            ConstraintLayout extraLayout2,
            CardView cardTertiary,
            ConstraintLayout extraLayout3,
            CardView cardQuaternary,
            ConstraintLayout extraLayout4,
            ConstraintLayout extraLayout5,
            ImageView extraImage2,
            ImageView extraImage3,
            ImageView extraImage4,
            ImageView extraImage5,
            ImageView extraImage6,
            ConstraintLayout extraLayout6,
            TextView extraText2,
            TextView extraText3,
            TextView titleText,
            TextView extraText4,
            TextView extraText5,
            TextView subtitleText,
            TextView extraText6,
            TextView extraText7,
            TextView extraText8
    ) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.headerLayout = headerLayout;
        this.cardPrimary = cardPrimary;
        this.cardSecondary = cardSecondary;
        this.footerLayout = footerLayout;
        this.cardTertiary = cardTertiary;
        this.cardQuaternary = cardQuaternary;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /** The exit button by its layout id. */
    public ConstraintLayout getBtnExitApp() {
        // Returns the same view as the headerLayout field, so a listener set through either one
        // lands on the same view.
        return headerLayout;
    }
}
