/*
 * Switches the dashboard to the messages-and-updates section when clicked. It decides whether
 * messages exist from the pendingSilentPushes list that MessagesObserver stores on the view model,
 * then sets the no-data frame and the focus links to match. It hides the settings container and
 * buttons and shows only the messages list and its title. The messages button is marked as
 * selected with a bold font and a visible card, and an overflow indicator appears when
 * messageCount is above three. Focus ends on the messages list when there are messages, and
 * currentSection becomes MESSAGES last.
 */
package app.dashboard;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.alert.AppPreferences;
import app.ui.binding.MainLayoutBinding;
import app.util.UtilsKt;

import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.ui.dashboard.DashboardFragment;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class ShowMessagesClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;

    public ShowMessagesClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ShowMessagesClickListener showMessagesClickListener = this;
        // Every step below re-reads the fragment's binding and checks it for null, so the binding
        // must stay non-null for the whole click.
        DashboardFragment dashboardFragment = showMessagesClickListener.fragment;
        Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
        // A null list and an empty list both count as no messages, which shows the no-data frame
        // below.
        Collection pendingSilentPushes = dashboardFragment.getDashboardViewModel().pendingSilentPushes;
        // hasMessages is computed once and drives both the no-data frame at the top and the final
        // move of focus at the bottom.
        boolean hasMessages = !(pendingSilentPushes == null || pendingSilentPushes.isEmpty());
        // obj2 stays null unless a saved locale is found below; null matches neither "en" nor
        // "ru", so the back indicator is chosen in that case.
        Object obj2 = null;
        if (hasMessages) {
            MainLayoutBinding mainLayoutBinding = dashboardFragment.binding;
            Intrinsics.checkNotNull(mainLayoutBinding);
            LinearLayout noDataFoundFrame = mainLayoutBinding.noDataFoundFrame;
            Intrinsics.checkNotNullExpressionValue(noDataFoundFrame, "binding.noDataFoundFrame");
            UtilsKt.disableFocusAndHide(noDataFoundFrame);
        } else {
            MainLayoutBinding mainLayoutBinding2 = dashboardFragment.binding;
            Intrinsics.checkNotNull(mainLayoutBinding2);
            LinearLayout noDataFoundFrame2 = mainLayoutBinding2.noDataFoundFrame;
            Intrinsics.checkNotNullExpressionValue(noDataFoundFrame2, "binding.noDataFoundFrame");
            UtilsKt.enableFocusAndShow(noDataFoundFrame2);
        }
        // The focus links use isRtlLanguage and the messageCount last stored by MessagesObserver;
        // the list view is looked up here through findCachedViewById, while the rest of the method
        // uses binding.
        if (dashboardFragment.isRtlLanguage) {
            int messageCount = dashboardFragment.messageCount;
            // The count passed is messageCount, not the size of pendingSilentPushes;
            // MessagesObserver writes both from the same filtered list.
            RecyclerView rvMessagesAndUpdates = (RecyclerView) dashboardFragment.findCachedViewById(R.id.rvMessagesAndUpdates);
            Intrinsics.checkNotNullExpressionValue(rvMessagesAndUpdates, "rvMessagesAndUpdates");
            dashboardFragment.setFocusLinksRtl(messageCount, rvMessagesAndUpdates);
        } else {
            int messageCount = dashboardFragment.messageCount;
            RecyclerView rvMessagesAndUpdates2 = (RecyclerView) dashboardFragment.findCachedViewById(R.id.rvMessagesAndUpdates);
            Intrinsics.checkNotNullExpressionValue(rvMessagesAndUpdates2, "rvMessagesAndUpdates");
            dashboardFragment.setFocusLinksLtr(messageCount, rvMessagesAndUpdates2);
        }
        MainLayoutBinding mainLayoutBinding3 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding3);
        // These checks throw if the fragment or the binding is null, before the saved locale is
        // read.
        Intrinsics.checkNotNullParameter(dashboardFragment, "<this>");
        Intrinsics.checkNotNullParameter(mainLayoutBinding3, "binding");
        AppPreferences.Companion companion = AppPreferences.Companion;
        Context requireContext = dashboardFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // The indicator side is decided from this saved locale code, separately from the
        // isRtlLanguage flag that chose the focus links above.
        AppPreferences.AppLanguage locale = companion.getLocale(requireContext);
        if (locale != null) {
            obj2 = locale.getLocalName();
        }
        // English and Russian use the "front" (right) indicator, as the list grows to the right
        boolean z = Intrinsics.areEqual(obj2, "en") || Intrinsics.areEqual(obj2, "ru");
        MainLayoutBinding mainLayoutBinding4 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding4);
        // The settings container is hidden (8 is View.GONE) and the dashboard container is shown
        // (0 is View.VISIBLE) before the single buttons and lists are adjusted.
        mainLayoutBinding4.mainSettingsContainer.setVisibility(8);
        MainLayoutBinding mainLayoutBinding5 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding5);
        View view2 = mainLayoutBinding5.mainDashBoardContainer;
        Intrinsics.checkNotNullExpressionValue(view2, "binding.mainDashBoardContainer");
        view2.setVisibility(0);
        MainLayoutBinding mainLayoutBinding6 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding6);
        ConstraintLayout constraintLayout2 = mainLayoutBinding6.btnChangeSoundSettings;
        Intrinsics.checkNotNullExpressionValue(constraintLayout2, "binding.btnChangeSoundSettings");
        // The six settings buttons are passed to disableFocusAndHide one after another; any new
        // settings button needs the same call here to stay out of this section.
        UtilsKt.disableFocusAndHide(constraintLayout2);
        MainLayoutBinding mainLayoutBinding7 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding7);
        ConstraintLayout constraintLayout3 = mainLayoutBinding7.btnChangeLocationSettings;
        Intrinsics.checkNotNullExpressionValue(constraintLayout3, "binding.btnChangeLocationSettings");
        UtilsKt.disableFocusAndHide(constraintLayout3);
        MainLayoutBinding mainLayoutBinding8 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding8);
        ConstraintLayout constraintLayout4 = mainLayoutBinding8.btnChangeLanguageSettings;
        Intrinsics.checkNotNullExpressionValue(constraintLayout4, "binding.btnChangeLanguageSettings");
        UtilsKt.disableFocusAndHide(constraintLayout4);
        MainLayoutBinding mainLayoutBinding9 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding9);
        ConstraintLayout constraintLayout5 = mainLayoutBinding9.btnViewTermsAndConditions;
        Intrinsics.checkNotNullExpressionValue(constraintLayout5, "binding.btnViewTermsAndConditions");
        UtilsKt.disableFocusAndHide(constraintLayout5);
        MainLayoutBinding mainLayoutBinding10 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding10);
        ConstraintLayout constraintLayout6 = mainLayoutBinding10.btnAccessibilityInfo;
        Intrinsics.checkNotNullExpressionValue(constraintLayout6, "binding.btnAccessibilityInfo");
        UtilsKt.disableFocusAndHide(constraintLayout6);
        MainLayoutBinding mainLayoutBinding11 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding11);
        ConstraintLayout constraintLayout7 = mainLayoutBinding11.btnAboutTheApp;
        Intrinsics.checkNotNullExpressionValue(constraintLayout7, "binding.btnAboutTheApp");
        UtilsKt.disableFocusAndHide(constraintLayout7);
        MainLayoutBinding mainLayoutBinding12 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding12);
        // btnMessagesAndUpdates takes focus before the other lists are hidden. When there are messages, focus
        // moves on to the messages list at the end.
        mainLayoutBinding12.btnMessagesAndUpdates.requestFocus();
        MainLayoutBinding mainLayoutBinding13 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding13);
        TextView tvEmergencyInstructionsTitle = mainLayoutBinding13.tvEmergencyInstructionsTitle;
        Intrinsics.checkNotNullExpressionValue(tvEmergencyInstructionsTitle, "binding.tvEmergencyInstructionsTitle");
        // Of the three lists, only the messages list and its title go through enableFocusAndShow;
        // the instructions list, the alert history list and their titles go through
        // disableFocusAndHide.
        UtilsKt.disableFocusAndHide(tvEmergencyInstructionsTitle);
        MainLayoutBinding mainLayoutBinding14 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding14);
        RecyclerView rvEmergencyInstructions3 = mainLayoutBinding14.rvEmergencyInstructions;
        Intrinsics.checkNotNullExpressionValue(rvEmergencyInstructions3, "binding.rvEmergencyInstructions");
        UtilsKt.disableFocusAndHide(rvEmergencyInstructions3);
        MainLayoutBinding mainLayoutBinding15 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding15);
        RecyclerView rvMessagesAndUpdates = mainLayoutBinding15.rvMessagesAndUpdates;
        Intrinsics.checkNotNullExpressionValue(rvMessagesAndUpdates, "binding.rvMessagesAndUpdates");
        UtilsKt.enableFocusAndShow(rvMessagesAndUpdates);
        MainLayoutBinding mainLayoutBinding16 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding16);
        TextView tvMessagesAndUpdatesTitle = mainLayoutBinding16.tvMessagesAndUpdatesTitle;
        Intrinsics.checkNotNullExpressionValue(tvMessagesAndUpdatesTitle, "binding.tvMessagesAndUpdatesTitle");
        UtilsKt.enableFocusAndShow(tvMessagesAndUpdatesTitle);
        MainLayoutBinding mainLayoutBinding17 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding17);
        RecyclerView rvAlertHistory = mainLayoutBinding17.rvAlertHistory;
        Intrinsics.checkNotNullExpressionValue(rvAlertHistory, "binding.rvAlertHistory");
        UtilsKt.disableFocusAndHide(rvAlertHistory);
        MainLayoutBinding mainLayoutBinding18 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding18);
        TextView tvPastAlertsTitle = mainLayoutBinding18.tvPastAlertsTitle;
        Intrinsics.checkNotNullExpressionValue(tvPastAlertsTitle, "binding.tvPastAlertsTitle");
        UtilsKt.disableFocusAndHide(tvPastAlertsTitle);
        MainLayoutBinding mainLayoutBinding19 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding19);
        // This comes after enableFocusAndShow on the same title, so the title ends up not
        // focusable whatever that call set; moving it earlier would let that call decide.
        mainLayoutBinding19.tvMessagesAndUpdatesTitle.setFocusable(false);
        MainLayoutBinding mainLayoutBinding20 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding20);
        // The indicators of the alerts history and instructions rows are hidden outright; the
        // messages indicators are handled only in the count check further down.
        mainLayoutBinding20.itemsInBackAlertsHistory.setVisibility(8);
        MainLayoutBinding mainLayoutBinding21 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding21);
        mainLayoutBinding21.itemsInFrontAlertsHistory.setVisibility(8);
        MainLayoutBinding mainLayoutBinding22 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding22);
        mainLayoutBinding22.itemsInBackInstructions.setVisibility(8);
        MainLayoutBinding mainLayoutBinding23 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding23);
        mainLayoutBinding23.itemsInFrontMessagesInstructions.setVisibility(8);
        // Bold goes only to btnMessagesAndUpdates and regular to the other three texts. Both fonts are loaded
        // again on every click.
        Typeface boldFont = ResourcesCompat.getFont(dashboardFragment.requireContext(), R.font.rubikbold);
        Typeface regularFont = ResourcesCompat.getFont(dashboardFragment.requireContext(), R.font.rubikregular);
        MainLayoutBinding mainLayoutBinding24 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding24);
        mainLayoutBinding24.btnAlertsAndNews.setTypeface(regularFont);
        MainLayoutBinding mainLayoutBinding25 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding25);
        mainLayoutBinding25.btnMessagesAndUpdates.setTypeface(boldFont);
        MainLayoutBinding mainLayoutBinding26 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding26);
        mainLayoutBinding26.btnSettings.setTypeface(regularFont);
        MainLayoutBinding mainLayoutBinding27 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding27);
        mainLayoutBinding27.btnInstructions.setTypeface(regularFont);
        MainLayoutBinding mainLayoutBinding28 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding28);
        // Of the four cards, only btnMessagesAndUpdatesSelected stays visible.
        mainLayoutBinding28.btnMessagesAndUpdatesSelected.setVisibility(0);
        MainLayoutBinding mainLayoutBinding29 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding29);
        mainLayoutBinding29.btnInstructionsSelected.setVisibility(8);
        MainLayoutBinding mainLayoutBinding30 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding30);
        mainLayoutBinding30.btnAlertsAndNewsSelected.setVisibility(8);
        MainLayoutBinding mainLayoutBinding31 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding31);
        mainLayoutBinding31.btnSettingsSelected.setVisibility(8);
        // An indicator appears from four messages up: 4
        // shows it, 3 does not. Only the chosen indicator is turned on; the other is not hidden
        // here.
        if (dashboardFragment.messageCount > 3) {
            // z is true only for "en" or "ru", which picks the front indicator; any other locale,
            // or none, picks the back one. With 5 messages and locale "en", only
            // itemsInFrontMessagesAndUpdates is made visible.
            if (!z) {
                MainLayoutBinding mainLayoutBinding32 = dashboardFragment.binding;
                Intrinsics.checkNotNull(mainLayoutBinding32);
                View itemsInBackEnglishMessagesAndUpdates = mainLayoutBinding32.itemsInBackMessagesAndUpdates;
                Intrinsics.checkNotNullExpressionValue(itemsInBackEnglishMessagesAndUpdates, "binding.itemsInBackMessagesAndUpdates");
                itemsInBackEnglishMessagesAndUpdates.setVisibility(0);
            } else {
                MainLayoutBinding mainLayoutBinding33 = dashboardFragment.binding;
                Intrinsics.checkNotNull(mainLayoutBinding33);
                View itemsInFrontMessagesAndUpdates3 = mainLayoutBinding33.itemsInFrontMessagesAndUpdates;
                Intrinsics.checkNotNullExpressionValue(itemsInFrontMessagesAndUpdates3, "binding.itemsInFrontMessagesAndUpdates");
                itemsInFrontMessagesAndUpdates3.setVisibility(0);
            }
        }
        // Touch-mode focus is requested before plain focus, so the list can take focus even when
        // the device is in touch mode. With no messages, focus stays on btnMessagesAndUpdates.
        if (hasMessages) {
            MainLayoutBinding mainLayoutBinding34 = dashboardFragment.binding;
            Intrinsics.checkNotNull(mainLayoutBinding34);
            mainLayoutBinding34.rvMessagesAndUpdates.requestFocusFromTouch();
            MainLayoutBinding mainLayoutBinding35 = dashboardFragment.binding;
            Intrinsics.checkNotNull(mainLayoutBinding35);
            mainLayoutBinding35.rvMessagesAndUpdates.requestFocus();
        }
        // This is set last, after all views are arranged; MessagesObserver checks for MESSAGES, so
        // new message lists now also update the no-data frame and the indicators.
        dashboardFragment.currentSection = DashboardFragment.Section.MESSAGES;
    }
}
