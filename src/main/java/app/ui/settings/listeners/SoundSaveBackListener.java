/*
 * Saves the sound screen's choices and leaves it. It stores the volume level for VolumeArea.MyArea
 * through AlertAudio, stores alarmSoundType through AppPreferences.setSoundMyLocation, and then
 * calls the activity's onBackPressed.
 */
package app.ui.settings.listeners;

import android.content.Context;
import android.view.View;

import com.priribex.meserhadashtv.ui.settings.screens.SoundSettingsFragment;

import app.alert.AlertAudio;
import app.alert.AppPreferences;

public final class SoundSaveBackListener implements View.OnClickListener {
   public final SoundSettingsFragment fragment;

   public SoundSaveBackListener(SoundSettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      AlertAudio.AlertAudioCompanion alertAudio = AlertAudio.AlertAudioCompanion;
      Context context = fragment.requireContext();
      // Both writes happen before onBackPressed. requireContext and requireActivity throw
      // IllegalStateException if the fragment is detached, so the order keeps the saves ahead of
      // leaving.
      alertAudio.setVolumeLevel(context, AlertAudio.VolumeArea.MyArea, fragment.volumeLevel);
      AppPreferences.Companion preferences = AppPreferences.Companion;
      Context context1 = fragment.requireContext();
      preferences.setSoundMyLocation(context1, fragment.alarmSoundType);
      fragment.requireActivity().onBackPressed();
   }
}
