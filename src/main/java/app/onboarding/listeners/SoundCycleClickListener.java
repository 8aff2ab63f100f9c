/*
 * On each click, maps the fragment's selected strength to an alarm sound. It stores that sound in
 * the fragment and then passes it to the selection update, so both hold the same value.
 */
package app.onboarding.listeners;

import android.view.View;

import app.alert.AlertAudio.SoundType;

import com.priribex.meserhadashtv.ui.onboarding.screens.InitialSoundSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

/** Click listener of InitialSoundSettingsFragment
*   picks the alarm sound matching the selected strength:
*   ordinal 0 -> LowAlarmSound, 1 -> HighAlarmSound, 2 -> MuteSound
*   stores it as the selected alarm sound and updates the selection
*/
public final class SoundCycleClickListener implements View.OnClickListener {
    public final InitialSoundSettingsFragment fragment;

    public SoundCycleClickListener(InitialSoundSettingsFragment initialSoundSettingsFragment) {
        this.fragment = initialSoundSettingsFragment;
    }

    @Override
    public final void onClick(View view) {
        InitialSoundSettingsFragment initialSoundSettingsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(initialSoundSettingsFragment, "this$0");
        // The choice depends on the declaration order of the strength enum; reordering its
        // constants changes which sound each strength gives.
        int ordinal = initialSoundSettingsFragment.selectedStrength.ordinal();
        SoundType soundType;
        if (ordinal == 0) {
            soundType = SoundType.LowAlarmSound;
        } else if (ordinal == 1) {
            soundType = SoundType.HighAlarmSound;
        } else {
            // Any ordinal above 2 throws NoWhenBranchMatchedException, so a new strength constant
            // needs its own branch here.
            if (ordinal != 2) {
                throw new NoWhenBranchMatchedException();
            }
            soundType = SoundType.MuteSound;
        }
        // The field is written before updateAlarmSoundSelection is called, so it already holds the
        // new sound during that call.
        initialSoundSettingsFragment.selectedAlarmSound = soundType;
        initialSoundSettingsFragment.updateAlarmSoundSelection(soundType);
    }

}
