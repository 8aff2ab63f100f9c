/*
 * Holds 34 views of one screen, each in a public final field named after its layout id, so callers
 * reach the buttons, selection cards, list views and labels directly. The class has no lookup
 * code: whoever calls the constructor decides which view lands in which field purely by argument
 * position, and nothing checks that pairing beyond the static types.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class MainLayoutBinding {
    /**
     * Taken from the first argument, rootLayout.
     */
    public final ConstraintLayout root;
    public final ConstraintLayout btnAboutTheApp;
    public final ConstraintLayout btnAccessibilityInfo;
    /**
     * Each of the four tab TextViews is followed in the argument list by its ...Selected CardView:
     * positions 4 and 5, 11 and 12, 13 and 14, and 15 and 16.
     */
    public final TextView btnAlertsAndNews;
    public final CardView btnAlertsAndNewsSelected;
    public final ConstraintLayout btnChangeLanguageSettings;
    public final ConstraintLayout btnChangeLocationSettings;
    public final ConstraintLayout btnChangeSoundSettings;
    public final ConstraintLayout btnExitApp;
    public final TextView btnInstructions;
    public final CardView btnInstructionsSelected;
    public final TextView btnMessagesAndUpdates;
    public final CardView btnMessagesAndUpdatesSelected;
    public final TextView btnSettings;
    public final CardView btnSettingsSelected;
    public final ConstraintLayout btnViewTermsAndConditions;
    /**
     * The six itemsIn images take the first six ImageView arguments in declaration order,
     * imageFirst for itemsInBackAlertsHistory through imageSixth for
     * itemsInFrontMessagesInstructions.
     */
    public final ImageView itemsInBackAlertsHistory;
    public final ImageView itemsInBackInstructions;
    public final ImageView itemsInBackMessagesAndUpdates;
    public final ImageView itemsInFrontAlertsHistory;
    public final ImageView itemsInFrontMessagesAndUpdates;
    public final ImageView itemsInFrontMessagesInstructions;
    public final ConstraintLayout mainDashBoardContainer;
    public final ConstraintLayout mainSettingsContainer;
    public final LinearLayout noDataFoundFrame;
    /**
     * The three RecyclerViews keep their argument order: firstList, secondList and thirdList
     * become alert history, emergency instructions and messages.
     */
    public final RecyclerView rvAlertHistory;
    public final RecyclerView rvEmergencyInstructions;
    public final RecyclerView rvMessagesAndUpdates;
    public final TextView tvCurrentLocationValue;
    public final TextView tvEmergencyInstructionsTitle;
    public final TextView tvMessagesAndUpdatesTitle;
    public final TextView tvPastAlertsTitle;
    /**
     * Taken from sixthText at position 48; tvTimeToEvacuateValue comes from the last argument,
     * three positions later, with seventhText and eighthText discarded in between.
     */
    public final TextView tvSeconds;
    public final TextView tvTimeToEvacuateValue;

    /**
     * Takes 51 views and keeps 34, named by their layout ids. firstText through eighthText (but sixthText, tvSeconds), imageSeventh to imageTwelfth,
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
        // Fields and their source arguments run in the same order, alphabetical by id, so each
        // assignment reads a later argument than the one above it; the first reads position 1 and
        // the last reads position 51.
        this.root = rootLayout;
        this.btnAboutTheApp = actionLayout;
        this.btnAccessibilityInfo = bodyLayout;
        this.btnAlertsAndNews = countText;
        this.btnAlertsAndNewsSelected = statusCard;
        this.btnChangeLanguageSettings = buttonLayout;
        this.btnChangeLocationSettings = detailsLayout;
        this.btnChangeSoundSettings = footerLayout;
        this.btnExitApp = headerLayout;
        this.btnInstructions = descriptionText;
        this.btnInstructionsSelected = descriptionCard;
        this.btnMessagesAndUpdates = priceText;
        this.btnMessagesAndUpdatesSelected = priceCard;
        this.btnSettings = subtitleText;
        this.btnSettingsSelected = visibilityCard;
        this.btnViewTermsAndConditions = iconLayout;
        this.itemsInBackAlertsHistory = imageFirst;
        this.itemsInBackInstructions = imageSecond;
        this.itemsInBackMessagesAndUpdates = imageThird;
        this.itemsInFrontAlertsHistory = imageFourth;
        this.itemsInFrontMessagesAndUpdates = imageFifth;
        this.itemsInFrontMessagesInstructions = imageSixth;
        this.mainDashBoardContainer = statusLayout;
        this.mainSettingsContainer = topLayout;
        this.noDataFoundFrame = contentLayout;
        this.rvAlertHistory = firstList;
        this.rvEmergencyInstructions = secondList;
        this.rvMessagesAndUpdates = thirdList;
        this.tvCurrentLocationValue = firstLabel;
        this.tvEmergencyInstructionsTitle = secondLabel;
        this.tvMessagesAndUpdatesTitle = thirdLabel;
        this.tvPastAlertsTitle = fourthLabel;
        this.tvSeconds = sixthText;
        this.tvTimeToEvacuateValue = fifthLabel;
    }
}
