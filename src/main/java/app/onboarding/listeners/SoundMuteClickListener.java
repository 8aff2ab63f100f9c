/*
 * Each click puts the sound screen into mute, whatever was chosen before: the fragment's alarm
 * sound becomes MuteSound and its strength update gets VolumeLevel.Mute.
 */
package app.onboarding.listeners;

import android.view.View;

import app.alert.AlertAudio.SoundType;
import app.alert.AlertAudio.VolumeLevel;

import com.priribex.meserhadashtv.ui.onboarding.screens.InitialSoundSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

/** Click listener of InitialSoundSettingsFragment
* selects the mute sound and sets the sound strength to VolumeLevel.Mute
*/
public final class SoundMuteClickListener implements View.OnClickListener {
    public final InitialSoundSettingsFragment fragment;

    public SoundMuteClickListener(InitialSoundSettingsFragment initialSoundSettingsFragment) {
        this.fragment = initialSoundSettingsFragment;
    }

    @Override
    public final void onClick(View view) {
        InitialSoundSettingsFragment initialSoundSettingsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(initialSoundSettingsFragment, "this$0");
        // Setting fixed values makes repeated clicks give the same state, unlike
        // SoundToggleClickListener, which derives its sound from the current one.
        initialSoundSettingsFragment.selectedAlarmSound = SoundType.MuteSound;
        initialSoundSettingsFragment.updateSoundStrength(VolumeLevel.Mute);
    }
}
