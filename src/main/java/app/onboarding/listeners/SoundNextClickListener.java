/*
 * Commits the sound screen's choices on each click. The selected strength is saved as the volume
 * level of VolumeArea.MyArea, the selected alarm sound is saved through AppPreferences, and only
 * then does the view model proceed from SOUND_FRAGMENT. Both values are read from the fragment's
 * fields at click time; selectedAlarmSound is the value last set by the cycle, mute or toggle
 * listener.
 */
package app.onboarding.listeners;

import android.content.Context;
import android.view.View;

import app.alert.AlertAudio;
import app.alert.AlertAudio.VolumeArea;
import app.alert.AppPreferences;
import app.instructions.observers.OnboardingStep;

import com.priribex.meserhadashtv.ui.onboarding.screens.InitialSoundSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

/** Click listener of InitialSoundSettingsFragment
* stores the selected strength as the volume level of MyArea,
* stores the selected alarm sound for the user's location
* and proceeds from the SOUND_FRAGMENT onboarding step
*/
public final class SoundNextClickListener implements View.OnClickListener {
    public final InitialSoundSettingsFragment fragment; // The InitialSoundSettingsFragment instance

    public SoundNextClickListener(InitialSoundSettingsFragment initialSoundSettingsFragment) {
        this.fragment = initialSoundSettingsFragment;
    }

    @Override
    public final void onClick(View view) {
        InitialSoundSettingsFragment initialSoundSettingsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(initialSoundSettingsFragment, "this$0");
        AlertAudio.AlertAudioCompanion alertAudioCompanion = AlertAudio.AlertAudioCompanion;
        // requireContext throws IllegalStateException if the fragment is not attached, so a click
        // after detach fails before anything is saved.
        Context requireContext = initialSoundSettingsFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // The strength is not checked here; whatever selectedStrength holds is stored as is.
        alertAudioCompanion.setVolumeLevel(requireContext, VolumeArea.MyArea, initialSoundSettingsFragment.selectedStrength);
        AppPreferences.Companion companion = AppPreferences.Companion;
        Context requireContext2 = initialSoundSettingsFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
        companion.setSoundMyLocation(requireContext2, initialSoundSettingsFragment.selectedAlarmSound);
        // Proceeding comes last, so both preferences are written before the step advances; moving
        // it up would advance the step before they are saved.
        initialSoundSettingsFragment.getViewModel().proceedTo(OnboardingStep.SOUND_FRAGMENT);
    }
}
