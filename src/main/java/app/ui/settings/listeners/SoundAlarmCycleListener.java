/*
 * Picks an alarm sound from the ordinal of the fragment's current volume level, stores it in
 * alarmSoundType and passes it to updateAlarmSoundSelection.
 */
package app.ui.settings.listeners;

import android.view.View;

import com.priribex.meserhadashtv.ui.settings.screens.SoundSettingsFragment;

import app.alert.AlertAudio;

import kotlin.NoWhenBranchMatchedException;

public final class SoundAlarmCycleListener implements View.OnClickListener {
   public final SoundSettingsFragment fragment;

   public SoundAlarmCycleListener(SoundSettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      // Map the current sound level to its alarm sound
      int ordinal = fragment.volumeLevel.ordinal();
      AlertAudio.SoundType alarmSound;
      // Ordinal 0 gives LowAlarmSound, 1 gives HighAlarmSound and 2 gives MuteSound. Any other
      // ordinal throws NoWhenBranchMatchedException, so adding a VolumeLevel constant needs a
      // branch here.
      if (ordinal != 0) {
         if (ordinal != 1) {
            if (ordinal != 2) {
               throw new NoWhenBranchMatchedException();
            }
            alarmSound = AlertAudio.SoundType.MuteSound;
         } else {
            alarmSound = AlertAudio.SoundType.HighAlarmSound;
         }
      } else {
         alarmSound = AlertAudio.SoundType.LowAlarmSound;
      }
      // The field is set before updateAlarmSoundSelection is called with the same value.
      fragment.alarmSoundType = alarmSound;
      fragment.updateAlarmSoundSelection(alarmSound);
   }
}
