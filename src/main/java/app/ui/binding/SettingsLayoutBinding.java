package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View holder for the settings layout. Each field is assigned once and never changes.
 */
public final class SettingsLayoutBinding {
    public final ConstraintLayout rootView;

    public final CardView cardView;

    public final TextView titleText;

    public final ConstraintLayout contentLayout;

    public final Button actionButton;

    public final ConstraintLayout footerLayout;

    public final CardView cardPrimary;

    public final CardView cardSecondary;

    public final TextView subtitleText;

    public final ConstraintLayout bodyLayout;

    public final CardView cardThird;

    public final CardView cardFourth;

    public final TextView labelText;

    public final TextView valueText;

    /**
     * Thirty-six views come in and fourteen are kept; the extra* arguments are discarded. Many
     * adjacent parameters share a type, so argument order alone ties each field to its view, and a
     * mistake still compiles.
     */
    public SettingsLayoutBinding(
            ConstraintLayout rootView,
            CardView cardView,
            TextView titleText,
            ImageView extraImage1,
            ConstraintLayout contentLayout,
            Button actionButton,
            ConstraintLayout footerLayout,
            TextView extraText1,
            ConstraintLayout extraLayout1,
            CardView cardPrimary,
            CardView cardSecondary,
            TextView subtitleText,
            ConstraintLayout bodyLayout,
            ConstraintLayout extraLayout2,
            CardView cardThird,
            ConstraintLayout extraLayout3,
            CardView cardFourth,
            ConstraintLayout extraLayout4,
            ConstraintLayout extraLayout5,
            ImageView extraImage2,
            ImageView extraImage3,
            ImageView extraImage4,
            ImageView extraImage5,
            ImageView extraImage6,
            ConstraintLayout extraLayout6,
            CardView extraCard1,
            CardView extraCard2,
            TextView extraText2,
            TextView extraText3,
            TextView labelText,
            TextView extraText4,
            TextView extraText5,
            TextView valueText,
            TextView extraText6,
            TextView extraText7,
            TextView extraText8
    ) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.footerLayout = footerLayout;
        this.cardPrimary = cardPrimary;
        this.cardSecondary = cardSecondary;
        this.subtitleText = subtitleText;
        this.bodyLayout = bodyLayout;
        this.cardThird = cardThird;
        this.cardFourth = cardFourth;
        this.labelText = labelText;
        this.valueText = valueText;
    }
}
