/*
 * Holds the views of the instructions screen, each looked up once by id so callers reach them by
 * field. inflate builds the layout without a parent and wraps it, and getRoot returns the
 * top-level LinearLayout that the caller attaches. The lookups are unchecked, so an id missing
 * from the layout leaves its field null instead of failing here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priribex.meserhadashtv.R;

/**
 * Views of activity_instructions that InstructionsActivity and its section listeners read.
 */
public final class ActivityInstructionsBinding {
    public final LinearLayout rootView;
    public final TextView tvAppTitle1;
    public final TextView btnOpenDashboard;
    public final TextView btnExitApp1;
    public final LinearLayout btnExitApp;
    public final TextView tvTitleOne;
    public final TextView tvTitleTwo;
    public final TextView tvTitleThree;
    public final TextView tvTitleFour;
    public final TextView tvTitleFive;
    /**
     * Pointer views are typed as plain View, so any view class in the layout fits.
     */
    public final View tvTitleOnePointer;
    public final View tvTitleTwoPointer;
    public final View tvTitleThreePointer;
    public final View tvTitleFourPointer;
    public final View tvTitleFivePointer;
    public final LinearLayout sideMenuInstructions;
    public final ScrollView scrollViewInstruction;
    public final ScrollView infoTextScrollView;
    public final LinearLayout cvAlert;
    public final TextView tvAlertType;
    public final TextView tvAlertLocation;
    public final TextView tvAlertSubtext;
    public final ImageView ivAlert;

    /**
     * Private, so inflate is the only way to build one.
     */
    private ActivityInstructionsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById searches the root and its descendants, so each id must appear once under
        // the root for the right view to be bound.
        tvAppTitle1 = rootView.findViewById(R.id.tvAppTitle1);
        btnOpenDashboard = rootView.findViewById(R.id.btnOpenDashboard);
        btnExitApp1 = rootView.findViewById(R.id.btnExitApp1);
        btnExitApp = rootView.findViewById(R.id.btnExitApp);
        tvTitleOne = rootView.findViewById(R.id.tvTitleOne);
        tvTitleTwo = rootView.findViewById(R.id.tvTitleTwo);
        tvTitleThree = rootView.findViewById(R.id.tvTitleThree);
        tvTitleFour = rootView.findViewById(R.id.tvTitleFour);
        tvTitleFive = rootView.findViewById(R.id.tvTitleFive);
        tvTitleOnePointer = rootView.findViewById(R.id.tvTitleOnePointer);
        tvTitleTwoPointer = rootView.findViewById(R.id.tvTitleTwoPointer);
        tvTitleThreePointer = rootView.findViewById(R.id.tvTitleThreePointer);
        tvTitleFourPointer = rootView.findViewById(R.id.tvTitleFourPointer);
        tvTitleFivePointer = rootView.findViewById(R.id.tvTitleFivePointer);
        sideMenuInstructions = rootView.findViewById(R.id.sideMenuInstructions);
        scrollViewInstruction = rootView.findViewById(R.id.scrollViewInstruction);
        infoTextScrollView = rootView.findViewById(R.id.infoTextScrollView);
        cvAlert = rootView.findViewById(R.id.cvAlert);
        tvAlertType = rootView.findViewById(R.id.tvAlertType);
        tvAlertLocation = rootView.findViewById(R.id.tvAlertLocation);
        tvAlertSubtext = rootView.findViewById(R.id.tvAlertSubtext);
        ivAlert = rootView.findViewById(R.id.ivAlert);
    }

    /**
     * The same object as rootView.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityInstructionsBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout root unattached; the cast
        // throws ClassCastException unless that root is a LinearLayout.
        return new ActivityInstructionsBinding((LinearLayout) inflater.inflate(R.layout.activity_instructions, null, false));
    }
}
