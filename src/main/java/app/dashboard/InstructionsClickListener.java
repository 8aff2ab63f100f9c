package app.dashboard;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.alert.AppPreferences;
import app.ui.binding.MainLayoutBinding;
import app.util.UtilsKt;

import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.data.get_instructions.GetInstructionsData;
import com.priribex.meserhadashtv.ui.dashboard.DashboardFragment;

import java.util.List;

/**
 * Switches the dashboard to the instructions section: layout, focus links, fonts, cards and
 * indicators, recording the section last.
 */
public final class InstructionsClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;

    public InstructionsClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        //Manages parent view layout
        List<GetInstructionsData.Instruction> instructions =
                (List<GetInstructionsData.Instruction>) fragment.getPreferencesViewModel().getInstructions().getValue();
        // A null or empty list counts as no instructions; this picks the helper that gets
        // noDataFoundFrame and decides whether the list takes focus at the end.
        boolean isInstructionAvailable = instructions != null && !instructions.isEmpty();
        if (isInstructionAvailable) {
            UtilsKt.disableFocusAndHide(fragment.binding.noDataFoundFrame);
        } else {
            UtilsKt.enableFocusAndShow(fragment.binding.noDataFoundFrame);
        }

        //Focus links follow the layout direction
        if (fragment.isRtlLanguage) {
            // Both branches pass the same index and list; only the direction of the focus links
            // differs.
            int instructionCount = fragment.instructionCount;
            RecyclerView rvEmergencyInstructions = (RecyclerView) fragment.findCachedViewById(R.id.rvEmergencyInstructions);
            fragment.setFocusLinksRtl(instructionCount, rvEmergencyInstructions);
        } else {
            int instructionCount = fragment.instructionCount;
            RecyclerView rvEmergencyInstructions = (RecyclerView) fragment.findCachedViewById(R.id.rvEmergencyInstructions);
            fragment.setFocusLinksLtr(instructionCount, rvEmergencyInstructions);
        }

        //Navigates to the instructions layout
        MainLayoutBinding binding = fragment.binding;
        Context context = fragment.requireContext();
        AppPreferences.AppLanguage locale = AppPreferences.Companion.getLocale(context);
        String languageCode = locale == null ? null : locale.getLocalName();
        // Only English and Russian use the expanded layout; a null locale or any other code does
        // not.
        boolean isOnExpandedLayout = "en".equals(languageCode) || "ru".equals(languageCode);

        binding.mainSettingsContainer.setVisibility(View.GONE);
        binding.mainDashBoardContainer.setVisibility(View.VISIBLE);

        //Disables all settings options
        UtilsKt.disableFocusAndHide(binding.btnChangeSoundSettings);
        UtilsKt.disableFocusAndHide(binding.btnChangeLocationSettings);
        UtilsKt.disableFocusAndHide(binding.btnChangeLanguageSettings);
        UtilsKt.disableFocusAndHide(binding.btnViewTermsAndConditions);
        UtilsKt.disableFocusAndHide(binding.btnAccessibilityInfo);
        UtilsKt.disableFocusAndHide(binding.btnAboutTheApp);

        //Shows the instructions list and hides the other lists
        binding.btnInstructions.requestFocus();
        // btnInstructions has already been given focus; the instructions title and list go to
        // enableFocusAndShow, the other titles and lists to disableFocusAndHide.
        UtilsKt.enableFocusAndShow(binding.tvEmergencyInstructionsTitle);
        UtilsKt.enableFocusAndShow(binding.rvEmergencyInstructions);
        UtilsKt.disableFocusAndHide(binding.rvMessagesAndUpdates);
        UtilsKt.disableFocusAndHide(binding.tvMessagesAndUpdatesTitle);
        UtilsKt.disableFocusAndHide(binding.rvAlertHistory);
        UtilsKt.disableFocusAndHide(binding.tvPastAlertsTitle);
        // The title stays visible but cannot take focus, so directional navigation skips it.
        binding.tvEmergencyInstructionsTitle.setFocusable(false);

        //Switches information to show instruction fields instead (disables not required fields)
        Typeface fontRubikBold = ResourcesCompat.getFont(fragment.requireContext(), R.font.rubikbold);
        Typeface fontRubikRegular = ResourcesCompat.getFont(fragment.requireContext(), R.font.rubikregular);

        // Only the description is bold; the date, price and time texts get regular weight even
        // though their cards are hidden below.
        binding.btnAlertsAndNews.setTypeface(fontRubikRegular);
        binding.btnMessagesAndUpdates.setTypeface(fontRubikRegular);
        binding.btnSettings.setTypeface(fontRubikRegular);
        binding.btnInstructions.setTypeface(fontRubikBold);
        binding.btnMessagesAndUpdatesSelected.setVisibility(View.GONE);
        binding.btnInstructionsSelected.setVisibility(View.VISIBLE);
        binding.btnAlertsAndNewsSelected.setVisibility(View.GONE);
        binding.btnSettingsSelected.setVisibility(View.GONE);

        //Hides alert's history icons
        fragment.binding.itemsInBackAlertsHistory.setVisibility(View.GONE);
        fragment.binding.itemsInFrontAlertsHistory.setVisibility(View.GONE);

        //Hides the other icons and shows the "more items" icon when more than three instructions exist
        fragment.binding.itemsInBackMessagesAndUpdates.setVisibility(View.GONE);
        fragment.binding.itemsInFrontMessagesAndUpdates.setVisibility(View.GONE);
        // Counts by instructionCount, not list size: 4 shows the more-items icon, 3 does not. The
        // side follows the expanded layout, not isRtlLanguage as in the alerts list.
        if (fragment.instructionCount > 3) {
            if (!isOnExpandedLayout) {
                View addToAlerts = binding.itemsInBackInstructions;
                addToAlerts.setVisibility(View.VISIBLE);
            } else {
                View addToAlerts = binding.itemsInFrontMessagesInstructions;
                addToAlerts.setVisibility(View.VISIBLE);
            }
        }

        // requestFocusFromTouch lets focus land even in touch mode; with no instructions, focus
        // stays on btnInstructions.
        if (isInstructionAvailable) {
            binding.rvEmergencyInstructions.requestFocusFromTouch();
            binding.rvEmergencyInstructions.requestFocus();
        }

        // Set last, so the steps above still see the previous section.
        fragment.currentSection = DashboardFragment.Section.INSTRUCTION;
    }
}
