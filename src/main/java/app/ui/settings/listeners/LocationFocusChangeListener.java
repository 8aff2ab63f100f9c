/*
 * When a view gains focus, passes the focused view inside it to
 * LocationSettingsFragment.showKeyboard. Losing focus, or a null view, does nothing.
 */
package app.ui.settings.listeners;

import android.view.View;

import com.priribex.meserhadashtv.ui.settings.screens.LocationSettingsFragment;

public final class LocationFocusChangeListener implements View.OnFocusChangeListener {
   public final LocationSettingsFragment fragment;

   public LocationFocusChangeListener(LocationSettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onFocusChange(View v, boolean hasFocus) {
      if (hasFocus && v != null) {
         // findFocus returns v itself or its focused descendant, and may return null.
         View focused = v.findFocus();
         fragment.showKeyboard(focused);
      }
   }
}
