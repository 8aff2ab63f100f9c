/*
 * Reacts to a true signal by dismissing the language fragment's current dialog and then
 * re-applying the language stored in shared preferences through fragment.applyLanguage. A false
 * signal does nothing. A true signal also does nothing once fragment.dialog has been cleared.
 */
package app.ui.settings.listeners;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.ui.settings.screens.LanguageSettingsFragment;

import app.alert.AppPreferences;

public final class LanguageDialogDismissObserver implements Observer<Boolean> {
   public final LanguageSettingsFragment fragment;

   public LanguageDialogDismissObserver(LanguageSettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Boolean aBoolean) {
      // The Boolean is unboxed here, so a null value throws NullPointerException.
      if (aBoolean) {
         DialogFragment dialog = fragment.dialog;
         if (dialog != null) {
            dialog.dismiss();
            // Re-apply the stored language once the dialog is closed
            Context context = fragment.requireContext();
            // The preferences file is named by the shared_preferences string resource. A missing
            // locale key yields en_US.name().
            String string = context.getSharedPreferences(context.getResources()
                  .getString(R.string.shared_preferences), Context.MODE_PRIVATE)
                  .getString(AppPreferences.localeKey, AppPreferences.AppLanguage.en_US.name());
            AppPreferences.AppLanguage language;
            if (string == null) {
               language = null;
            } else {
               // valueOf throws IllegalArgumentException if the stored text is not the name of an
               // AppLanguage constant.
               language = AppPreferences.AppLanguage.valueOf(string);
            }
            // iw_IL is used only when the stored string came back null.
            fragment.applyLanguage(language == null ? AppPreferences.AppLanguage.iw_IL : language);
         }
      }
   }
}
