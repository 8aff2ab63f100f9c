/*
 * Hides the language screen's action layout, then calls UtilsKt.restartAppWithFlag with the
 * fragment and the "DASHBOARD_SCREEN" flag.
 */
package app.ui.settings.listeners;

import android.view.View;

import com.priribex.meserhadashtv.ui.settings.screens.LanguageSettingsFragment;
import app.util.UtilsKt;

public final class LanguageDashboardRunnable implements Runnable {
   public final LanguageSettingsFragment fragment;

   public LanguageDashboardRunnable(LanguageSettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      // This changes a view through the binding, so run must execute on the main thread.
      fragment.binding.actionLayout.setVisibility(View.GONE);
      UtilsKt.restartAppWithFlag(fragment, "DASHBOARD_SCREEN");
   }
}
