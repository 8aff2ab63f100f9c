/*
 * Holds eight views of a scrolling screen, some under names unlike their parameters: titleText is
 * kept as btnAlertsAndNews, footerLayout as btnExitApp, subtitleText as btnSettings and
 * linearLayout as listLayout. The other seven constructor arguments are dropped.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ScrollLayoutBinding {
    public final ConstraintLayout rootView;
    public final TextView btnAlertsAndNews;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout btnExitApp;
    public final TextView btnSettings;
    public final ScrollView scrollView;
    public final LinearLayout listLayout;
    public final TextView footerText;

    /**
     * Six arguments are TextViews and only three are kept, so a shifted TextView argument compiles
     * and binds the wrong one.
     */
    public ScrollLayoutBinding(ConstraintLayout rootView, TextView titleText, ImageView iconImage,
                               ConstraintLayout contentLayout, ConstraintLayout footerLayout, TextView messageText,
                               TextView subtitleText, ConstraintLayout innerLayout, CardView dataCard,
                               ScrollView scrollView, CardView infoCard, LinearLayout linearLayout,
                               TextView captionText, TextView labelText, TextView footerText) {
        this.rootView = rootView;
        this.btnAlertsAndNews = titleText;
        this.contentLayout = contentLayout;
        this.btnExitApp = footerLayout;
        this.btnSettings = subtitleText;
        this.scrollView = scrollView;
        this.listLayout = linearLayout;
        this.footerText = footerText;
    }

    /**
     * Returns the view passed as the constructor's first argument.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
