/*
 * Holds the views of a form screen whose root is an InsetsAnimationLinearLayout: three text inputs
 * each followed by a divider view, a submit button, a Lottie animation, a RecyclerView list and
 * two text views. The constructor takes 21 views by position and keeps 15 of them; getRoot hands
 * back the root for use as the screen's content view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.priribex.meserhadashtv.utils.keyboard.InsetsAnimationLinearLayout;

public final class KeyboardLayoutBinding {
    public final InsetsAnimationLinearLayout rootLayout;
    public final ConstraintLayout contentLayout;
    public final Button submitButton;
    public final ConstraintLayout formLayout;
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
    public final TextView subtitleText;

    /**
     * The six views not kept are imageView, labelText, bottomLayout, fifthImage, topLayout and
     * messageText. Inputs and dividers alternate EditText then View, so each divider is the one
     * right after its input; swapping two EditText arguments still compiles but pairs an input
     * with the wrong divider.
     */
    public KeyboardLayoutBinding(InsetsAnimationLinearLayout rootLayout, ImageView imageView,
                                 ConstraintLayout contentLayout, Button submitButton, ConstraintLayout formLayout, TextView labelText,
                                 ConstraintLayout bottomLayout, EditText firstInput, View firstDivider, EditText secondInput,
                                 View secondDivider, EditText thirdInput, View thirdDivider, ImageView logoImage,
                                 ImageView fifthImage, LottieAnimationView animationView, ConstraintLayout topLayout, RecyclerView itemList,
                                 TextView messageText, TextView titleText, TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.submitButton = submitButton;
        this.formLayout = formLayout;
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
        this.subtitleText = subtitleText;
    }

    /**
     * Returns the InsetsAnimationLinearLayout root rather than a ConstraintLayout, so callers that
     * need the root must accept that type.
     */
    public InsetsAnimationLinearLayout getRoot() {
        return rootLayout;
    }
}
