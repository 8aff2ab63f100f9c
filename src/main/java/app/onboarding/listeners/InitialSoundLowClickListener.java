package app.onboarding.listeners;

import android.view.View;

import app.alert.AlertAudio;
import com.priribex.meserhadashtv.ui.onboarding.screens.InitialSoundSettingsFragment;

/**
 * A View.OnClickListener that handles the selection of a low alarm sound strength
 * in the [InitialSoundSettingsFragment].
 *
 * When clicked, this listener:
 * - Updates the selected alarm sound to a corresponding "Low" sound based on the current selection.
 * - Triggers an update to the UI to reflect the new selected volume strength as "Low".
 *
 * Used when the user wants to set the sound alert strength to a lower level.
 *
 * @constructor Creates an instance with a reference to the associated fragment.
 */
public final class InitialSoundLowClickListener implements View.OnClickListener {
    /**
     * Reference to the InitialSoundSettingsFragment that owns this listener.
     */
    public final InitialSoundSettingsFragment fragment;

    /**
     * Creates a new InitialSoundLowClickListener.
     *
     * @param fragment The InitialSoundSettingsFragment that will handle the low sound selection
     */
    public InitialSoundLowClickListener(InitialSoundSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Handles click events for the "Low" sound button.
     *
     * This method:
     * 1. Checks the position of the currently selected alarm sound type.
     * 2. Selects a corresponding "low" sound:
     *    - For the fourth or fifth sound type, switches to LowRedAlertSound.
     *    - Otherwise, switches to LowAlarmSound.
     * 3. Updates the fragment's volume selection UI to reflect the "Low" strength.
     *
     * @param view The view that was clicked
     */
    @Override
    public final void onClick(View view) {
        InitialSoundSettingsFragment fragment = this.fragment;

        // selectedAlarmSound must be non-null, since ordinal() on null throws. The result depends
        // on the declaration order of SoundType.
        int ordinal = fragment.selectedAlarmSound.ordinal();
        // Only ordinals 3 and 4 map to LowRedAlertSound; every other ordinal, including 2 and any
        // added later, maps to LowAlarmSound. For example, ordinal 4 gives LowRedAlertSound and
        // ordinal 2 gives LowAlarmSound.
        fragment.selectedAlarmSound = (ordinal == 0 || ordinal == 1)
                ? AlertAudio.SoundType.LowAlarmSound
                : (ordinal == 3 || ordinal == 4)
                ? AlertAudio.SoundType.LowRedAlertSound
                : AlertAudio.SoundType.LowAlarmSound;
        // The sound is replaced before the strength update, so that update runs with the new sound
        // already stored.
        fragment.updateSoundStrength(AlertAudio.VolumeLevel.Low);
    }
}
