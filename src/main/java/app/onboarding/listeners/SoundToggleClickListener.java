/*
 * On each click, raises the selected alarm sound to a high variant and sets the fragment's
 * strength to VolumeLevel.High.
 */
package app.onboarding.listeners;

import android.view.View;

import app.alert.AlertAudio.SoundType;
import app.alert.AlertAudio.VolumeLevel;

import com.priribex.meserhadashtv.ui.onboarding.screens.InitialSoundSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

/** Click listener of InitialSoundSettingsFragment
* switches the selected alarm sound to its high variant
* and sets the sound strength to VolumeLevel.High
*/
public final class SoundToggleClickListener implements View.OnClickListener {
    public final InitialSoundSettingsFragment fragment;

    public SoundToggleClickListener(InitialSoundSettingsFragment initialSoundSettingsFragment) {
        this.fragment = initialSoundSettingsFragment;
    }

    @Override
    public final void onClick(View view) {
        InitialSoundSettingsFragment initialSoundSettingsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(initialSoundSettingsFragment, "this$0");
        int ordinal = initialSoundSettingsFragment.selectedAlarmSound.ordinal();
        // The ordinal of the current sound picks the result. 0 or 1 gives HighAlarmSound, 3 or 4
        // gives HighRedAlertSound, and 2 or any ordinal above 4 falls back to HighAlarmSound; a
        // current sound at ordinal 4 therefore becomes HighRedAlertSound.
        SoundType soundType = (ordinal == 0 || ordinal == 1) ? SoundType.HighAlarmSound : (ordinal == 3 || ordinal == 4) ? SoundType.HighRedAlertSound : SoundType.HighAlarmSound;
        initialSoundSettingsFragment.selectedAlarmSound = soundType;
        initialSoundSettingsFragment.updateSoundStrength(VolumeLevel.High);
    }

}
