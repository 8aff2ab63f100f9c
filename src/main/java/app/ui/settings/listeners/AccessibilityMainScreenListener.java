/*
 * Returns from the accessibility settings screen to the dashboard when clicked. It marks
 * MAIN_SCREEN as the screen type in the menu view model, then navigates with the global dashboard
 * action.
 */
package app.ui.settings.listeners;

import android.view.View;

import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.ui.settings.screens.AccessibilitySettingsFragment;

import app.location.MenuViewModel;
import app.dashboard.ScreenType;
import app.util.UtilsKt;

public final class AccessibilityMainScreenListener implements View.OnClickListener {
   public final AccessibilitySettingsFragment fragment;

   public AccessibilityMainScreenListener(AccessibilitySettingsFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * The view model is taken from fragment.viewModel.getValue() and cast, so a value that is not a
    * MenuViewModel throws ClassCastException before any navigation.
    */
   @Override
   public final void onClick(View v) {
      ((MenuViewModel) fragment.viewModel.getValue()).setScreenType(ScreenType.MAIN_SCREEN);
      UtilsKt.findNavController(fragment).navigate(R.id.action_global_to_navigation_dashboard);
   }
}
