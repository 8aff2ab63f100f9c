/*
 * On click, starts a sound test and opens a confirmation dialog for it. The music stream volume is
 * read first, then the area volume is set to the chosen strength and the chosen alarm sound is
 * played. That earlier volume is passed to the dialog.
 */
package app.onboarding.listeners

import android.content.Context
import android.media.AudioManager
import android.view.View
import app.alert.AlarmPlayer
import app.alert.AlertAudio
import app.events.AlertAction
import app.events.ConfirmDialog
import com.priribex.meserhadashtv.ui.onboarding.screens.InitialSoundSettingsFragment

class InitialTestSoundClickListener(
    val fragment: InitialSoundSettingsFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val audioManager = fragment.context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // This read must come before setVolumeLevel, or it would return the test volume instead of
        // the user's.
        val previousVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        AlertAudio.setVolumeLevel(fragment.requireContext(), AlertAudio.VolumeArea.MyArea, fragment.selectedStrength)
        AlarmPlayer.playAlarm(fragment.requireContext(), fragment.selectedAlarmSound, fragment.selectedStrength)

        val confirmAction = AlertAction.TEST_SOUND
        // The dialog is kept on the fragment so other code can reach it while it is showing.
        fragment.testSoundDialog = ConfirmDialog(fragment, confirmAction, previousVolume)

        // The action's name doubles as the fragment tag.
        fragment.testSoundDialog?.show(fragment.requireActivity().supportFragmentManager, confirmAction.name)
    }
}
