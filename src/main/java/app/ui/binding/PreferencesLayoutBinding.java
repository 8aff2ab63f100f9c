package app.ui.binding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PreferencesLayoutBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final Button actionButton;

    public final ConstraintLayout footerLayout;

    public final CheckBox checkBox;

    public final ScrollView scrollView;

    public final LinearLayout linearContainer;

    /**
     * Fifteen views come in and seven are kept: root, content and footer layouts, button, check
     * box, scroll view and linear container. Because the extra* arguments are dropped, argument
     * order alone decides which view lands in each field.
     */
    public PreferencesLayoutBinding(
            ConstraintLayout rootView,
            ConstraintLayout extraLayout1,
            ImageView extraImage1,
            ConstraintLayout contentLayout,
            Button actionButton,
            ConstraintLayout footerLayout,
            TextView extraText1,
            CheckBox checkBox,
            ImageView extraImage2,
            ImageView extraImage3,
            ConstraintLayout extraLayout2,
            ScrollView scrollView,
            LinearLayout linearContainer,
            TextView extraText2,
            TextView extraText3
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.footerLayout = footerLayout;
        this.checkBox = checkBox;
        this.scrollView = scrollView;
        this.linearContainer = linearContainer;
    }
}
