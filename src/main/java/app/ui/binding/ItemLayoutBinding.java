/*
 * Holds views for one of two layouts, chosen by which constructor runs: the long one keeps an item
 * screen's cards, layouts, dividers and texts, and the short one keeps the activity's splash,
 * exit, loading and six panel views. Every field not belonging to the chosen layout is set to
 * null, so a caller must know which constructor built the object before reading any field. Neither
 * constructor checks its arguments for null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemLayoutBinding {
    public final ConstraintLayout rootView;
    public final CardView eighthCard;
    public final CardView eleventhCard;
    public final ConstraintLayout headerLayout;
    public final View bottomDivider;
    public final CardView firstCard;
    public final View divider;
    public final View footerDivider;
    public final ConstraintLayout contentLayout;
    public final CardView secondCard;
    public final CardView thirdCard;
    public final CardView fourthCard;
    public final TextView titleText;
    public final View overlay;
    public final CardView fifthCard;
    public final View separator;
    public final ConstraintLayout leftLayout;
    public final ConstraintLayout centerLayout;
    public final ConstraintLayout rightLayout;
    public final ConstraintLayout bottomLayout;
    public final CardView sixthCard;
    public final CardView seventhCard;
    public final View spacer;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;
    public final CardView ninthCard;
    public final CardView tenthCard;
    public final ConstraintLayout splashScreen;
    public final ConstraintLayout btnExitApp;
    public final View loading;
    public final View firstPanel;
    public final View secondPanel;
    public final View thirdPanel;
    public final View fourthPanel;
    public final View fifthPanel;
    public final View sixthPanel;

    /**
     * Takes 51 views and stores 30. The twelve texts sixthText to tenthText and eleventhText to
     * seventeenthText, the four images, iconImage, mainLayout, twelfthCard, middleDivider and
     * backgroundView are dropped. Eighteen arguments are TextViews and twelve are CardViews, so a
     * shifted position still compiles and binds the wrong view; for example passing twelfthCard
     * where firstCard belongs would store it as firstCard.
     */
    public ItemLayoutBinding(ConstraintLayout rootView, CardView eighthCard, CardView eleventhCard,
            ConstraintLayout headerLayout, TextView sixthText, TextView seventhText, TextView eighthText,
            TextView ninthText, TextView tenthText, ConstraintLayout mainLayout, CardView twelfthCard,
            View middleDivider, View bottomDivider, CardView firstCard, View divider, View footerDivider,
            ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage,
            ConstraintLayout contentLayout, CardView secondCard, CardView thirdCard, CardView fourthCard,
            TextView titleText, View overlay, CardView fifthCard, View separator, ConstraintLayout leftLayout,
            ConstraintLayout centerLayout, ConstraintLayout rightLayout, View backgroundView,
            AppCompatImageView iconImage, ConstraintLayout bottomLayout, TextView eleventhText, CardView sixthCard,
            CardView seventhCard, View spacer, TextView twelfthText, TextView thirteenthText,
            TextView fourteenthText, TextView fifteenthText, TextView sixteenthText, TextView seventeenthText,
            TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText,
            CardView ninthCard, CardView tenthCard) {
        this.rootView = rootView;
        this.eighthCard = eighthCard;
        this.eleventhCard = eleventhCard;
        this.headerLayout = headerLayout;
        this.bottomDivider = bottomDivider;
        this.firstCard = firstCard;
        this.divider = divider;
        this.footerDivider = footerDivider;
        this.contentLayout = contentLayout;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.fourthCard = fourthCard;
        this.titleText = titleText;
        this.overlay = overlay;
        this.fifthCard = fifthCard;
        this.separator = separator;
        this.leftLayout = leftLayout;
        this.centerLayout = centerLayout;
        this.rightLayout = rightLayout;
        this.bottomLayout = bottomLayout;
        this.sixthCard = sixthCard;
        this.seventhCard = seventhCard;
        this.spacer = spacer;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.ninthCard = ninthCard;
        this.tenthCard = tenthCard;
        // Java requires every final field to be assigned in each constructor, so the activity
        // fields are set to null here; reading splashScreen or any panel from an item binding
        // gives null.
        this.splashScreen = null;
        this.btnExitApp = null;
        this.loading = null;
        this.firstPanel = this.secondPanel = this.thirdPanel = null;
        this.fourthPanel = this.fifthPanel = this.sixthPanel = null;
    }

    /**
     * MainActivity's layout (activity_main): the splash screen, the exit button, the loading view and
     * the six onboarding panels; the item views above stay empty.
     */
    public ItemLayoutBinding(ConstraintLayout rootView, ConstraintLayout splashScreen, ConstraintLayout btnExitApp,
            View loading, View firstPanel, View secondPanel, View thirdPanel, View fourthPanel, View fifthPanel,
            View sixthPanel) {
        // The 29 item fields besides rootView are all assigned null in the lines below, again
        // because every final field must be set in each constructor; dropping one of these
        // assignments would not compile.
        this.rootView = rootView;
        // Chained assignment sets each listed field to the same null in one statement.
        this.eighthCard = this.eleventhCard = this.firstCard = this.secondCard = this.thirdCard = null;
        this.fourthCard = this.fifthCard = this.sixthCard = this.seventhCard = this.ninthCard = this.tenthCard = null;
        this.headerLayout = this.contentLayout = this.leftLayout = this.centerLayout = null;
        this.rightLayout = this.bottomLayout = null;
        this.bottomDivider = this.divider = this.footerDivider = this.overlay = this.separator = this.spacer = null;
        this.titleText = this.firstText = this.secondText = this.thirdText = this.fourthText = this.fifthText = null;
        this.splashScreen = splashScreen;
        this.btnExitApp = btnExitApp;
        this.loading = loading;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.thirdPanel = thirdPanel;
        this.fourthPanel = fourthPanel;
        this.fifthPanel = fifthPanel;
        this.sixthPanel = sixthPanel;
    }
}
