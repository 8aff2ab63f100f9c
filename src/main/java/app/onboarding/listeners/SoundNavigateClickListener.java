/*
 * On each click, hands the SOUND_FRAGMENT step to the view model's navigateTo and stores nothing.
 */
package app.onboarding.listeners;

import android.view.View;

import app.instructions.observers.OnboardingStep;

import com.priribex.meserhadashtv.ui.onboarding.screens.InitialSoundSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

/** Click listener of InitialSoundSettingsFragment
* navigates from the SOUND_FRAGMENT onboarding step
*/
public final class SoundNavigateClickListener implements View.OnClickListener {
    public final InitialSoundSettingsFragment fragment;

    public SoundNavigateClickListener(InitialSoundSettingsFragment initialSoundSettingsFragment) {
        this.fragment = initialSoundSettingsFragment;
    }

    @Override
    public final void onClick(View view) {
        InitialSoundSettingsFragment initialSoundSettingsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(initialSoundSettingsFragment, "this$0");
        // Unlike SoundNextClickListener, no volume or sound preference is written here, and
        // navigateTo is used instead of proceedTo.
        initialSoundSettingsFragment.getViewModel().navigateTo(OnboardingStep.SOUND_FRAGMENT);
    }
}
