/*
 * Drives MainActivity under Robolectric through each settings screen against a local AlertServers
 * HTTP server, then checks stored preferences, navigation and what the screens show. Before every
 * test, start() launches the server on a free port, publishes its URL in the server.url system
 * property, installs a fresh ServerConfig as the shared network manager, reports Wi-Fi and commits
 * the preferences; stop() shuts the server down and clears the property. Each test reaches its
 * screen through openSettingsItem, which builds a new activity, so everything start() writes is in
 * place first. Network answers arrive on the main looper, which is why waitFor polls and idles it
 * instead of asserting straight away.
 */
package com.priribex.meserhadashtv.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.alert.AlertAudio;
import app.alert.AppPreferences;
import app.events.AlertAction;
import app.events.ConfirmDialog;
import app.location.SegmentsViewModel;
import app.network.ServerConfig;
import com.priribex.meserhadashtv.MHApplication;
import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.data.Constants;
import com.priribex.meserhadashtv.data.MHDataWrapper;
import com.priribex.meserhadashtv.data.streets.StreetsFromServerData;
import com.priribex.meserhadashtv.ui.activities.MainActivity;
import com.priribex.meserhadashtv.ui.settings.screens.LocationSettingsFragment;
import com.priribex.meserhadashtv.ui.settings.screens.SoundSettingsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import stubs.AlertServers;

/**
 * The six settings screens, each opened from the dashboard's settings tab as a TV user does after
 * onboarding (a device identifier, accepted terms and a registered zone are stored), then used
 * through its own buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Robolectric's application context; the same instance serves the preferences written in
     * start(), the system services shadowed there and the intent that builds the activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private AlertServers servers;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, so url() is read afterwards rather than
        // assumed; a new server is built for every test.
        servers = new AlertServers(0);
        // Set before this test builds any activity or ServerConfig, so code that reads the
        // property on start-up finds this test's server; stop() clears it again.
        System.setProperty("server.url", servers.url());
        // MHApplication.networkManager is static and outlives a single test, so a new ServerConfig
        // is installed each time. maxActive limits how many requests run at once
        // (NetworkManagerTest holds them all queued with 0), and 100 keeps the screens' calls from
        // being held back by a small limit.
        MHApplication.networkManager = new ServerConfig();
        MHApplication.networkManager.maxActive = 100;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as Wi-Fi, so a connection is always present; in
        // locationWithoutTheServerOffersTheWifiSettings the no-connection dialog therefore comes
        // from the stopped server, not from the device's network state.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // commit() writes synchronously, so the values are stored before openSettingsItem builds
        // the activity. The en_US locale selects the English names the tests look for, such as
        // Haifa, and 34.77, 32.06 is stored as the selected centre together with segment 5003.
        context.getSharedPreferences(context.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit()
                .putString(AppPreferences.localeKey, "en_US")
                .putString(AppPreferences.uuidKey, "3f1c2a9e-0b7d-4e51-9a2c-5d8e7f6a1b20")
                .putBoolean(AppPreferences.isUserConfirmTermKey, true)
                .putString(AppPreferences.mySegmentIdKey, "5003")
                .putString(AppPreferences.selectedCenterXKey, "34.77")
                .putString(AppPreferences.selectedCenterYKey, "32.06")
                .commit();
    }

    @After
    public void stop() {
        // stop(0) closes the server at once, with no grace period for exchanges still running.
        servers.stop();
        System.clearProperty("server.url");
    }

    /** Runs the main looper until [done] holds (network answers arrive on it), for at most 15 s. */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round runs what is due on the main looper, where the answers are delivered, then
        // sleeps 10 ms so the server and other threads can progress; the final assert fails the
        // test once the rounds run out, for example when the server never answers.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The NavHostFragment's child manager tracks the fragment now shown as its primary navigation
     * fragment, so this returns the open screen for the caller to cast.
     */
    private Fragment current() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * The settings tab has no destination of its own and lives inside navigation_dashboard, as
     * assertBackToSettingsTab shows.
     */
    private int destination() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getNavController().getCurrentDestination().getId();
    }

    /**
     * After the click, 300 ms of main-looper time are run, so tasks the click posts, including
     * ones delayed by up to 300 ms, finish before the next step.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Opens the dashboard as a restart into it does, then its settings tab and the item [itemId]. */
    /** Opens Location from the settings tab, types Haifa once the cities are there and chooses it. */
    private void chooseHaifaInLocationSettings() throws Exception {
        LocationSettingsFragment location = (LocationSettingsFragment) openSettingsItem(R.id.btnChangeLocationSettings, R.id.locationSettingsFragment);
        // rvCities is the screen's result list; it is looked up once and read again by the waits
        // below.
        RecyclerView list = activity.findViewById(R.id.rvCities);
        // The user types once the cities are there.
        waitFor(() -> !location.getCities().isEmpty());
        ((EditText) activity.findViewById(R.id.etLocation)).setText("Haifa");
        // An adapter count of 1 is not enough: the row must also be laid out as a child, or
        // getChildAt(0) below returns null. Typing Haifa narrows the list to that one city.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // Callers press Continue next, so the helper returns only once the choice has enabled it.
        waitFor(() -> activity.findViewById(R.id.btnContinue).isEnabled());
    }

    /**
     * Mirrors a restart into the dashboard: the DASHBOARD_SCREEN extra, then setup() for create,
     * start and resume. The wait is there because the dashboard destination and its settings
     * button may appear only after the looper runs. The tab's container is checked before the item
     * is clicked, so a failure points at the step that went wrong, and the returned fragment is
     * the screen just opened.
     */
    private Fragment openSettingsItem(int itemId, int expectedDestination) throws Exception {
        Intent intent = new Intent(context, MainActivity.class).putExtra(Constants.DASHBOARD_SCREEN, true);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> destination() == R.id.navigation_dashboard && activity.findViewById(R.id.btnSettings) != null);
        click(R.id.btnSettings);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainSettingsContainer).getVisibility());
        click(itemId);
        assertEquals(expectedDestination, destination());
        return current();
    }

    /**
     * Leaving any settings screen must land on the dashboard destination with the settings
     * container shown, not on the dashboard's other content.
     */
    private void assertBackToSettingsTab() {
        assertEquals(R.id.navigation_dashboard, destination());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainSettingsContainer).getVisibility());
    }

    @Test
    public void soundTestIsStoppedByTheDialogAndSaveKeepsTypeAndStrength() throws Exception {
        // Soft volume together with the red alert sound is expected to be saved as volume Low and
        // type LowRedAlertSound: the stored type joins the sound and its strength.
        SoundSettingsFragment sound = (SoundSettingsFragment) openSettingsItem(R.id.btnChangeSoundSettings, R.id.soundSettingsFragment);
        click(R.id.btnVolumeSoftContainer);
        click(R.id.btnRedAlertSound);
        List<MediaPlayer> players = new ArrayList<>();
        // Every media source gets a 500 ms duration and no preparation delay, so the shadow
        // players can start. The listener, set only now, records the players created from here on
        // in creation order, which makes players.get(0) the first test's player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        click(R.id.btnTestSound);
        ConfirmDialog dialog = sound.getTestSoundDialog();
        // The dialog type separates the test-sound dialog from the screen's other ConfirmDialog
        // uses. btnYes2 closes it, and the looper is idled so the dismissal has run before isAdded
        // is checked.
        assertEquals(AlertAction.TEST_SOUND, dialog.dialogType);
        dialog.requireView().findViewById(R.id.btnYes2).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
        // A second test plays on a new player; the first one's is released, not left behind
        click(R.id.btnTestSound);
        // END is the state that release() leaves a MediaPlayer in, so the first player was
        // released when the second test started.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(1)).getState());
        sound.getTestSoundDialog().requireView().findViewById(R.id.btnYes2).performClick();
        ShadowLooper.idleMainLooper();
        // Nothing is kept before Save
        assertEquals(AlertAudio.SoundType.HighAlarmSound, AppPreferences.Companion.getSoundMyLocation(context));

        // Continue is the Save button. Only now are Low and LowRedAlertSound stored, the latter
        // replacing the HighAlarmSound asserted just above.
        click(R.id.btnContinue);
        assertEquals(AlertAudio.VolumeLevel.Low, AlertAudio.AlertAudioCompanion.getVolumeLevel(context, AlertAudio.VolumeArea.MyArea));
        assertEquals(AlertAudio.SoundType.LowRedAlertSound, AppPreferences.Companion.getSoundMyLocation(context));
        assertBackToSettingsTab();
    }

    @Test
    public void soundLeavingAStoredMuteKeepsTheStoredSoundsCard() throws Exception {
        // The stored state is red alert at high strength, muted. Choosing soft must turn that into
        // LowRedAlertSound with cardSecondary, not cardView, selected, so the stored sound
        // survives leaving Mute.
        AppPreferences.Companion.setSoundMyLocation(context, AlertAudio.SoundType.HighRedAlertSound);
        AlertAudio.AlertAudioCompanion.setVolumeLevel(context, AlertAudio.VolumeArea.MyArea, AlertAudio.VolumeLevel.Mute);
        SoundSettingsFragment sound = (SoundSettingsFragment) openSettingsItem(R.id.btnChangeSoundSettings, R.id.soundSettingsFragment);
        click(R.id.btnVolumeSoftContainer);
        assertEquals(AlertAudio.SoundType.LowRedAlertSound, sound.alarmSoundType);
        assertTrue(sound.binding.cardSecondary.isSelected());
        assertFalse(sound.binding.cardView.isSelected());
    }

    @Test
    public void locationRegistersTheNewCityAndTheDashboardShowsIt() throws Exception {
        // Continue sends the registration. 6001 is the id the local server's data gives Haifa, and
        // the stored segment changes from 5003 to it; the dashboard label is filled in later,
        // hence the second wait.
        chooseHaifaInLocationSettings();
        click(R.id.btnContinue);
        waitFor(() -> destination() == R.id.navigation_dashboard);
        assertEquals("6001", AppPreferences.Companion.getSegmentId(context));
        waitFor(() -> "Haifa".equals(((TextView) activity.findViewById(R.id.tvCurrentLocationValue)).getText().toString()));
    }

    @Test
    public void locationStreetsArrivingAfterTheCityWasChosenFillTheStreetList() throws Exception {
        LocationSettingsFragment location = (LocationSettingsFragment) openSettingsItem(R.id.btnChangeLocationSettings, R.id.locationSettingsFragment);
        // Activity-scoped instance; clearing and later resetting its streetsData makes the streets
        // arrive after the city has been chosen.
        SegmentsViewModel lists = new ViewModelProvider(activity).get(SegmentsViewModel.class);
        waitFor(() -> !location.getCities().isEmpty() && lists.getStreetsData().getValue() != null);
        // The streets have not arrived yet when the user chooses Tel Aviv
        MHDataWrapper<StreetsFromServerData> streets = lists.getStreetsData().getValue();
        lists.getStreetsData().setValue(null);
        ((EditText) activity.findViewById(R.id.etLocation)).setText("Tel");
        RecyclerView list = activity.findViewById(R.id.rvCities);
        // Typing Tel leaves a single match, Tel Aviv; the street field must show even though no
        // streets are there yet.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.etStreetLocation).getVisibility());

        // Restoring the saved answer after the choice must fill the street list: the same rvCities
        // list then shows street matches, and Her leaves exactly one.
        lists.getStreetsData().setValue(streets);
        ((EditText) activity.findViewById(R.id.etStreetLocation)).setText("Her");
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
    }

    @Test
    public void locationWithoutTheServerOffersTheWifiSettings() throws Exception {
        chooseHaifaInLocationSettings();
        // Stopped only after the cities loaded and Haifa was chosen, so only the registration sent
        // by Continue meets a closed server.
        servers.stop();
        click(R.id.btnContinue);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("NO_CONNECTION") != null);
        // The loading indicator must be hidden again once the request has failed. The dialog's
        // exit button then requests the system Wi-Fi settings, which are read from the shadow's
        // record of started activities rather than launched.
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        ConfirmDialog dialog = (ConfirmDialog) activity.getSupportFragmentManager().findFragmentByTag("NO_CONNECTION");
        dialog.requireView().findViewById(R.id.exitBtnNoConnection).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void languageChoiceIsSavedAndRestartsIntoTheDashboard() throws Exception {
        // Choosing Russian stores ru_RU and restarts the activity. peekNextStartedActivity waits
        // without consuming the intent that getNextStartedActivity then takes, and the restart
        // carries DASHBOARD_SCREEN, so it reopens the dashboard as openSettingsItem does.
        openSettingsItem(R.id.btnChangeLanguageSettings, R.id.languageSettingsFragment);
        click(R.id.btnRussian);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(AppPreferences.AppLanguage.ru_RU, AppPreferences.Companion.getLocale(context));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getBooleanExtra(Constants.DASHBOARD_SCREEN, false));
    }

    @Test
    public void informationShowsTheNumberedTermsAndItsBackKeyReturnsToSettings() throws Exception {
        // A first term beginning with 1. shows the numbering. Back goes through the activity's
        // OnBackPressedDispatcher, the path the back key takes, and the looper is idled so the pop
        // has run.
        openSettingsItem(R.id.btnViewTermsAndConditions, R.id.informationSettingsFragment);
        TextView first = activity.findViewById(R.id.termText);
        assertTrue(first.getText().toString().startsWith("1. "));
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertBackToSettingsTab();
    }

    @Test
    public void accessibilityHasTheFocusOnItsBackButtonWhichReturnsToSettings() throws Exception {
        // On a TV the D-pad starts from the focused view, so the back button must hold focus when
        // the screen opens.
        openSettingsItem(R.id.btnAccessibilityInfo, R.id.accessibilitySettingsFragment);
        assertTrue(activity.findViewById(R.id.btnBackText).isFocused());
        click(R.id.btnBackText);
        assertBackToSettingsTab();
    }

    @Test
    public void aboutShowsVersionsAndCopiesTheIdentifier() throws Exception {
        // The identifier shown and copied is the uuid written in start(), and the OS version is
        // Robolectric's Build.VERSION.RELEASE. Clicking copyText puts the id into the first item
        // of the primary clip and shows a toast ending with it.
        openSettingsItem(R.id.btnAboutTheApp, R.id.aboutSettingsFragment);
        String id = AppPreferences.Companion.getUuid(context);
        assertEquals(id, ((TextView) activity.findViewById(R.id.identifierValue)).getText().toString());
        assertEquals(android.os.Build.VERSION.RELEASE, ((TextView) activity.findViewById(R.id.osVersionValue)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.versionValue)).getText().toString().startsWith("1.0.0"));
        assertTrue(activity.findViewById(R.id.copyText).isFocused());
        click(R.id.copyText);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(id));
    }

    @Test
    public void shortcutsOpenTheAlertsAndSettingsTabsAndExitGoesHome() throws Exception {
        // From About, btnAlertsAndNews leads to the dashboard's own container. Settings, then
        // sound, then settings again shows that the tab is reachable from inside a screen. Finally
        // btnExitApp, pressed on the language screen, starts the home screen through a
        // CATEGORY_HOME intent.
        openSettingsItem(R.id.btnAboutTheApp, R.id.aboutSettingsFragment);
        click(R.id.btnAlertsAndNews);
        assertEquals(R.id.navigation_dashboard, destination());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainDashBoardContainer).getVisibility());

        click(R.id.btnSettings);
        click(R.id.btnChangeSoundSettings);
        click(R.id.btnSettings);
        assertBackToSettingsTab();

        click(R.id.btnChangeLanguageSettings);
        click(R.id.btnExitApp);
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
