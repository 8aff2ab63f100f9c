/*
 * Binds the sound settings screen from an existing view tree. bind looks up thirty-five views by
 * id in alphabetical order and passes them, with the root, to the constructor. The constructor
 * keeps thirteen of them as fields. Some fields are named after the id they hold and others have
 * generic names, so the position in bind is the only link between a field and its layout id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priribex.meserhadashtv.R;

public final class SettingsLayoutBinding {
    public final ConstraintLayout rootView;

    /**
     * Holds the view found as btnAlarmOptionOne.
     */
    public final CardView cardView;

    /**
     * Holds the view found as btnAlertsAndNews, which arrives as the titleText parameter.
     */
    public final TextView btnAlertsAndNews;

    /**
     * Holds the view found as btnBackText.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Holds the view found as btnContinue.
     */
    public final Button actionButton;

    /**
     * Holds the view found as btnExitApp, which arrives as the footerLayout parameter.
     */
    public final ConstraintLayout btnExitApp;

    /**
     * Holds the view found as btnMuteContainer.
     */
    public final CardView cardPrimary;

    /**
     * Holds the view found as btnRedAlertSound.
     */
    public final CardView cardSecondary;

    /**
     * Holds the view found as btnSettings, which arrives as the subtitleText parameter.
     */
    public final TextView btnSettings;

    /**
     * Holds the view found as btnTestSound, typed as a ConstraintLayout.
     */
    public final ConstraintLayout bodyLayout;

    /**
     * Holds the view found as btnVolumeLoudContainer.
     */
    public final CardView cardThird;

    /**
     * Holds the view found as btnVolumeSoftContainer.
     */
    public final CardView cardFourth;

    /**
     * Holds the view found as tvRedAlert.
     */
    public final TextView labelText;

    /**
     * Holds the view found as tvSoundOptionOne.
     */
    public final TextView valueText;

    /**
     * Thirty-six views come in by position, and the twenty-two extra parameters are not stored.
     * Neighbouring parameters of the same type, such as the runs of CardView and ConstraintLayout,
     * can be reordered without any error and then bind the wrong view.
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
        this.btnAlertsAndNews = titleText;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.btnExitApp = footerLayout;
        this.cardPrimary = cardPrimary;
        this.cardSecondary = cardSecondary;
        this.btnSettings = subtitleText;
        this.bodyLayout = bodyLayout;
        this.cardThird = cardThird;
        this.cardFourth = cardFourth;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    /**
     * Looks up the views of fragment_sound_settings in the constructor's order (ids in alphabetical
     * order), failing with the resource name of the first missing one.
     */
    public static SettingsLayoutBinding bind(View root) {
        // The root must be a ConstraintLayout. A new view needs its lookup inserted at the
        // alphabetical position that matches its new constructor parameter; otherwise every later
        // argument shifts by one.
        return new SettingsLayoutBinding(
                (ConstraintLayout) root,
                RequiredViews.find(root, R.id.btnAlarmOptionOne),
                RequiredViews.find(root, R.id.btnAlertsAndNews),
                RequiredViews.find(root, R.id.btnBack),
                RequiredViews.find(root, R.id.btnBackText),
                RequiredViews.find(root, R.id.btnContinue),
                RequiredViews.find(root, R.id.btnExitApp),
                RequiredViews.find(root, R.id.btnExitAppInner),
                RequiredViews.find(root, R.id.btnMute),
                RequiredViews.find(root, R.id.btnMuteContainer),
                RequiredViews.find(root, R.id.btnRedAlertSound),
                RequiredViews.find(root, R.id.btnSettings),
                RequiredViews.find(root, R.id.btnTestSound),
                RequiredViews.find(root, R.id.btnVolumeLoud),
                RequiredViews.find(root, R.id.btnVolumeLoudContainer),
                RequiredViews.find(root, R.id.btnVolumeSoft),
                RequiredViews.find(root, R.id.btnVolumeSoftContainer),
                RequiredViews.find(root, R.id.clChooseKindOfAlarmSound),
                RequiredViews.find(root, R.id.clChooseSoundStrengthContainer),
                RequiredViews.find(root, R.id.ivMute),
                RequiredViews.find(root, R.id.ivSound),
                RequiredViews.find(root, R.id.ivTestSound),
                RequiredViews.find(root, R.id.ivVolumeLoud),
                RequiredViews.find(root, R.id.ivVolumeSoft),
                RequiredViews.find(root, R.id.mainContainer),
                RequiredViews.find(root, R.id.mainDashBoardSelected),
                RequiredViews.find(root, R.id.settingsSelected),
                RequiredViews.find(root, R.id.tvBackText),
                RequiredViews.find(root, R.id.tvKindOfSound),
                RequiredViews.find(root, R.id.tvRedAlert),
                RequiredViews.find(root, R.id.tvScreenSubText),
                RequiredViews.find(root, R.id.tvScreenTitle),
                RequiredViews.find(root, R.id.tvSoundOptionOne),
                RequiredViews.find(root, R.id.tvSoundStrengthTitle),
                RequiredViews.find(root, R.id.tvTestSound),
                RequiredViews.find(root, R.id.tvWarning));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
