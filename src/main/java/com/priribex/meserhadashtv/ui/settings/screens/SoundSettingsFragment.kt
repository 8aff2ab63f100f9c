/*
 * Builds a TV sound-settings screen: three volume cards, two alarm-sound cards, a test button, a
 * save button and three side buttons. onViewCreated sets the D-pad focus map for the UI language
 * and gives each clickable view a listener object that receives this fragment. It then reads the
 * stored volume and sound type and paints them with updateAlarmSoundSelection and
 * updateVolumeSelection. Those methods share the volumeLevel and alarmSoundType fields and use
 * cardPrimary's selected flag as the record of a current Mute state; leaving Mute goes through
 * selectDefaultSound. Dialog callbacks either apply Mute to the views or stop a playing alarm.
 */
package com.priribex.meserhadashtv.ui.settings.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.alert.AlarmPlayer
import app.alert.AlertAudio
import app.alert.AppPreferences
import app.dashboard.ScreenType
import app.events.AlertAction
import app.events.ConfirmDialog
import app.events.DialogListener
import app.location.MenuViewModel
import app.ui.binding.SettingsLayoutBinding
import app.ui.settings.listeners.SoundAlarmCycleListener
import app.ui.settings.listeners.SoundBackListener
import app.ui.settings.listeners.SoundFocusRunnable
import app.ui.settings.listeners.SoundHighListener
import app.ui.settings.listeners.SoundLowClickListener
import app.ui.settings.listeners.SoundMainScreenListener
import app.ui.settings.listeners.SoundMuteListener
import app.ui.settings.listeners.SoundSaveBackListener
import app.ui.settings.listeners.SoundSettingsScreenListener
import app.ui.settings.listeners.SoundTestClickListener
import app.ui.settings.listeners.SoundToggleListener
import app.ui.settings.listeners.SoundTrackClickListener
import app.util.enableFocusHighlight
import app.util.enableFocusHighlightWithListener
import app.util.findNavController
import com.priribex.meserhadashtv.R

/**
 * DialogListener lets a ConfirmDialog call back into onAction and cancel on this fragment.
 */
class SoundSettingsFragment : Fragment(R.layout.fragment_sound_settings), DialogListener {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every binding!! access below needs the
     * view to exist, including calls from listeners, the delayed focus runnable and dialog
     * callbacks.
     */
    @JvmField var binding: SettingsLayoutBinding? = null
    var testSoundDialog: ConfirmDialog? = null
    /**
     * activityViewModels returns the MenuViewModel scoped to the host activity, so this fragment
     * shares one instance with other fragments of that activity.
     */
    val viewModel: MenuViewModel by activityViewModels()
    val menuViewModel: MenuViewModel get() = viewModel
    /**
     * The initial High is replaced in onViewCreated by the stored level and then by each
     * updateVolumeSelection call.
     */
    @JvmField var volumeLevel: AlertAudio.VolumeLevel = AlertAudio.VolumeLevel.High
    /**
     * Loaded from preferences in onViewCreated. selectDefaultSound reads it to restore the chosen
     * sound card after Mute, and Mute never changes it.
     */
    @JvmField var alarmSoundType: AlertAudio.SoundType = AlertAudio.SoundType.HighAlarmSound
    /**
     * Enabled from creation. Back first notifies the view model of SETTINGS_SCREEN, then navigates
     * to the dashboard.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.notifyMenuChanged(ScreenType.SETTINGS_SCREEN)
            findNavController().navigate(R.id.action_global_to_navigation_dashboard)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.fragment_sound_settings, container, false)
        binding = SettingsLayoutBinding.bind(root)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, for example on the back stack, so the binding is
        // dropped here to release the old views.
        binding = null
        viewCache.clear()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // is re-added on the next onViewCreated. The dispatcher tries the most recently added
        // enabled callback first.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        // Horizontal focus order depends on the UI language
        val currentLanguage = AppPreferences.getLocale(requireContext())
        // Languages other than en_US and ru_RU get this map. The else branch mirrors it: in en_US,
        // pressing right on btnSettings enters cardView, while here pressing left does.
        if (currentLanguage != AppPreferences.AppLanguage.en_US &&
            currentLanguage != AppPreferences.AppLanguage.ru_RU
        ) {

            binding!!.btnAlertsAndNews.nextFocusDownId = binding!!.btnSettings.id
            binding!!.btnAlertsAndNews.nextFocusUpId = binding!!.contentLayout.id
            // A view whose next-focus id is its own id keeps focus when that key is pressed, which
            // makes it an edge of the screen.
            binding!!.btnAlertsAndNews.nextFocusRightId = binding!!.btnAlertsAndNews.id
            binding!!.btnAlertsAndNews.nextFocusLeftId = binding!!.cardView.id

            binding!!.btnSettings.nextFocusDownId = binding!!.btnExitApp.id
            binding!!.btnSettings.nextFocusUpId = binding!!.btnAlertsAndNews.id
            binding!!.btnSettings.nextFocusRightId = binding!!.btnSettings.id
            binding!!.btnSettings.nextFocusLeftId = binding!!.cardView.id

            binding!!.btnExitApp.nextFocusUpId = binding!!.btnSettings.id
            binding!!.btnExitApp.nextFocusRightId = binding!!.btnExitApp.id
            binding!!.btnExitApp.nextFocusLeftId = binding!!.actionButton.id

            // contentLayout gets no up target in either branch, so the default focus search
            // decides that move.
            binding!!.contentLayout.nextFocusDownId = binding!!.cardView.id
            binding!!.contentLayout.nextFocusRightId = binding!!.btnSettings.id
            binding!!.contentLayout.nextFocusLeftId = binding!!.cardView.id


            // The down and up links form rows: cardView and cardSecondary on top, then cardThird,
            // cardFourth and cardPrimary, then bodyLayout, then actionButton. In this branch, left
            // walks cardView to cardSecondary to cardThird, and cardThird to cardFourth to
            // cardPrimary to bodyLayout.
            binding!!.cardView.nextFocusDownId = binding!!.cardThird.id
            binding!!.cardView.nextFocusUpId = binding!!.contentLayout.id
            binding!!.cardView.nextFocusRightId = binding!!.btnSettings.id
            binding!!.cardView.nextFocusLeftId = binding!!.cardSecondary.id

            binding!!.cardSecondary.nextFocusDownId = binding!!.cardThird.id
            binding!!.cardSecondary.nextFocusUpId = binding!!.contentLayout.id
            binding!!.cardSecondary.nextFocusRightId = binding!!.cardView.id
            binding!!.cardSecondary.nextFocusLeftId = binding!!.cardThird.id

            binding!!.cardThird.nextFocusDownId = binding!!.bodyLayout.id
            binding!!.cardThird.nextFocusUpId = binding!!.cardView.id
            binding!!.cardThird.nextFocusRightId = binding!!.btnSettings.id
            binding!!.cardThird.nextFocusLeftId = binding!!.cardFourth.id


            binding!!.cardFourth.nextFocusDownId = binding!!.bodyLayout.id
            binding!!.cardFourth.nextFocusUpId = binding!!.cardSecondary.id
            binding!!.cardFourth.nextFocusRightId = binding!!.cardThird.id
            binding!!.cardFourth.nextFocusLeftId = binding!!.cardPrimary.id

            binding!!.cardPrimary.nextFocusDownId = binding!!.bodyLayout.id
            binding!!.cardPrimary.nextFocusUpId = binding!!.cardSecondary.id
            binding!!.cardPrimary.nextFocusRightId = binding!!.cardFourth.id
            binding!!.cardPrimary.nextFocusLeftId = binding!!.bodyLayout.id

            binding!!.bodyLayout.nextFocusDownId = binding!!.actionButton.id
            binding!!.bodyLayout.nextFocusUpId = binding!!.cardThird.id
            binding!!.bodyLayout.nextFocusRightId = binding!!.btnSettings.id
            binding!!.bodyLayout.nextFocusLeftId = binding!!.actionButton.id

            // Down and left loop back to actionButton, so only up and right leave it; right goes
            // to btnExitApp.
            binding!!.actionButton.nextFocusDownId = binding!!.actionButton.id
            binding!!.actionButton.nextFocusUpId = binding!!.bodyLayout.id
            binding!!.actionButton.nextFocusRightId = binding!!.btnExitApp.id
            binding!!.actionButton.nextFocusLeftId = binding!!.actionButton.id
        } else {

            // Mirror branch: the side buttons reach the cards with right and stay put on left.
            // Right walks cardThird to cardFourth to cardPrimary to bodyLayout.
            binding!!.btnAlertsAndNews.nextFocusDownId = binding!!.btnSettings.id
            binding!!.btnAlertsAndNews.nextFocusUpId = binding!!.contentLayout.id
            binding!!.btnAlertsAndNews.nextFocusRightId = binding!!.cardView.id
            binding!!.btnAlertsAndNews.nextFocusLeftId = binding!!.btnAlertsAndNews.id

            binding!!.btnSettings.nextFocusDownId = binding!!.btnExitApp.id
            binding!!.btnSettings.nextFocusUpId = binding!!.btnAlertsAndNews.id
            binding!!.btnSettings.nextFocusRightId = binding!!.cardView.id
            binding!!.btnSettings.nextFocusLeftId = binding!!.btnSettings.id

            binding!!.btnExitApp.nextFocusUpId = binding!!.btnSettings.id
            binding!!.btnExitApp.nextFocusRightId = binding!!.actionButton.id
            binding!!.btnExitApp.nextFocusLeftId = binding!!.btnExitApp.id


            binding!!.contentLayout.nextFocusDownId = binding!!.cardView.id
            binding!!.contentLayout.nextFocusRightId = binding!!.cardView.id
            binding!!.contentLayout.nextFocusLeftId = binding!!.btnSettings.id

            binding!!.cardView.nextFocusDownId = binding!!.cardThird.id
            binding!!.cardView.nextFocusUpId = binding!!.contentLayout.id
            binding!!.cardView.nextFocusRightId = binding!!.cardSecondary.id
            binding!!.cardView.nextFocusLeftId = binding!!.btnSettings.id

            binding!!.cardSecondary.nextFocusDownId = binding!!.cardThird.id
            binding!!.cardSecondary.nextFocusUpId = binding!!.contentLayout.id
            binding!!.cardSecondary.nextFocusRightId = binding!!.cardThird.id
            binding!!.cardSecondary.nextFocusLeftId = binding!!.cardView.id


            binding!!.cardThird.nextFocusDownId = binding!!.bodyLayout.id
            binding!!.cardThird.nextFocusUpId = binding!!.cardView.id
            binding!!.cardThird.nextFocusRightId = binding!!.cardFourth.id
            binding!!.cardThird.nextFocusLeftId = binding!!.btnSettings.id

            binding!!.cardFourth.nextFocusDownId = binding!!.bodyLayout.id
            binding!!.cardFourth.nextFocusUpId = binding!!.cardSecondary.id
            binding!!.cardFourth.nextFocusRightId = binding!!.cardPrimary.id
            binding!!.cardFourth.nextFocusLeftId = binding!!.cardThird.id

            binding!!.cardPrimary.nextFocusDownId = binding!!.bodyLayout.id
            binding!!.cardPrimary.nextFocusUpId = binding!!.cardSecondary.id
            binding!!.cardPrimary.nextFocusRightId = binding!!.bodyLayout.id
            binding!!.cardPrimary.nextFocusLeftId = binding!!.cardFourth.id

            binding!!.bodyLayout.nextFocusDownId = binding!!.actionButton.id
            binding!!.bodyLayout.nextFocusUpId = binding!!.cardThird.id
            binding!!.bodyLayout.nextFocusRightId = binding!!.actionButton.id
            binding!!.bodyLayout.nextFocusLeftId = binding!!.btnSettings.id

            binding!!.actionButton.nextFocusDownId = binding!!.actionButton.id
            binding!!.actionButton.nextFocusUpId = binding!!.bodyLayout.id
            binding!!.actionButton.nextFocusRightId = binding!!.actionButton.id
            // Left from actionButton goes to btnExitApp, the counterpart of right in the other
            // branch.
            binding!!.actionButton.nextFocusLeftId = binding!!.btnExitApp.id


        }


        // Each clickable view gets the focus highlight and then a listener object built with this
        // fragment. Those listeners reach the fragment's public members, such as binding and the
        // update methods.
        binding!!.contentLayout.enableFocusHighlight()
        binding!!.contentLayout.setOnClickListener(
            SoundSettingsScreenListener(
                this
            )
        )

        binding!!.actionButton.enableFocusHighlight()
        binding!!.actionButton.setOnClickListener(SoundSaveBackListener(this))

        binding!!.cardThird.enableFocusHighlight()


        binding!!.cardThird.setOnClickListener(SoundHighListener(this))

        binding!!.cardFourth.enableFocusHighlight()

        binding!!.cardFourth.setOnClickListener(SoundLowClickListener(this))

        binding!!.cardPrimary.enableFocusHighlight()

        binding!!.cardPrimary.setOnClickListener(SoundMuteListener(this))
        binding!!.cardSecondary.enableFocusHighlight()
        binding!!.cardSecondary.setOnClickListener(SoundToggleListener(this))


        binding!!.cardView.enableFocusHighlight()
        binding!!.cardView.setOnClickListener(SoundAlarmCycleListener(this))

        binding!!.bodyLayout.enableFocusHighlight()
        binding!!.bodyLayout.setOnClickListener(SoundTestClickListener(this))

        // Posted runnables run on the main thread after onViewCreated returns, so the first focus
        // move comes after the selection state below has been painted.
        binding!!.actionButton.postDelayed(SoundFocusRunnable(this), 200)
        // Both stored values are read for MyArea/MyLocation, not for another area.
        volumeLevel = AlertAudio.getVolumeLevel(requireContext(), AlertAudio.VolumeArea.MyArea)
        alarmSoundType = AppPreferences.getSoundMyLocation(requireContext())
        // The sound card is painted before the volume, because the Mute branch of
        // updateVolumeSelection greys and disables both sound cards. In the reverse order,
        // updateAlarmSoundSelection would put a selected background back on a disabled card.
        updateAlarmSoundSelection(alarmSoundType)
        updateVolumeSelection(volumeLevel)
        binding!!.btnExitApp.enableFocusHighlight()
        binding!!.btnExitApp.setOnClickListener(SoundBackListener(this))

        // Only the two navigation buttons use the scaling highlight. The other views use
        // enableFocusHighlight without scaling.
        binding!!.btnAlertsAndNews.enableFocusHighlightWithListener(scaleOnFocus = true)
        binding!!.btnSettings.enableFocusHighlightWithListener(scaleOnFocus = true)
        binding!!.btnAlertsAndNews.setOnClickListener(SoundMainScreenListener(this))
        binding!!.btnSettings.setOnClickListener(SoundTrackClickListener(this))
    }


    /**
     * High and Low variants light the same card. Any other SoundType leaves
     * both cards as they are.
     */
    fun updateAlarmSoundSelection(alarmSound: AlertAudio.SoundType) = when (alarmSound) {
        // The selected flag and the background drawable are set together for both cards. Enabled
        // and focusable are not touched, so this method does not undo the greyed Mute state by
        // itself.
        AlertAudio.SoundType.HighAlarmSound, AlertAudio.SoundType.LowAlarmSound -> {
            binding!!.cardSecondary.isSelected = false
            binding!!.cardView.isSelected = true
            binding!!.cardSecondary.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_bg)
            binding!!.cardView.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_selected)
        }

        // Both red-alert variants select cardSecondary and clear cardView.
        AlertAudio.SoundType.HighRedAlertSound, AlertAudio.SoundType.LowRedAlertSound -> {
            binding!!.cardSecondary.isSelected = true
            binding!!.cardView.isSelected = false
            binding!!.cardSecondary.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_selected)
            binding!!.cardView.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_bg)
        }

        else -> {}
    }

    /**
     * Records the level and selects exactly one of cardThird (High), cardFourth (Low) or
     * cardPrimary (Mute). It only changes the views and the field; nothing here writes to
     * preferences.
     */
    fun updateVolumeSelection(level: AlertAudio.VolumeLevel) {
        volumeLevel = level
        when (level) {
            AlertAudio.VolumeLevel.High -> {
                // If cardPrimary is still selected, the screen is leaving Mute with both sound
                // cards disabled. The check has to come before cardPrimary is cleared two lines
                // down, or the restore would never run.
                if (binding!!.cardPrimary.isSelected) selectDefaultSound()
                binding!!.cardThird.isSelected = true
                binding!!.cardFourth.isSelected = false
                binding!!.cardPrimary.isSelected = false
                // bodyLayout, which holds the test listener, becomes reachable again after Mute
                // hid it.
                binding!!.bodyLayout.apply {
                    isClickable = true
                    isFocusable = true
                    visibility = View.VISIBLE
                }
                binding!!.cardThird.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_selected)
                binding!!.cardFourth.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_bg)
                binding!!.cardPrimary.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_bg)

            }

            AlertAudio.VolumeLevel.Low -> {
                // Same restore as in the High branch. For example, going Low to Mute to High greys
                // the sound cards at Mute, and High then re-enables them and re-selects the card
                // for alarmSoundType.
                if (binding!!.cardPrimary.isSelected) selectDefaultSound()
                binding!!.cardThird.isSelected = false
                binding!!.cardPrimary.isSelected = false
                binding!!.cardFourth.isSelected = true
                binding!!.bodyLayout.apply {
                    isClickable = true
                    isFocusable = true
                    visibility = View.VISIBLE
                }
                binding!!.cardFourth.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_selected)
                binding!!.cardThird.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_bg)
                binding!!.cardPrimary.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_bg)
            }

            // Mute does not call selectDefaultSound. It disables both sound cards instead, and
            // alarmSoundType stays as it was so a later High or Low can restore it.
            AlertAudio.VolumeLevel.Mute -> {
                binding!!.cardThird.isSelected = false
                binding!!.cardFourth.isSelected = false
                binding!!.cardPrimary.isSelected = true
                binding!!.bodyLayout.apply {
                    isClickable = false
                    isFocusable = false
                    // GONE removes the test button from layout and from focus, so nothing can
                    // start a test sound while muted.
                    visibility = View.GONE
                }
                binding!!.cardPrimary.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.sound_button_selected
                )
                binding!!.cardThird.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_bg)
                binding!!.cardFourth.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_bg)
                binding!!.cardSecondary.isSelected = false
                // Clearing focusable and enabled takes both sound cards out of D-pad focus and
                // stops clicks on them. C10 text and the grey drawable mark them as inactive.
                binding!!.cardSecondary.isFocusable = false
                binding!!.cardSecondary.isEnabled = false
                binding!!.valueText.setTextColor(requireContext().getColor(R.color.C10))
                binding!!.cardSecondary.background = ContextCompat.getDrawable(
                    requireContext(), R.drawable.rounded_gray_button_bg
                )
                binding!!.cardView.isSelected = false
                binding!!.cardView.isFocusable = false
                binding!!.cardView.isEnabled = false
                binding!!.labelText.setTextColor(requireContext().getColor(R.color.C10))
                binding!!.cardView.background = ContextCompat.getDrawable(
                    requireContext(), R.drawable.rounded_gray_button_bg
                )


            }
        }
    }

    /**
     * This re-enables both sound cards and restores their text color. It then selects the card of
     * alarmSoundType through updateAlarmSoundSelection, which clears the other card again. The
     * alarmSoundType field is not changed.
     */
    fun selectDefaultSound() {
        // This is set true only temporarily. The updateAlarmSoundSelection call at the end decides
        // the final state.
        binding!!.cardSecondary.isSelected = true
        binding!!.cardSecondary.isFocusable = true
        binding!!.cardSecondary.isEnabled = true
        // Black text undoes the C10 colour that the Mute branch applied.
        binding!!.valueText.setTextColor(requireContext().getColor(R.color.black))
        binding!!.cardSecondary.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_bg)
        binding!!.cardView.isSelected = true
        binding!!.cardView.isFocusable = true
        binding!!.cardView.isEnabled = true
        binding!!.labelText.setTextColor(requireContext().getColor(R.color.black))
        binding!!.cardView.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_bg)

        updateAlarmSoundSelection(alarmSoundType)
    }

    /**
     * It is cleared in onDestroyView together with the binding, so cached views do not outlive the
     * view they came from.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Called by the dialog. requireContext and binding!! both need the fragment to be attached and
     * its view alive when the dialog reports back.
     */
    override fun onAction(dialogType: AlertAction) {
        when (dialogType) {
            // MUTE_WARNING applies the Mute state to the views only. Other actions are ignored.
            AlertAction.MUTE_WARNING -> updateVolumeSelection(AlertAudio.VolumeLevel.Mute)

            // Both TEST_SOUND and dismissing the dialog through cancel() stop any playing alarm.
            AlertAction.TEST_SOUND -> AlarmPlayer.stopAlarm(requireContext())
            else -> {}
        }
    }

    override fun cancel() {
        AlarmPlayer.stopAlarm(requireContext())

    }
}
