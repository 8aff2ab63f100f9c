/*
 * On click, records the current music stream volume in the view model's pendingCount. It then
 * plays the fragment's alarm sound at its volume level and opens a test confirmation dialog that
 * receives the recorded volume.
 */
package app.ui.settings.listeners

import android.content.Context
import android.media.AudioManager
import android.view.View
import app.alert.AlarmPlayer
import app.events.AlertAction
import app.events.ConfirmDialog
import com.priribex.meserhadashtv.ui.settings.screens.SoundSettingsFragment

class SoundTestClickListener(val fragment: SoundSettingsFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        val viewModel = fragment.viewModel

        val audioManager = fragment.context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The volume is read before playAlarm, so it holds the level from before the test starts.
        viewModel.pendingCount = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        AlarmPlayer.playAlarm(fragment.requireContext(),
            fragment.alarmSoundType,
            fragment.volumeLevel)

        val confirmAction = AlertAction.TEST_SOUND
        // The dialog is kept on the fragment, and its tag at show time is the action's name.
        fragment.testSoundDialog = ConfirmDialog(fragment, confirmAction, fragment.viewModel.pendingCount)

        fragment.testSoundDialog?.show(fragment.requireActivity().supportFragmentManager, confirmAction.name)
    }
}
