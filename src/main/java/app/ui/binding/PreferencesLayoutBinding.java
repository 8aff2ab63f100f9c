/*
 * Binds the views of the terms screen and exposes the ones TermsFragment reads under their
 * layout-id names. inflate looks up fourteen views by id and passes them, with the root, to the
 * constructor. The constructor keeps seven of them as fields, and the getters return those fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priribex.meserhadashtv.R;

public final class PreferencesLayoutBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final Button actionButton;

    public final ConstraintLayout footerLayout;

    public final CheckBox checkBox;

    public final ScrollView scrollView;

    public final LinearLayout linearContainer;

    /**
     * The order must match the lookups in inflate: contentLayout receives btnBackText,
     * actionButton receives btnContinue, footerLayout receives btnExitApp, checkBox receives
     * checkTerms, scrollView receives scrollView and linearContainer receives termLayoutText.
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

    /**
     * Inflates fragment_terms and binds its views in the constructor's order; a missing view fails
     * with its resource name, as generated view binding does.
     */
    public static PreferencesLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater's result is cast to ConstraintLayout, so the returned view must be one, and
        // every lookup below searches from it.
        View root = inflater.inflate(R.layout.fragment_terms, parent, attachToParent);
        // Each lookup sits at the constructor position it fills. To add a view, insert its
        // parameter and its lookup at the same position; views of the same type can be swapped
        // without any error.
        return new PreferencesLayoutBinding(
                (ConstraintLayout) root,
                RequiredViews.find(root, R.id.bottomContainer),
                RequiredViews.find(root, R.id.btnBack),
                RequiredViews.find(root, R.id.btnBackText),
                RequiredViews.find(root, R.id.btnContinue),
                RequiredViews.find(root, R.id.btnExitApp),
                RequiredViews.find(root, R.id.btnExitAppInner),
                RequiredViews.find(root, R.id.checkTerms),
                RequiredViews.find(root, R.id.cityImage),
                RequiredViews.find(root, R.id.ivTerms),
                RequiredViews.find(root, R.id.mainContainer),
                RequiredViews.find(root, R.id.scrollView),
                RequiredViews.find(root, R.id.termLayoutText),
                RequiredViews.find(root, R.id.tvBackText),
                RequiredViews.find(root, R.id.tvScreenTitle));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /* The views by their layout ids, as TermsFragment reads them. */
    public Button getBtnContinue() {
        return actionButton;
    }

    /**
     * Named for btnBackText but returns the ConstraintLayout stored in contentLayout, so callers
     * get a layout, not a text view.
     */
    public ConstraintLayout getBtnBackText() {
        return contentLayout;
    }

    /**
     * Returns the btnExitApp view, which is stored as footerLayout.
     */
    public ConstraintLayout getBtnExitApp() {
        return footerLayout;
    }

    public CheckBox getCheckTerms() {
        return checkBox;
    }

    /**
     * Returns the termLayoutText view, which is stored as linearContainer.
     */
    public LinearLayout getTermLayoutText() {
        return linearContainer;
    }
}
