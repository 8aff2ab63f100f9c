/*
 * Clears the language fragment's dialog reference on a true signal. After that,
 * LanguageDialogDismissObserver finds it null and skips the dismiss and language step.
 */
package app.ui.settings.listeners;

import androidx.lifecycle.Observer;

import com.priribex.meserhadashtv.ui.settings.screens.LanguageSettingsFragment;

public final class LanguageDialogResetObserver implements Observer<Boolean> {
   public final LanguageSettingsFragment fragment;

   public LanguageDialogResetObserver(LanguageSettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Boolean aBoolean) {
      // Unboxing a null value here throws NullPointerException.
      if (aBoolean) {
         fragment.dialog = null;
      }
   }
}
