/*
 * Switches the fragment's alarm sound to a high variant chosen by its current ordinal, then
 * selects the High volume level through updateVolumeSelection.
 */
package app.ui.settings.listeners;

import android.view.View;

import com.priribex.meserhadashtv.ui.settings.screens.SoundSettingsFragment;

import app.alert.AlertAudio;

public final class SoundHighListener implements View.OnClickListener {
   public final SoundSettingsFragment fragment;

   public SoundHighListener(SoundSettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      // Pick the high variant for the currently selected alarm sound
      int ordinal = fragment.alarmSoundType.ordinal();
      // Ordinals 3 and 4 give HighRedAlertSound, and every other ordinal gives HighAlarmSound. For
      // example, ordinal 2 takes the middle test and yields HighAlarmSound.
      fragment.alarmSoundType = ordinal != 0 && ordinal != 1
            ? ordinal != 3 && ordinal != 4 ? AlertAudio.SoundType.HighAlarmSound : AlertAudio.SoundType.HighRedAlertSound
            : AlertAudio.SoundType.HighAlarmSound;
      // alarmSoundType is already updated when updateVolumeSelection runs.
      fragment.updateVolumeSelection(AlertAudio.VolumeLevel.High);
   }
}
