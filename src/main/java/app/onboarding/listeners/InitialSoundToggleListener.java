package app.onboarding.listeners;

import android.view.View;

import app.alert.AlertAudio;
import com.priribex.meserhadashtv.ui.onboarding.screens.InitialSoundSettingsFragment;

import kotlin.NoWhenBranchMatchedException;

/**
 * A View.OnClickListener that picks the alarm sound in the [InitialSoundSettingsFragment]
 * from the currently selected strength.
 *
 * This listener:
 * - Determines which sound type corresponds to the current strength.
 * - Updates the selected alarm sound in the fragment.
 * - Updates the UI to reflect the newly selected sound.
 *
 * @constructor Creates an instance with a reference to the associated fragment.
 */
public final class InitialSoundToggleListener implements View.OnClickListener {
    /**
     * Reference to the InitialSoundSettingsFragment that owns this listener.
     */
    public final InitialSoundSettingsFragment fragment;

    /**
     * Creates a new InitialSoundToggleListener.
     *
     * @param fragment The InitialSoundSettingsFragment that will handle the toggle action
     */
    public InitialSoundToggleListener(InitialSoundSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Handles click events for the sound toggle button.
     * Picks the alarm sound from the position of the currently selected strength:
     * - First strength: selects LowRedAlertSound
     * - Second strength: selects HighRedAlertSound
     * - Third strength: selects MuteSound
     * - Any other strength throws NoWhenBranchMatchedException
     *
     * After determining the appropriate sound type, it updates both the fragment's
     * selectedAlarmSound property and calls updateAlarmSoundSelection() to reflect
     * the change in the UI.
     *
     * @param view The view that was clicked
     */
    @Override
    public final void onClick(View view) {
        InitialSoundSettingsFragment fragment = this.fragment;

        AlertAudio.SoundType soundType = null;
        // The mapping follows the declaration order of the strength enum, not the constant names.
        // Reordering that enum changes which sound each strength picks: ordinal 0 gives
        // LowRedAlertSound, 1 gives HighRedAlertSound, 2 gives MuteSound. A null selectedStrength
        // throws NullPointerException here.
        switch (fragment.selectedStrength.ordinal()) {
            case 0: {
                soundType = AlertAudio.SoundType.LowRedAlertSound;
                break;
            }
            case 1: {
                soundType = AlertAudio.SoundType.HighRedAlertSound;
                break;
            }
            case 2: {
                soundType = AlertAudio.SoundType.MuteSound;
                break;
            }
            // Reached only if the strength enum gains a fourth constant; the click then throws and
            // neither the field nor the UI changes.
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }

        // The field is stored before the UI update, so fragment state already holds the new sound
        // when updateAlarmSoundSelection runs.
        fragment.selectedAlarmSound = soundType;
        fragment.updateAlarmSoundSelection(soundType);
    }
}
