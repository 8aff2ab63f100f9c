package app.ui.settings.listeners;

import android.view.View;

import app.alert.AlertAudio;
import com.priribex.meserhadashtv.ui.settings.screens.SoundSettingsFragment;

import kotlin.NoWhenBranchMatchedException;

/**
 * View.OnClickListener implementation that picks the alarm sound
 * from the selected volume level in the [SoundSettingsFragment].
 *
 * When triggered:
 * - Depending on the position of the current volume level:
 *   - LowRedAlertSound for the first level
 *   - HighRedAlertSound for the second level
 *   - MuteSound for the third level
 * - Updates the alarm sound selection and reflects the change in the UI.
 *
 * @constructor Creates an instance associated with [SoundSettingsFragment].
 */
public final class SoundToggleListener implements View.OnClickListener {
    /**
     * Reference to the [SoundSettingsFragment] that owns this listener.
     */
    public final SoundSettingsFragment fragment;

    /**
     * Creates a new SoundToggleListener.
     *
     * @param fragment The [SoundSettingsFragment] that contains the sound toggle button.
     */
    public SoundToggleListener(SoundSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Handles click events on the sound toggle button.
     *
     * The method:
     * 1. Reads the currently selected volume level.
     * 2. Based on the volume level, sets an appropriate alarm sound type.
     * 3. Updates the selection in the fragment's state.
     * 4. Updates the UI to reflect the new alarm sound selection.
     *
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        SoundSettingsFragment fragment = this.fragment;

        AlertAudio.SoundType soundType;
        // volumeLevel must be non-null. The mapping follows declaration order: 0 gives
        // LowRedAlertSound, 1 HighRedAlertSound, 2 MuteSound.
        int ordinal = fragment.volumeLevel.ordinal();
        if (ordinal == 0) {
            soundType = AlertAudio.SoundType.LowRedAlertSound;
        } else if (ordinal == 1) {
            soundType = AlertAudio.SoundType.HighRedAlertSound;
        } else {
            if (ordinal == 2) {
                soundType = AlertAudio.SoundType.MuteSound;
            } else {
                // Reached only if the level enum has more than three constants; the click then
                // throws and nothing is changed.
                throw new NoWhenBranchMatchedException();
            }
        }
        // The field is set before the UI update, in the same order as InitialSoundToggleListener.
        fragment.alarmSoundType = soundType;
        fragment.updateAlarmSoundSelection(soundType);
    }
}
