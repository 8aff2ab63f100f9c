package app.ui.settings.listeners;

import android.view.View;

import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.ui.settings.screens.AccessibilitySettingsFragment;

import app.location.MenuViewModel;
import app.dashboard.ScreenType;

/**
 * Click handler that reads the menu view model through the fragment's delegate, casts it, and sets
 * MAIN_SCREEN before the dashboard action id is used.
 */
public final class AccessibilityMainScreenListener implements View.OnClickListener {
   public final AccessibilitySettingsFragment fragment;

   public AccessibilityMainScreenListener(AccessibilitySettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      ((MenuViewModel) fragment.menuViewModel$delegate.getValue()).setScreenType(ScreenType.MAIN_SCREEN);
      b.a.i.o(fragment).j(R.id.action_global_to_navigation_dashboard);
   }
}
