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
      // Both values are saved before onBackPressed, while requireContext still succeeds; it throws
      // IllegalStateException once the fragment is detached.
      AlertAudio.Companion alertAudio = AlertAudio.Companion;
      Context context = fragment.requireContext();
      // The sound level is stored under AreaType.MyArea only.
      alertAudio.saveSoundLevel(context, AlertAudio.AreaType.MyArea, fragment.soundLevel);
      AppPreferences.Companion preferences = AppPreferences.Companion;
      Context context1 = fragment.requireContext();
      preferences.saveAlarmSound(context1, fragment.alarmSound);
      fragment.requireActivity().onBackPressed();
   }
}
