/*
 * Sets alarmSoundType to MuteSound and then selects the Mute volume level, so the sound type is
 * already mute when updateVolumeSelection runs.
 */
package app.ui.settings.listeners;

import android.view.View;

import com.priribex.meserhadashtv.ui.settings.screens.SoundSettingsFragment;

import app.alert.AlertAudio;

public final class SoundMuteListener implements View.OnClickListener {
   public final SoundSettingsFragment fragment;

   public SoundMuteListener(SoundSettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      fragment.alarmSoundType = AlertAudio.SoundType.MuteSound;
      fragment.updateVolumeSelection(AlertAudio.VolumeLevel.Mute);
   }
}
