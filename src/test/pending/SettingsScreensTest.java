package com.priribex.meserhadashtv.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import org.robolectric.RuntimeEnvironment;

import app.alert.AlertAudio;
import app.alert.AppPreferences;
import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * PENDING (kept out of the test tree): needs MainActivity, the dashboard and the onboarding screens
 * in the build. Each test opens the dashboard as the app does after a restart (DASHBOARD_SCREEN),
 * clicks a settings item, and does that screen's job through its own buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private MainActivity openDashboard() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, MainActivity.class).putExtra("DASHBOARD_SCREEN", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        Robolectric.flushForegroundThreadScheduler();
        return controller.get();
    }

    private Fragment current(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private int destination(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getNavController().getCurrentDestination().getId();
    }

    private MainActivity openSettingsItem(int itemId, int expectedDestination) {
        MainActivity activity = openDashboard();
        activity.findViewById(R.id.btnSettings).performClick();
        activity.findViewById(itemId).performClick();
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expectedDestination, destination(activity));
        return activity;
    }

    @Test
    public void soundSettingsSaveTheChosenStrengthAndSound() {
        MainActivity activity = openSettingsItem(R.id.btnChangeSoundSettings, R.id.soundSettingsFragment);
        activity.findViewById(R.id.btnVolumeSoftContainer).performClick();
        activity.findViewById(R.id.btnRedAlertSound).performClick();
        activity.findViewById(R.id.btnContinue).performClick();
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AlertAudio.VolumeLevel.Low, AlertAudio.AlertAudioCompanion.getVolumeLevel(activity, AlertAudio.VolumeArea.MyArea));
        assertEquals(AlertAudio.SoundType.LowRedAlertSound, AppPreferences.Companion.getSoundMyLocation(activity));
        assertEquals(R.id.navigation_dashboard, destination(activity));
    }

    @Test
    public void backFromEachSettingsScreenReturnsToTheDashboardSettings() {
        MainActivity activity = openSettingsItem(R.id.btnAccessibilityInfo, R.id.accessibilitySettingsFragment);
        activity.findViewById(R.id.btnBackText).performClick();
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_dashboard, destination(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainSettingsContainer).getVisibility());
    }

    @Test
    public void informationShowsTheNumberedTerms() {
        MainActivity activity = openSettingsItem(R.id.btnViewTermsAndConditions, R.id.informationSettingsFragment);
        TextView first = activity.findViewById(R.id.termText);
        assertTrue(first.getText().toString().startsWith("1. "));
    }

    @Test
    public void aboutCopiesTheIdentifier() {
        MainActivity activity = openSettingsItem(R.id.btnAboutTheApp, R.id.aboutSettingsFragment);
        String id = AppPreferences.Companion.getUuid(activity);
        assertEquals(id, ((TextView) activity.findViewById(R.id.identifierValue)).getText().toString());
        activity.findViewById(R.id.copyText).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(id));
    }

    @Test
    public void languageChoiceIsSavedAndRestartsIntoTheDashboard() {
        MainActivity activity = openSettingsItem(R.id.btnChangeLanguageSettings, R.id.languageSettingsFragment);
        activity.findViewById(R.id.btnRussian).performClick();
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppPreferences.AppLanguage.ru_RU, AppPreferences.Companion.getLocale(activity));
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("DASHBOARD_SCREEN", false));
    }
}
