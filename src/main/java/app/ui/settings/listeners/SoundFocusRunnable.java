/*
 * Moves focus to the sound screen's action button. It calls requestFocusFromTouch, which leaves
 * touch mode, and then requestFocus.
 */
package app.ui.settings.listeners;

import com.priribex.meserhadashtv.ui.settings.screens.SoundSettingsFragment;

public final class SoundFocusRunnable implements Runnable {
   public final SoundSettingsFragment fragment;

   public SoundFocusRunnable(SoundSettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      fragment.binding.actionButton.requestFocusFromTouch();
      fragment.binding.actionButton.requestFocus();
   }
}
