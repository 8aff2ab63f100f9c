package app.ui.settings.listeners;

import android.view.View;

import app.alert.AlertAudio;
import com.priribex.meserhadashtv.ui.settings.screens.SoundSettingsFragment;

/**
 * View.OnClickListener implementation that selects a low alarm volume level
 * in the [SoundSettingsFragment].
 *
 * When triggered:
 * - Updates the selected alarm sound type to a low-volume sound:
 *   - For the fourth or fifth sound type, `LowRedAlertSound` is selected.
 *   - Otherwise, `LowAlarmSound` is selected.
 * - Updates the UI to reflect the "Low" volume level selection.
 *
 * @constructor Creates an instance associated with [SoundSettingsFragment].
 */
public final class SoundLowClickListener implements View.OnClickListener {
    /**
     * Reference to the [SoundSettingsFragment] that owns this listener.
     */
    public final SoundSettingsFragment fragment;

    /**
     * Creates a new SoundLowClickListener.
     *
     * @param fragment The [SoundSettingsFragment] that contains the low volume button.
     */
    public SoundLowClickListener(SoundSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Handles click events on the low volume button.
     *
     * Upon clicking:
     * - Checks the current alarm sound type.
     * - Sets an appropriate low volume sound based on the current selection.
     * - Updates the volume UI to reflect the selected low level.
     *
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        SoundSettingsFragment fragment = this.fragment;

        // alarmSoundType must be non-null, and the result depends on the declaration order of
        // SoundType.
        int ordinal = fragment.alarmSoundType.ordinal();
        // Same rule as InitialSoundLowClickListener: only ordinals 3 and 4 give LowRedAlertSound,
        // and every other ordinal gives LowAlarmSound. For example, ordinal 3 gives
        // LowRedAlertSound and ordinal 0 gives LowAlarmSound.
        fragment.alarmSoundType = (ordinal == 0 || ordinal == 1)
                ? AlertAudio.SoundType.LowAlarmSound
                : (ordinal == 3 || ordinal == 4)
                ? AlertAudio.SoundType.LowRedAlertSound
                : AlertAudio.SoundType.LowAlarmSound;
        // The sound is stored before the volume update, so that update runs with the new sound in
        // place.
        fragment.updateVolumeSelection(AlertAudio.VolumeLevel.Low);
    }
}
