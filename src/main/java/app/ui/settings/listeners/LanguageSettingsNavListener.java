/*
 * Click handler on the language screen that sets SETTINGS_SCREEN in the menu view model, then
 * navigates with the global dashboard action through the fragment's nav controller.
 */
package app.ui.settings.listeners;

import android.view.View;

import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.ui.settings.screens.LanguageSettingsFragment;

import app.dashboard.ScreenType;
import app.util.UtilsKt;

public final class LanguageSettingsNavListener implements View.OnClickListener {
   public final LanguageSettingsFragment fragment;

   public LanguageSettingsNavListener(LanguageSettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      // The view argument is unused, so the listener can be shared between views.
      fragment.getMenuViewModel().setScreenType(ScreenType.SETTINGS_SCREEN);
      UtilsKt.findNavController(fragment).navigate(R.id.action_global_to_navigation_dashboard);
   }
}
