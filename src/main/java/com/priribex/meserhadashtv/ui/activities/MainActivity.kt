/*
 * Sets up the one activity: binds the shell views, sends the exit button to the home screen, and
 * ties view-model streams to observers for tab changes, loading and the dashboard. On a fresh
 * start, intent extras choose the first screen, and showTab turns a tab number into a graph
 * destination reached with a cleared back stack.
 */
package com.priribex.meserhadashtv.ui.activities

import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.locale.DashboardObserver
import app.locale.InjectableActivity
import app.locale.LoadingObserver
import app.locale.NavigationVisibilityListener
import app.locale.NetworkObserver
import app.locale.NextTabObserver
import app.locale.PreviousTabObserver
import app.location.InstructionsViewModel
import app.location.SegmentsViewModel
import app.network2.NetworkLiveData
import app.ui.binding.ItemLayoutBinding
import app.util.buildNavOptions
import app.util.goToHomeScreen
import com.priribex.meserhadashtv.R
import com.priribex.meserhadashtv.data.Constants

/**
 * The app's only launcher activity: hosts the navigation graph (splash, onboarding, dashboard and
 * settings) and moves between the onboarding steps as the shared view model asks.
 */
class MainActivity : InjectableActivity() {

    lateinit var binding: ItemLayoutBinding
    private lateinit var navController: NavController
    private val segmentsViewModel: SegmentsViewModel by viewModels()
    private val instructionsViewModel: InstructionsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        binding = ItemLayoutBinding(
            findViewById(R.id.mainLayout),
            findViewById(R.id.splashScreen),
            findViewById(R.id.btnExitApp),
            findViewById(R.id.loading),
            findViewById(R.id.firstPanel),
            findViewById(R.id.secondPanel),
            findViewById(R.id.thirdPanel),
            findViewById(R.id.fourthPanel),
            findViewById(R.id.fifthPanel),
            findViewById(R.id.sixthPanel)
        )
        // The cast throws if the container holds no fragment, or holds one that is not a
        // NavHostFragment.
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        binding.btnExitApp.setOnClickListener { navHost.goToHomeScreen() }

        // The observers below first receive values once the activity is started, after onCreate,
        // so showTab called from them finds navController set.
        navController = navHost.navController
        navController.addOnDestinationChangedListener(NavigationVisibilityListener(this))
        segmentsViewModel.mainFragment.observe(this, NextTabObserver(this))
        segmentsViewModel.detailFragment.observe(this, PreviousTabObserver(this))
        instructionsViewModel.progressVisibilityData.observe(this, LoadingObserver(this))
        instructionsViewModel.progressVisibility.observe(this, DashboardObserver(this))
        NetworkLiveData(application).observe(this, NetworkObserver.instance)

        // Only a fresh start reads the extras; after recreation the navigation state is restored
        // and the extras are not applied again.
        if (savedInstanceState == null) {
            when {
                // The location extra is checked first and wins; with none of the three extras, the
                // graph's start destination stays.
                intent.getBooleanExtra(Constants.LOCATION_ONBOARDING, false) -> showTab(0)
                intent.getBooleanExtra(Constants.INSTRUCTIONS_SCREEN, false) ||
                    intent.getBooleanExtra(Constants.DASHBOARD_SCREEN, false) -> showTab(ONBOARDING_TABS.size)
            }
        }
    }

    /**
     * Tab 0 is the welcome screen, 1 to 5 the next onboarding steps, and 6 the dashboard; any other
     * tab is ignored. Each step replaces the one before it.
     */
    fun showTab(tab: Int) {
        // Tab 3 maps to locationFragment and tab 6 (ONBOARDING_TABS.size) to the dashboard, while
        // 7 or -1 return without navigating.
        val destination = when (tab) {
            in ONBOARDING_TABS.indices -> ONBOARDING_TABS[tab]
            ONBOARDING_TABS.size -> R.id.navigation_dashboard
            else -> return
        }
        // Navigating to the current destination would rebuild it, so a repeated tab is skipped.
        if (navController.currentDestination?.id == destination) return
        navController.navigate(destination, null, buildNavOptions {
            // Popping the whole graph inclusively leaves the new screen as the only back-stack
            // entry, so Back cannot return to the previous step.
            popUpTo(R.id.nav_graph) { inclusive = true }
        })
    }

    companion object {
        /**
         * Position in this array is the tab number, so inserting a step renumbers the later steps
         * and moves the dashboard tab.
         */
        private val ONBOARDING_TABS = intArrayOf(
            R.id.welcomeFragment,
            R.id.termsFragment,
            R.id.permissionsFragment,
            R.id.locationFragment,
            R.id.soundFragment,
            R.id.finishedFragment
        )
    }
}
