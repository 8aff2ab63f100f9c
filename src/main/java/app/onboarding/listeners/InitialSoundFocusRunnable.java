package app.onboarding.listeners;

import app.ui.binding.FragmentSoundBinding;
import com.priribex.meserhadashtv.ui.onboarding.screens.InitialSoundSettingsFragment;

/**
 * A Runnable that handles UI focus management for the [InitialSoundSettingsFragment].
 *
 * When executed, this Runnable moves the focus to the action button
 * of the fragment's binding.
 *
 * @constructor Creates an instance with a reference to the associated fragment.
 */
public final class InitialSoundFocusRunnable implements Runnable {
    /**
     * Reference to the InitialSoundSettingsFragment that owns this runnable.
     */
    public final InitialSoundSettingsFragment fragment;

    /**
     * Creates a new InitialSoundFocusRunnable.
     *
     * @param fragment The InitialSoundSettingsFragment that will handle focus management
     */
    public InitialSoundFocusRunnable(InitialSoundSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Executes the focus management logic.
     *
     * This method:
     * 1. Performs a touch-based focus request (requestFocusFromTouch) on the action button.
     * 2. Also requests standard focus (requestFocus) on it.
     */
    @Override
    public final void run() {
        InitialSoundSettingsFragment fragment = this.fragment;

        // The binding is read when the runnable runs, not when it is built; a null binding at that
        // moment throws NullPointerException.
        FragmentSoundBinding binding = fragment.binding;
        // requestFocusFromTouch leaves touch mode before asking for focus, so the button can take
        // focus even when the last input was a touch.
        binding.actionButton.requestFocusFromTouch();
        FragmentSoundBinding binding2 = fragment.binding;
        binding2.actionButton.requestFocus();
    }
}
