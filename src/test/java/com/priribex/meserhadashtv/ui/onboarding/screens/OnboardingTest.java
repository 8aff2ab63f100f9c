/*
 * Walks the onboarding screens inside MainActivity. These are the welcome language choice and its
 * offline dialog, the numbered terms, the overlay permission step, the location search that
 * filters cities and streets and registers the chosen zone with the stub server, the sound choice,
 * and the finished screen. Each test opens the activity on one tab through open, which starts with
 * the LOCATION_ONBOARDING extra and switches tabs with showTab. The test then drives views and
 * reads the navigation destination or the saved preferences. Setup points the network at the stub,
 * fakes a connected Wi-Fi network and saves English as the locale.
 */
package com.priribex.meserhadashtv.ui.onboarding.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.alert.AlertAudio;
import app.alert.AppPreferences;
import app.events.ConfirmDialog;
import app.network.ServerConfig;
import com.priribex.meserhadashtv.MHApplication;
import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.data.Constants;
import com.priribex.meserhadashtv.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.function.BooleanSupplier;

import stubs.AlertServers;

/** The six onboarding screens, walked through MainActivity and its navigation graph. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private AlertServers servers;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        servers = new AlertServers(0);
        System.setProperty("server.url", servers.url());
        MHApplication.networkManager = new ServerConfig();
        MHApplication.networkManager.maxActive = 100;
        // A connected Wi-Fi network, as isNetworkAvailable checks it
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Capabilities with a Wi-Fi transport, attached to the active network, make the connection
        // check pass; the offline test sets them to null to fail it.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // English is saved first, so the English button on the welcome screen is the same-language
        // choice.
        prefs().edit().putString(AppPreferences.localeKey, "en_US").commit();
    }

    @After
    public void stop() {
        servers.stop();
        System.clearProperty("server.url");
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(context.getString(R.string.shared_preferences), Context.MODE_PRIVATE);
    }

    /** Opens MainActivity on onboarding tab [tab], as a restart into onboarding does for tab 0. */
    private Fragment open(int tab) {
        Intent intent = new Intent(context, MainActivity.class).putExtra(Constants.LOCATION_ONBOARDING, true);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // Tab 0 is where the activity opens, so only other tabs need showTab.
        if (tab != 0) activity.showTab(tab);
        // Draining the looper lets the navigation settle before the shown fragment is read.
        idle();
        return current();
    }

    private Fragment current() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private int destination() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getNavController().getCurrentDestination().getId();
    }

    private void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until [done] holds (network answers arrive on it), for at most 5 s. */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Makes 500 tries with a 10 ms sleep, about 5 s, then asserts.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private void later(long millis) {
        // Moves the looper clock, so posts delayed up to millis run; the terms and permissions
        // screens are read only after 250 ms.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void welcomeSameLanguageLoadsTheListsAndOpensTheTerms() throws Exception {
        WelcomeFragment welcome = (WelcomeFragment) open(0);
        // Hebrew holds the first focus. English matches the saved locale, so the lists load and
        // the terms screen follows without a restart.
        assertTrue(welcome.requireView().findViewById(R.id.btnHebrew).isFocused());
        welcome.requireView().findViewById(R.id.btnEnglish).performClick();
        waitFor(() -> destination() == R.id.termsFragment);
        assertEquals(AppPreferences.AppLanguage.en_US, AppPreferences.Companion.getLocale(context));
    }

    @Test
    public void welcomeOtherLanguageIsSavedAndRestartsIntoOnboarding() {
        WelcomeFragment welcome = (WelcomeFragment) open(0);
        welcome.requireView().findViewById(R.id.btnHebrew).performClick();
        // A different language is saved at once, and a restart intent carrying LOCATION_ONBOARDING
        // is started.
        assertEquals(AppPreferences.AppLanguage.iw_IL, AppPreferences.Companion.getLocale(context));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra(Constants.LOCATION_ONBOARDING, false));

        // The Russian button saves Russian, not Hebrew
        welcome = (WelcomeFragment) open(0);
        welcome.requireView().findViewById(R.id.btnRussian).performClick();
        assertEquals(AppPreferences.AppLanguage.ru_RU, AppPreferences.Companion.getLocale(context));
    }

    @Test
    public void welcomeWithoutConnectionShowsTheNoConnectionDialogAndExitGoesHome() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null capabilities make the network look down.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), null);
        WelcomeFragment welcome = (WelcomeFragment) open(0);
        welcome.requireView().findViewById(R.id.btnEnglish).performClick();
        idle();
        // The dialog is kept on the fragment and typed NO_CONNECTION.
        assertNotNull(welcome.noConnectionDialog);
        assertEquals(app.events.AlertAction.NO_CONNECTION, welcome.noConnectionDialog.dialogType);

        // The remote's BACK closes it; a new choice while still offline shows it again
        welcome.noConnectionDialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        // BACK removes the dialog fragment, found here by its NO_CONNECTION tag.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("NO_CONNECTION"));
        welcome.requireView().findViewById(R.id.btnEnglish).performClick();
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("NO_CONNECTION"));

        welcome.noConnectionDialog.dismiss();
        // Exit, pressed after the dialog is dismissed, starts a home intent.
        welcome.requireView().findViewById(R.id.btnExitApp).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void termsAreNumberedOnAcrossSectionsAcceptedAndLeadToPermissionsOrBack() {
        TermsFragment terms = (TermsFragment) open(1);
        // 250 ms lets the screen finish its delayed setup, after which the box is checked and the
        // button enabled and focused.
        later(250);
        assertTrue(terms.binding.checkBox.isChecked());
        assertTrue(terms.binding.actionButton.isEnabled());
        assertTrue(terms.binding.actionButton.isFocused());
        // There are five sections, and numbering runs on across them, so the second section's
        // first term is numbered 3.
        assertEquals(5, terms.binding.linearContainer.getChildCount());
        TextView second = terms.binding.linearContainer.getChildAt(1).findViewById(R.id.termText);
        assertTrue(second.getText().toString().startsWith("3. "));

        // Accepting saves the confirmation flag and moves to the permissions screen.
        terms.binding.actionButton.performClick();
        idle();
        assertTrue(prefs().getBoolean(AppPreferences.isUserConfirmTermKey, false));
        assertEquals(R.id.permissionsFragment, destination());

        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(R.id.termsFragment, destination());
        later(250);
        ((TermsFragment) current()).binding.contentLayout.performClick();
        idle();
        assertEquals(R.id.welcomeFragment, destination());
    }

    @Test
    public void permissionsContinueAsksForTheOverlayPermissionUntilGranted() {
        // Overlay drawing is denied, so continue must ask for it.
        ShadowSettings.setCanDrawOverlays(false);
        PermissionsFragment permissions = (PermissionsFragment) open(2);
        later(250);
        permissions.binding.actionButton.performClick();
        idle();
        ConfirmDialog dialog = permissions.permissionDialog;
        assertEquals(app.events.AlertAction.REQUEST_PERMISSIONS, dialog.dialogType);
        // The dialog's yes button opens the system overlay settings.
        dialog.requireView().findViewById(R.id.btnYes3).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());

        // Once the permission is granted, the same button moves on to location.
        ShadowSettings.setCanDrawOverlays(true);
        permissions.binding.actionButton.performClick();
        idle();
        assertEquals(R.id.locationFragment, destination());
    }

    @Test
    public void locationFiltersCitiesAsksForAStreetAndRegistersTheZone() throws Exception {
        InitialLocationSettingsFragment location = (InitialLocationSettingsFragment) open(3);
        // Three cities come from the stub. Streets load separately, and both must arrive before
        // typing.
        waitFor(() -> location.getAllCities().size() == 3);
        waitFor(() -> location.getNavigationViewModel().getStreetsData().getValue() != null);
        // "tel" narrows the cities to one row.
        location.binding.firstInput.setText("tel");
        RecyclerView list = location.binding.itemList;
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Choosing 5001 through its click handler opens the street input with a subtitle naming
        // the city.
        location.onSegmentClicked(location.getAllCities().stream().filter(s -> "5001".equals(s.getId())).findFirst().get());
        assertEquals(View.VISIBLE, location.binding.secondInput.getVisibility());
        assertEquals("Choose a street in Tel Aviv - Yafo", location.binding.subtitleText.getText().toString());

        // The street Herzl and house number 12 complete the address before submitting.
        location.onCityNameClicked("Herzl");
        location.binding.thirdInput.setText("12");
        location.binding.submitButton.performClick();
        // Submitting registers the zone, and the wait covers the network round trip. Afterwards
        // 5003 is the saved segment, a uuid exists and the registered areas include 5003.
        waitFor(() -> destination() == R.id.soundFragment);
        assertEquals("5003", prefs().getString(AppPreferences.mySegmentIdKey, ""));
        assertFalse(prefs().getString(AppPreferences.uuidKey, "").isEmpty());
        assertTrue(prefs().getString(AppPreferences.registeredAreasKey, "").contains("5003"));
    }

    /** Android filters on a worker thread: the list keeps [before] rows until the results are published on the main thread. */
    private void assertRowsChangeOnPublish(Filter filter, String query, RecyclerView list, int before, int after) throws Exception {
        // performFiltering is protected, so reflection calls it on a worker as Android does. Its
        // results are not published, so the list must still show before rows.
        Thread worker = new Thread(() -> ReflectionHelpers.callInstanceMethod(filter, "performFiltering", ClassParameter.from(CharSequence.class, query)));
        worker.start();
        worker.join();
        assertEquals(before, list.getAdapter().getItemCount());
        // The public filter call then publishes its results, and the list must show after rows.
        filter.filter(query);
        assertEquals(after, list.getAdapter().getItemCount());
    }

    @Test
    public void locationShownAgainListsEachCityOnceAndItsListsChangeOnlyOnTheMainThread() throws Exception {
        InitialLocationSettingsFragment location = (InitialLocationSettingsFragment) open(3);
        waitFor(() -> location.getAllCities().size() == 3);
        waitFor(() -> location.getNavigationViewModel().getStreetsData().getValue() != null);
        // The view is destroyed and made again, as when the screen comes back from the back stack
        FragmentManager fragments = location.getParentFragmentManager();
        // Detaching and attaching destroys and rebuilds the view without removing the fragment;
        // the city list must stay at three, not double.
        fragments.beginTransaction().detach(location).commitNow();
        fragments.beginTransaction().attach(location).commitNow();
        idle();
        assertEquals(3, location.getAllCities().size());

        RecyclerView list = location.binding.itemList;
        // "a" matches two cities and "ha" one. After choosing 5001, "e" matches three streets and
        // "her" one.
        location.binding.firstInput.setText("a");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertRowsChangeOnPublish(location.getCitiesAdapter().getFilter(), "ha", list, 2, 1);
        location.onSegmentClicked(location.getAllCities().stream().filter(s -> "5001".equals(s.getId())).findFirst().get());
        location.binding.secondInput.setText("e");
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertRowsChangeOnPublish(location.getStreetsAdapter().getFilter(), "her", list, 3, 1);
    }

    @Test
    public void locationOnAHebrewScreenRefusesLatinLettersAndAFailedRegistrationSaysSo() throws Exception {
        prefs().edit().putString(AppPreferences.localeKey, "iw_IL").commit();
        InitialLocationSettingsFragment location = (InitialLocationSettingsFragment) open(3);
        waitFor(() -> location.getAllCities().size() == 3);
        location.binding.firstInput.setText("Haifa");
        idle();
        // On a Hebrew screen, Latin input matches nothing, even a real city name.
        assertEquals(0, location.binding.itemList.getAdapter().getItemCount());

        location.binding.firstInput.setText("חיפה");
        waitFor(() -> location.binding.itemList.getAdapter().getItemCount() == 1);
        location.onSegmentClicked(location.getAllCities().stream().filter(s -> "6001".equals(s.getId())).findFirst().get());
        // With the stub stopped, registration fails: a toast says so and the loading view hides.
        servers.stop();
        location.binding.submitButton.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Failed to save your location, please try again later", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void soundMuteHidesTheTestAndContinueSavesTypeAndVolume() {
        InitialSoundSettingsFragment sound = (InitialSoundSettingsFragment) open(4);
        // Secondary then quaternary is expected to select the low red alert sound and set the
        // area's volume to Low.
        sound.binding.cardSecondary.performClick();
        sound.binding.cardQuaternary.performClick();
        assertEquals(AlertAudio.SoundType.LowRedAlertSound, sound.selectedAlarmSound);
        assertEquals(AlertAudio.VolumeLevel.Low, AlertAudio.AlertAudioCompanion.getVolumeLevel(context, AlertAudio.VolumeArea.MyArea));

        // The primary card mutes: the footer hides and the card container is disabled.
        sound.binding.cardPrimary.performClick();
        assertEquals(View.GONE, sound.binding.footerLayout.getVisibility());
        assertFalse(sound.binding.cardContainer.isEnabled());

        // The tertiary card restores the footer. Continue saves High volume and the high alarm
        // sound, then moves to the finished screen.
        sound.binding.cardTertiary.performClick();
        assertEquals(View.VISIBLE, sound.binding.footerLayout.getVisibility());
        sound.binding.actionButton.performClick();
        idle();
        assertEquals(AlertAudio.VolumeLevel.High, AlertAudio.AlertAudioCompanion.getVolumeLevel(context, AlertAudio.VolumeArea.MyArea));
        assertEquals(AlertAudio.SoundType.HighAlarmSound, AppPreferences.Companion.getSoundMyLocation(context));
        assertEquals(R.id.finishedFragment, destination());
    }

    @Test
    public void soundLeavingAStoredMuteKeepsTheStoredSoundsCard() {
        // With a stored sound and Mute volume, picking quaternary must select the stored sound's
        // card (secondary) and not the container.
        AppPreferences.Companion.setSoundMyLocation(context, AlertAudio.SoundType.HighRedAlertSound);
        AlertAudio.AlertAudioCompanion.setVolumeLevel(context, AlertAudio.VolumeArea.MyArea, AlertAudio.VolumeLevel.Mute);
        InitialSoundSettingsFragment sound = (InitialSoundSettingsFragment) open(4);
        sound.binding.cardQuaternary.performClick();
        assertEquals(AlertAudio.SoundType.LowRedAlertSound, sound.selectedAlarmSound);
        assertTrue(sound.binding.cardSecondary.isSelected());
        assertFalse(sound.binding.cardContainer.isSelected());
    }

    @Test
    public void finishedOpensTheDashboardOnlyWithTheOverlayPermission() {
        // Without overlay permission, continue shows the REQUEST_PERMISSIONS dialog and stays put;
        // with it, navigation reaches the dashboard.
        ShadowSettings.setCanDrawOverlays(false);
        FinishedFragment finished = (FinishedFragment) open(5);
        finished.requireView().findViewById(R.id.btnContinue).performClick();
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("REQUEST_PERMISSIONS"));
        assertEquals(R.id.finishedFragment, destination());

        ShadowSettings.setCanDrawOverlays(true);
        finished.requireView().findViewById(R.id.btnContinue).performClick();
        idle();
        assertEquals(R.id.navigation_dashboard, destination());
    }
}
