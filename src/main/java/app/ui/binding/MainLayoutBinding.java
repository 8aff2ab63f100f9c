package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for the main layout. Each field is the view passed at the matching constructor
 * position, stored without any checks.
 */
public final class MainLayoutBinding {
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout actionLayout;
    public final ConstraintLayout bodyLayout;
    public final TextView countText;
    public final CardView statusCard;
    public final ConstraintLayout buttonLayout;
    public final ConstraintLayout detailsLayout;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout headerLayout;
    public final TextView descriptionText;
    public final CardView descriptionCard;
    public final TextView priceText;
    public final CardView priceCard;
    public final TextView subtitleText;
    public final CardView visibilityCard;
    public final ConstraintLayout iconLayout;
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final ImageView imageThird;
    public final ImageView imageFourth;
    public final ImageView imageFifth;
    public final ImageView imageSixth;
    public final ConstraintLayout statusLayout;
    public final ConstraintLayout topLayout;
    public final LinearLayout contentLayout;
    public final RecyclerView firstList;
    public final RecyclerView secondList;
    public final RecyclerView thirdList;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final TextView fourthLabel;
    public final TextView fifthLabel;

    /**
     * Takes 51 views and keeps 33. firstText through eighthText, imageSeventh to imageTwelfth,
     * iconOverlay, iconWrapper, innerLayout and topView are not kept. The dropped text series and
     * the stored firstLabel to fifthLabel series sit side by side as TextViews, so a shifted
     * position compiles and binds the wrong label. contentLayout and innerLayout are both
     * LinearLayouts; only contentLayout is stored.
     */
    public MainLayoutBinding(ConstraintLayout rootLayout, ConstraintLayout actionLayout, ConstraintLayout bodyLayout,
            TextView countText, CardView statusCard, ConstraintLayout buttonLayout, ConstraintLayout detailsLayout,
            ConstraintLayout footerLayout, ConstraintLayout headerLayout, TextView firstText,
            TextView descriptionText, CardView descriptionCard, TextView priceText, CardView priceCard,
            TextView subtitleText, CardView visibilityCard, ConstraintLayout iconLayout, ImageView imageFirst,
            ImageView imageSecond, ImageView imageThird, ImageView imageFourth, ImageView imageFifth,
            ImageView imageSixth, ImageView imageSeventh, ImageView imageEighth, ImageView imageNinth,
            ImageView imageTenth, ImageView imageEleventh, ImageView imageTwelfth, ImageView iconOverlay,
            ImageView iconWrapper, TextView secondText, TextView thirdText, LinearLayout innerLayout, View topView,
            ConstraintLayout statusLayout, ConstraintLayout topLayout, TextView fourthText,
            LinearLayout contentLayout, RecyclerView firstList, RecyclerView secondList, RecyclerView thirdList,
            TextView fifthText, TextView firstLabel, TextView secondLabel, TextView thirdLabel,
            TextView fourthLabel, TextView sixthText, TextView seventhText, TextView eighthText,
            TextView fifthLabel) {
        this.rootLayout = rootLayout;
        this.actionLayout = actionLayout;
        this.bodyLayout = bodyLayout;
        this.countText = countText;
        this.statusCard = statusCard;
        this.buttonLayout = buttonLayout;
        this.detailsLayout = detailsLayout;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.descriptionText = descriptionText;
        this.descriptionCard = descriptionCard;
        this.priceText = priceText;
        this.priceCard = priceCard;
        this.subtitleText = subtitleText;
        this.visibilityCard = visibilityCard;
        this.iconLayout = iconLayout;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.imageFifth = imageFifth;
        this.imageSixth = imageSixth;
        this.statusLayout = statusLayout;
        this.topLayout = topLayout;
        this.contentLayout = contentLayout;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
    }
}
