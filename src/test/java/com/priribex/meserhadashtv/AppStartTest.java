/*
 * Starts MHApplication and MainActivity under Robolectric and checks what start-up sets up and
 * which screen the splash leads to. launch runs the activity through its whole lifecycle and then
 * drains the main looper, so the splash's posted routing has finished before anything is asserted.
 * nav reads the NavController from the host fragment. returningUser writes the saved preferences
 * that mark a user who accepted the terms and chose a segment. The tests then check which service
 * was started and which destination is current. Robolectric gives each test a fresh application
 * and storage, so preferences written in one test are not seen by another.
 */
package com.priribex.meserhadashtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import app.alert.AppPreferences;
import app.di.AppComponent;
import com.google.firebase.FirebaseApp;
import com.priribex.meserhadashtv.services.SegmentsService;
import com.priribex.meserhadashtv.ui.activities.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The app's start: MHApplication, injection, MainActivity with its graph, and the splash's routes. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Robolectric creates the manifest's application before each test, and the cast holds only if
     * that application is MHApplication.
     */
    private final MHApplication app = (MHApplication) RuntimeEnvironment.getApplication();

    private MainActivity launch(Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible. Idling
        // then runs the work those steps posted, such as the splash's navigation.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private NavController nav(MainActivity activity) {
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
    }

    private void returningUser(String segmentVersion) {
        // Writes to the preferences file whose name the app reads from
        // R.string.shared_preferences. commit() writes at once, so the values are in place before
        // the activity launches.
        app.getSharedPreferences(app.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit()
                .putString(AppPreferences.uuidKey, "uuid-1")
                .putBoolean(AppPreferences.isUserConfirmTermKey, true)
                .putString(AppPreferences.mySegmentIdKey, "5001")
                .putString(AppPreferences.segmentVersionKey, segmentVersion)
                .putString(AppPreferences.segmentLocalKey, "en_US")
                .commit();
    }

    @Test
    @Config(qualifiers = "ar")
    public void firstRunTakesTheDeviceLanguage() {
        // The "ar" qualifier gives the first run an Arabic device locale, which maps to ar_EG.
        assertEquals(AppPreferences.AppLanguage.ar_EG, AppPreferences.Companion.getLocale(app));
    }

    @Test
    @Config(qualifiers = "fr")
    public void anOtherDeviceLanguageFallsBackToEnglish() {
        // French is not one of the app's languages, so the locale is en_US.
        assertEquals(AppPreferences.AppLanguage.en_US, AppPreferences.Companion.getLocale(app));
    }

    @Test
    public void startSetsUpNetworkDatabaseFirebaseChannelsAndInjection() {
        // These are values that application start-up leaves in MHApplication's static fields; 100
        // is the network manager's maxActive limit.
        assertEquals(100, MHApplication.networkManager.maxActive);
        assertNotNull(MHApplication.networkManager.opener);
        assertNotNull(MHApplication.database.segmentDao());
        assertNotNull(MHApplication.playerHolder);
        assertNotNull(FirebaseApp.getInstance());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both notification channels must exist once start-up is done, before any notification is
        // posted.
        assertNotNull(nm.getNotificationChannel("748449"));
        assertNotNull(nm.getNotificationChannel("channel_01"));
        assertTrue(app.generatedComponent() instanceof AppComponent);

        MainActivity activity = launch(new Intent(app, MainActivity.class));
        // Checks that injection reached the activity and gave it an activity component of the
        // generated AppComponent.
        assertTrue(activity.injected);
        assertTrue(activity.generatedComponent() instanceof AppComponent.ActivityComponentImpl);
    }

    @Test
    public void firstVisitGoesFromTheSplashToTheWelcomeScreen() {
        MainActivity activity = launch(new Intent(app, MainActivity.class));
        // With no saved preferences the splash routes to the welcome screen and hides itself.
        assertEquals(R.id.welcomeFragment, nav(activity).getCurrentDestination().getId());
        assertEquals(View.GONE, activity.binding.splashScreen.getVisibility());
    }

    @Test
    public void returningUserWithOldSegmentsUpdatesThemAndGoesToTheDashboard() {
        // An empty segment version leads to a start of SegmentsService. The otherwise identical
        // user with version "7" further down starts none.
        returningUser("");
        MainActivity activity = launch(new Intent(app, MainActivity.class));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(SegmentsService.class.getName(), service.getComponent().getClassName());
        assertEquals(R.id.navigation_dashboard, nav(activity).getCurrentDestination().getId());
    }

    @Test
    public void acceptedTermsAndAZoneWithoutAnIdentifierUpdateTheSegmentsAndGoToTheDashboard() {
        returningUser("7");
        // Only the uuid is removed; the accepted terms and the segment stay saved.
        app.getSharedPreferences(app.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit()
                .remove(AppPreferences.uuidKey).commit();
        MainActivity activity = launch(new Intent(app, MainActivity.class));
        assertEquals(SegmentsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(R.id.navigation_dashboard, nav(activity).getCurrentDestination().getId());
    }

    @Test
    public void returningUserWithCurrentSegmentsGoesStraightToTheDashboard() {
        returningUser("7");
        MainActivity activity = launch(new Intent(app, MainActivity.class));
        // Null means the launch started no service at all.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(R.id.navigation_dashboard, nav(activity).getCurrentDestination().getId());
    }

    @Test
    public void showTabMovesBetweenTheStepsAndOnToTheDashboard() {
        MainActivity activity = launch(new Intent(app, MainActivity.class));
        // Step 3 is the location step of onboarding.
        activity.showTab(3);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.locationFragment, nav(activity).getCurrentDestination().getId());
        // -1 and 7 are outside the steps, and the destination stays at the location step.
        activity.showTab(-1);
        activity.showTab(7);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.locationFragment, nav(activity).getCurrentDestination().getId());
        // Step 6 leaves onboarding for the dashboard.
        activity.showTab(6);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.navigation_dashboard, nav(activity).getCurrentDestination().getId());
        // Only the destinations the graph holds: the dashboard replaced the onboarding steps.
        assertNull(nav(activity).getPreviousBackStackEntry());
    }

    @Test
    public void extrasOpenOnboardingOrTheDashboard() {
        // The LOCATION_ONBOARDING extra opens the welcome screen.
        MainActivity onboarding = launch(new Intent(app, MainActivity.class).putExtra("LOCATION_ONBOARDING", true));
        assertEquals(R.id.welcomeFragment, nav(onboarding).getCurrentDestination().getId());
        // Written after the first launch, so only the second launch, with the ALERT extra, sees a
        // returning user.
        returningUser("7");
        MainActivity alert = launch(new Intent(app, MainActivity.class).putExtra("ALERT", true));
        assertEquals(R.id.navigation_dashboard, nav(alert).getCurrentDestination().getId());
    }

    @Test
    public void everyGlobalActionOfTheGraphLeadsToItsScreen() {
        NavController nav = nav(launch(new Intent(app, MainActivity.class)));
        // Each pair is a global action id followed by the destination id it must lead to.
        int[][] actions = {
            {R.id.action_global_to_welcome_fragment, R.id.welcomeFragment},
            {R.id.action_global_to_navigation_dashboard, R.id.navigation_dashboard},
            {R.id.action_global_to_sound_settings_fragment, R.id.soundSettingsFragment},
            {R.id.action_global_to_location_settings_fragment, R.id.locationSettingsFragment},
            {R.id.action_global_to_language_settings_fragment, R.id.languageSettingsFragment},
            {R.id.action_global_to_information_settings_fragment, R.id.informationSettingsFragment},
            {R.id.action_global_to_accessibility_settings_fragment, R.id.accessibilitySettingsFragment},
            {R.id.action_global_to_about_settings_fragment, R.id.aboutSettingsFragment},
        };
        for (int[] action : actions) {
            // Reads the action and node from the graph without navigating, so no screen has to
            // start for this check.
            assertEquals(action[1], nav.getGraph().getAction(action[0]).getDestinationId());
            assertNotNull(nav.getGraph().findNode(action[1]));
        }
    }
}
