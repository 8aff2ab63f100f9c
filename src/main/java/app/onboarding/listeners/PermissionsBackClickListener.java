package app.onboarding.listeners;

import android.view.View;

import com.priribex.meserhadashtv.ui.onboarding.screens.PermissionsFragment;

/**
 * A View.OnClickListener that handles the back button
 * of the [PermissionsFragment].
 *
 * @constructor Creates an instance with a reference to the associated fragment.
 */
public final class PermissionsBackClickListener implements View.OnClickListener {
    /**
     * Reference to the PermissionsFragment that owns this listener.
     */
    public final PermissionsFragment fragment;

    /**
     * Creates a new PermissionsBackClickListener.
     *
     * @param fragment The PermissionsFragment containing the back button
     */
    public PermissionsBackClickListener(PermissionsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Handles click events on the back button by handing the fragment
     * to the shared back handler.
     *
     * @param view The view that was clicked
     */
    @Override
    public final void onClick(View view) {
        PermissionsFragment fragment = this.fragment;
        int defaultRequestCode = PermissionsFragment.defaultRequestCode;

        // Same call as InitialSoundBackClickListener; no step or preference is updated on this
        // path.
        app.util.UtilsKt.goToHomeScreen(fragment);
    }
}
