/*
 * Updates views in MainActivity's binding whenever the navigation controller reaches a new
 * destination. The destination id chooses one of three cases, each calling a utility that hides or
 * shows binding views and disables or enables their focus. Any other destination falls through the
 * switch without touching views. Each case reads activity.binding afresh and throws
 * UninitializedPropertyAccessException if it is still unset.
 */
package app.locale;

import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.ui.activities.MainActivity;

import app.ui.binding.ItemLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationVisibilityListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public NavigationVisibilityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(controller, "$noName_0");
        // A null destination fails this check before its id is read. For example, going splash,
        // then welcome, then dashboard shows the splash screen, hides it, then hides it again
        // together with the exit button.
        Intrinsics.checkNotNullParameter(destination, "destination");
        // destination.getId() is matched against navigation ids from R.id.
        switch (destination.getId()) {
            // The dashboard applies disableFocusAndHide to both the exit button and the splash screen.
            case R.id.navigation_dashboard:
                ItemLayoutBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The exit button is hidden only in this case, and no case in this switch shows it
                // again.
                ConstraintLayout constraintLayout = binding.btnExitApp;
                Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.btnExitApp");
                app.util.UtilsKt.disableFocusAndHide(constraintLayout);
                ItemLayoutBinding binding2 = activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ConstraintLayout constraintLayout2 = binding2.splashScreen;
                Intrinsics.checkNotNullExpressionValue(constraintLayout2, "binding.splashScreen");
                app.util.UtilsKt.disableFocusAndHide(constraintLayout2);
                // Every case returns, so no case runs into the next one.
                return;
            // The splash destination is the only one that calls enableFocusAndShow, and only on the splash
            // screen.
            case R.id.splashFragment:
                ItemLayoutBinding binding3 = activity.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ConstraintLayout constraintLayout3 = binding3.splashScreen;
                Intrinsics.checkNotNullExpressionValue(constraintLayout3, "binding.splashScreen");
                app.util.UtilsKt.enableFocusAndShow(constraintLayout3);
                return;
            // The welcome case hides the splash screen but leaves the exit button as it was.
            case R.id.welcomeFragment:
                ItemLayoutBinding binding4 = activity.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ConstraintLayout constraintLayout4 = binding4.splashScreen;
                Intrinsics.checkNotNullExpressionValue(constraintLayout4, "binding.splashScreen");
                app.util.UtilsKt.disableFocusAndHide(constraintLayout4);
                return;
        }

    }
}
