package app.onboarding.listeners;

import android.view.View;

import com.priribex.meserhadashtv.ui.onboarding.screens.InitialSoundSettingsFragment;

/**
 * A View.OnClickListener that handles the "Back" button click event in the
 * [InitialSoundSettingsFragment].
 *
 * @constructor Creates an instance with a reference to the associated fragment.
 */
public final class InitialSoundBackClickListener implements View.OnClickListener {
    /**
     * Reference to the InitialSoundSettingsFragment that owns this listener.
     */
    public final InitialSoundSettingsFragment fragment;

    /**
     * Creates a new InitialSoundBackClickListener.
     *
     * @param fragment The InitialSoundSettingsFragment that contains this back button
     */
    public InitialSoundBackClickListener(InitialSoundSettingsFragment fragment) {
        // Stored without a null check; the click acts on exactly this instance, so it must be the
        // fragment whose screen holds the button.
        this.fragment = fragment;
    }

    /**
     * Handles click events for the back button by handing the fragment
     * to the shared back handler.
     *
     * @param view The view that was clicked
     */
    @Override
    public final void onClick(View view) {
        InitialSoundSettingsFragment fragment = this.fragment;

        // Same call as the other back listeners; nothing on the fragment is read or changed before
        // it.
        app.util.UtilsKt.goToHomeScreen(fragment);
    }
}
