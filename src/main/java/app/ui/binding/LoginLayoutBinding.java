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

/**
 * Holds seventeen views. They match the keyboard form's fields except that the root is a
 * ConstraintLayout and labelText and footerText are added.
 */
public final class LoginLayoutBinding {
    public final ConstraintLayout rootLayout;
    public final TextView labelText;
    public final ConstraintLayout contentLayout;
    public final Button submitButton;
    public final ConstraintLayout formLayout;
    public final TextView subtitleText;
    public final EditText firstInput;
    public final View firstDivider;
    public final EditText secondInput;
    public final View secondDivider;
    public final EditText thirdInput;
    public final View thirdDivider;
    public final ImageView logoImage;
    public final LottieAnimationView animationView;
    public final RecyclerView itemList;
    public final TextView titleText;
    public final TextView footerText;

    /**
     * Takes 25 views and drops eight: headerImage, captionText, inputLayout, backgroundImage,
     * listLayout, cardView, listCard and messageText. The inputs and dividers alternate EditText
     * and View, and messageText, titleText and footerText are adjacent TextViews, so a shifted
     * position compiles and binds the wrong view.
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
        this.labelText = labelText;
        this.contentLayout = contentLayout;
        this.submitButton = submitButton;
        this.formLayout = formLayout;
        this.subtitleText = subtitleText;
        this.firstInput = firstInput;
        this.firstDivider = firstDivider;
        this.secondInput = secondInput;
        this.secondDivider = secondDivider;
        this.thirdInput = thirdInput;
        this.thirdDivider = thirdDivider;
        this.logoImage = logoImage;
        this.animationView = animationView;
        this.itemList = itemList;
        this.titleText = titleText;
        this.footerText = footerText;
    }

}
