/*
 * Back-button handler for the location settings screen; it passes the owning fragment to
 * UtilsKt.goToHomeScreen and ignores the clicked view.
 */
package app.ui.settings.listeners;

import android.view.View;

import com.priribex.meserhadashtv.ui.settings.screens.LocationSettingsFragment;
import app.util.UtilsKt;

public final class LocationBackListener implements View.OnClickListener {
   public final LocationSettingsFragment fragment;

   public LocationBackListener(LocationSettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      UtilsKt.goToHomeScreen(fragment);
   }
}
