/*
 * Sets the language screen's action layout to GONE, removing it from layout. Since it changes a
 * view, it must run on the main thread.
 */
package app.ui.settings.listeners;

import android.view.View;

import com.priribex.meserhadashtv.ui.settings.screens.LanguageSettingsFragment;

public final class LanguageHideRunnable implements Runnable {
   public final LanguageSettingsFragment fragment;

   public LanguageHideRunnable(LanguageSettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      fragment.binding.actionLayout.setVisibility(View.GONE);
   }
}
