/*
 * Observer that, on any instructions value, null or empty included, navigates from the splash to
 * the dashboard through the global action; the list itself is not read.
 */
package app.ui.splash;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.data.get_instructions.GetInstructionsData;
import com.priribex.meserhadashtv.ui.splash.SplashFragment;

import java.util.List;

/**
 * Leaves the splash for the dashboard once the area's instructions have been asked for; only the
 * first value moves on, later ones find the splash gone.
 */
public final class SplashFinishObserver implements Observer<List<GetInstructionsData.Instruction>> {
    public final SplashFragment fragment;

    public SplashFinishObserver(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<GetInstructionsData.Instruction> instructions) {
        NavController navController = NavHostFragment.findNavController(fragment);
        NavDestination destination = navController.getCurrentDestination();
        // Navigation runs only while the splash is the current destination, so a second value that
        // arrives after leaving it does nothing instead of navigating again.
        if (destination != null && destination.getId() == R.id.splashFragment) {
            navController.navigate(R.id.action_global_to_navigation_dashboard);
        }
    }
}
