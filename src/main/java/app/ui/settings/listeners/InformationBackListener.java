/*
 * Back-button handler for the information screen that passes its owning fragment to
 * UtilsKt.goToHomeScreen, ignoring which view was clicked.
 */
package app.ui.settings.listeners;

import android.view.View;

import com.priribex.meserhadashtv.ui.settings.screens.InformationFragment;
import app.util.UtilsKt;

public final class InformationBackListener implements View.OnClickListener {
   public final InformationFragment fragment;

   public InformationBackListener(InformationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      UtilsKt.goToHomeScreen(fragment);
   }
}
