/*
 * Receives the result of an activity started from the welcome screen; the result is cast and its
 * code read, with no state changed.
 */
package app.onboarding.listeners;

import androidx.activity.result.ActivityResult;

import com.priribex.meserhadashtv.ui.onboarding.screens.WelcomeFragment;

/** Activity result callback of WelcomeFragment; reads the result code and ignores it */
public final class WelcomeActivityResultCallback implements androidx.activity.result.ActivityResultCallback<ActivityResult> {
  /**
   * One shared instance serves every registration, since the callback keeps no fields.
   */
  public static final WelcomeActivityResultCallback INSTANCE = new WelcomeActivityResultCallback();

  @Override
  public final void onActivityResult(ActivityResult o) {
    ActivityResult activityResult = (ActivityResult) o;
    int initialState = WelcomeFragment.initialState;
    int resultCode = activityResult.getResultCode();
  }
}
