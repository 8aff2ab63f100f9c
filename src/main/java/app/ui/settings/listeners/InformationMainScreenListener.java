/*
 * Click handler on the information screen that sets the fragment's menu view model to MAIN_SCREEN,
 * then navigates with action_global_to_navigation_dashboard through the fragment's nav controller.
 */
package app.ui.settings.listeners;

import android.view.View;

import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.ui.settings.screens.InformationFragment;

import app.dashboard.ScreenType;
import app.util.UtilsKt;

public final class InformationMainScreenListener implements View.OnClickListener {
   public final InformationFragment fragment;

   public InformationMainScreenListener(InformationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      // The screen type is written before navigate is called.
      fragment.getMenuViewModel().setScreenType(ScreenType.MAIN_SCREEN);
      UtilsKt.findNavController(fragment).navigate(R.id.action_global_to_navigation_dashboard);
   }
}
