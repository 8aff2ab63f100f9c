/*
 * Builds a binding for a location-entry screen: bind looks up each child view by id under the
 * given root and passes them by position to the constructor, which keeps 17 of its 25 arguments
 * under field names matching those ids. The constructor's parameter names do not describe the
 * views they receive; what each field holds is decided only by its position in bind's argument
 * list, which must stay in step with the parameter order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.priribex.meserhadashtv.R;

public final class LoginLayoutBinding {
    public final ConstraintLayout rootLayout;
    public final TextView btnAlertsAndNews;
    public final ConstraintLayout btnBackText;
    public final Button btnContinue;
    public final ConstraintLayout btnExitApp;
    public final TextView btnSettings;
    public final EditText etLocation;
    public final View etLocationUnderLine;
    public final EditText etStreetLocation;
    public final View etStreetLocationUnderLine;
    public final EditText etStreetNumber;
    public final View etStreetUnderline;
    public final ImageView ivAlert;
    public final LottieAnimationView loadingContainer;
    public final RecyclerView rvCities;
    public final TextView tvScreenSubText2;
    public final TextView tvScreenTitle;

    /**
     * Eight arguments are dropped: those that bind fills from the ids btnBack, btnExitAppInner,
     * cityAdapterContainer, ivLocation, mainContainer, mainDashBoardSelected, settingsSelected and
     * tvBackText. For example btnBack arrives as headerImage and is discarded, while btnBackText
     * arrives next as contentLayout and is kept as btnBackText.
     */
    public LoginLayoutBinding(ConstraintLayout rootLayout, TextView labelText, ImageView headerImage,
                              ConstraintLayout contentLayout, Button submitButton, ConstraintLayout formLayout,
                              TextView captionText, TextView subtitleText, ConstraintLayout inputLayout, EditText firstInput,
                              View firstDivider, EditText secondInput, View secondDivider, EditText thirdInput,
                              View thirdDivider, ImageView logoImage, ImageView backgroundImage,
                              LottieAnimationView animationView, ConstraintLayout listLayout, CardView cardView,
                              RecyclerView itemList, CardView listCard, TextView messageText, TextView titleText,
                              TextView footerText) {
        this.rootLayout = rootLayout;
        this.btnAlertsAndNews = labelText;
        this.btnBackText = contentLayout;
        this.btnContinue = submitButton;
        this.btnExitApp = formLayout;
        this.btnSettings = subtitleText;
        this.etLocation = firstInput;
        this.etLocationUnderLine = firstDivider;
        this.etStreetLocation = secondInput;
        this.etStreetLocationUnderLine = secondDivider;
        this.etStreetNumber = thirdInput;
        this.etStreetUnderline = thirdDivider;
        this.ivAlert = logoImage;
        this.loadingContainer = animationView;
        this.rvCities = itemList;
        this.tvScreenSubText2 = titleText;
        this.tvScreenTitle = footerText;
    }

    /**
     * Looks up the views of fragment_location_settings in the constructor's order (ids in
     * alphabetical order), failing with the resource name of the first missing one.
     */
    public static LoginLayoutBinding bind(View root) {
        // The cast throws ClassCastException if the root view is not a ConstraintLayout, before
        // any child lookup runs.
        return new LoginLayoutBinding(
                (ConstraintLayout) root,
                RequiredViews.find(root, R.id.btnAlertsAndNews),
                RequiredViews.find(root, R.id.btnBack),
                RequiredViews.find(root, R.id.btnBackText),
                RequiredViews.find(root, R.id.btnContinue),
                RequiredViews.find(root, R.id.btnExitApp),
                RequiredViews.find(root, R.id.btnExitAppInner),
                RequiredViews.find(root, R.id.btnSettings),
                RequiredViews.find(root, R.id.cityAdapterContainer),
                RequiredViews.find(root, R.id.etLocation),
                RequiredViews.find(root, R.id.etLocationUnderLine),
                RequiredViews.find(root, R.id.etStreetLocation),
                RequiredViews.find(root, R.id.etStreetLocationUnderLine),
                RequiredViews.find(root, R.id.etStreetNumber),
                RequiredViews.find(root, R.id.etStreetUnderline),
                RequiredViews.find(root, R.id.ivAlert),
                RequiredViews.find(root, R.id.ivLocation),
                RequiredViews.find(root, R.id.loadingContainer),
                RequiredViews.find(root, R.id.mainContainer),
                RequiredViews.find(root, R.id.mainDashBoardSelected),
                RequiredViews.find(root, R.id.rvCities),
                RequiredViews.find(root, R.id.settingsSelected),
                RequiredViews.find(root, R.id.tvBackText),
                RequiredViews.find(root, R.id.tvScreenSubText2),
                RequiredViews.find(root, R.id.tvScreenTitle));
    }

    /**
     * Returns the root passed to bind, already cast to ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
