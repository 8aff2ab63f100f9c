/*
 * Onboarding screen where the user picks the alert volume for their own area (Low, High or Mute)
 * and the alarm sound. onCreateView builds FragmentSoundBinding by hand, and onViewCreated
 * attaches a listener to each card, then reads the stored volume and sound and draws them.
 * updateSoundStrength saves each volume choice at once and redraws the volume cards. On Mute it
 * greys out and disables both sound cards and hides the footer; a later Low or High calls
 * resetSoundButtons, which re-enables them and hands the highlight back to
 * updateAlarmSoundSelection. Every view access goes through binding!!, so these methods may run
 * only between onCreateView and onDestroyView.
 */
package com.priribex.meserhadashtv.ui.onboarding.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.alert.AlarmPlayer
import app.alert.AlertAudio
import app.alert.AlertAudio.SoundType
import app.alert.AlertAudio.VolumeArea
import app.alert.AlertAudio.VolumeLevel
import app.alert.AppPreferences
import app.ui.binding.FragmentSoundBinding
import app.location.SegmentsViewModel
import app.events.AlertAction
import app.events.ConfirmDialog
import app.events.DialogListener
import app.instructions.observers.OnboardingStep
import app.onboarding.listeners.InitialSoundBackClickListener
import app.onboarding.listeners.InitialSoundFocusRunnable
import app.onboarding.listeners.InitialSoundLowClickListener
import app.onboarding.listeners.InitialSoundToggleListener
import app.onboarding.listeners.InitialTestSoundClickListener
import app.onboarding.listeners.SoundCycleClickListener
import app.onboarding.listeners.SoundMuteClickListener
import app.onboarding.listeners.SoundNavigateClickListener
import app.onboarding.listeners.SoundNextClickListener
import app.onboarding.listeners.SoundToggleClickListener
import app.util.enableFocusHighlight
import com.priribex.meserhadashtv.R

class InitialSoundSettingsFragment : Fragment(R.layout.fragment_sound), DialogListener {

    /**
     * Scoped to the hosting activity, so this fragment shares one SegmentsViewModel instance with
     * the activity; back presses are routed through it.
     */
    val viewModel: SegmentsViewModel by activityViewModels()
    /**
     * Non-null only while the view exists: it is set in onCreateView and cleared in onDestroyView,
     * and any binding!! outside that window throws.
     */
    @JvmField var binding: FragmentSoundBinding? = null

    /**
     * These defaults last only until onViewCreated replaces both with stored values.
     * updateSoundStrength keeps selectedStrength in step with what it saves, and resetSoundButtons
     * reads selectedAlarmSound to restore the highlight after mute.
     */
    @JvmField var selectedStrength: VolumeLevel = VolumeLevel.High
    @JvmField var selectedAlarmSound: SoundType = SoundType.HighAlarmSound
    var testSoundDialog: ConfirmDialog? = null

    /**
     * The callback is enabled from creation, so while it is registered it consumes every back
     * press and sends the user to the SOUND_FRAGMENT step through the view model instead of the
     * default back behaviour.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.showDetailFragment(OnboardingStep.SOUND_FRAGMENT)
        }
    }

    /**
     * MUTE_WARNING mutes and saves Mute. TEST_SOUND only stops a playing alarm and leaves the
     * settings alone. Any other action is ignored.
     */
    override fun onAction(dialogType: AlertAction) {

        when (dialogType) {
            AlertAction.MUTE_WARNING -> updateSoundStrength(VolumeLevel.Mute)
            AlertAction.TEST_SOUND -> cancel()
            else -> {}
        }
    }
    /**
     * onAction also calls this for TEST_SOUND, so both a dialog cancel and that action stop the
     * alarm through AlarmPlayer.
     */
    override fun cancel() {
        AlarmPlayer.stopAlarm(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.fragment_sound, container, false)

        // Every view of the layout is required; a missing one fails with its resource name.
        fun <T : View> bindView(id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // Arguments are positional and must follow FragmentSoundBinding's constructor order. The
        // cast throws if the layout's root is not a ConstraintLayout.
        binding = FragmentSoundBinding(
            rootView as ConstraintLayout,
            bindView<CardView>(R.id.btnAlarmOptionOne),
            bindView<ImageView>(R.id.btnBack),
            bindView<ConstraintLayout>(R.id.btnBackText),
            bindView<Button>(R.id.btnContinue),
            bindView<ConstraintLayout>(R.id.btnExitApp),
            bindView<TextView>(R.id.btnExitAppInner),
            bindView<ConstraintLayout>(R.id.btnMute),
            bindView<CardView>(R.id.btnMuteContainer),
            bindView<CardView>(R.id.btnRedAlertSound),
            bindView<ConstraintLayout>(R.id.btnTestSound),
            bindView<ConstraintLayout>(R.id.btnVolumeLoud),
            bindView<CardView>(R.id.btnVolumeLoudContainer),
            bindView<ConstraintLayout>(R.id.btnVolumeSoft),
            bindView<CardView>(R.id.btnVolumeSoftContainer),
            bindView<ConstraintLayout>(R.id.clChooseKindOfAlarmSound),
            bindView<ConstraintLayout>(R.id.clChooseSoundStrengthContainer),
            bindView<ImageView>(R.id.ivMute),
            bindView<ImageView>(R.id.ivSound),
            bindView<ImageView>(R.id.ivTestSound),
            bindView<ImageView>(R.id.ivVolumeLoud),
            bindView<ImageView>(R.id.ivVolumeSoft),
            bindView<ConstraintLayout>(R.id.mainContainer),
            bindView<TextView>(R.id.tvBackText),
            bindView<TextView>(R.id.tvKindOfSound),
            bindView<TextView>(R.id.tvRedAlert),
            bindView<TextView>(R.id.tvScreenSubText),
            bindView<TextView>(R.id.tvScreenTitle),
            bindView<TextView>(R.id.tvSoundOptionOne),
            bindView<TextView>(R.id.tvSoundStrengthTitle),
            bindView<TextView>(R.id.tvTestSound),
            bindView<TextView>(R.id.tvWarning))

        // binding was assigned just above, so this !! cannot fail; rootView is the inflated
        // ConstraintLayout.
        return binding!!.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment instance can outlive its view, so a listener or onAction call after this
        // point hits binding!! and throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and added again on the next onViewCreated, without stacking duplicates.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // Each clickable view gets enableFocusHighlight and then a listener built with this
        // fragment, which lets the listener reach the fragment's public fields and methods, such
        // as updateSoundStrength.
        binding!!.btnExitApp.enableFocusHighlight()
        binding!!.btnExitApp.setOnClickListener(InitialSoundBackClickListener(this))

        binding!!.contentLayout.enableFocusHighlight()
        binding!!.contentLayout.setOnClickListener(SoundNavigateClickListener(this))

        binding!!.actionButton.enableFocusHighlight()
        binding!!.actionButton.setOnClickListener(SoundNextClickListener(this))

        binding!!.cardTertiary.enableFocusHighlight()
        binding!!.cardTertiary.setOnClickListener(SoundToggleClickListener(this))

        binding!!.cardQuaternary.enableFocusHighlight()
        binding!!.cardQuaternary.setOnClickListener(InitialSoundLowClickListener(this))

        binding!!.cardPrimary.enableFocusHighlight()
        binding!!.cardPrimary.setOnClickListener(SoundMuteClickListener(this))

        binding!!.cardSecondary.enableFocusHighlight()
        binding!!.cardSecondary.setOnClickListener(InitialSoundToggleListener(this))

        binding!!.cardContainer.enableFocusHighlight()
        binding!!.cardContainer.setOnClickListener(SoundCycleClickListener(this))

        binding!!.footerLayout.enableFocusHighlight()
        binding!!.footerLayout.setOnClickListener(InitialTestSoundClickListener(this))

        // Posted on actionButton, so InitialSoundFocusRunnable runs on the main thread at least
        // 200 ms after this call rather than inside onViewCreated.
        binding!!.actionButton.postDelayed(InitialSoundFocusRunnable(this), 200)

        // The stored MyArea volume and the stored sound choice replace the field defaults here.
        selectedStrength = AlertAudio.getVolumeLevel(requireContext(), VolumeArea.MyArea)
        selectedAlarmSound = AppPreferences.getSoundMyLocation(requireContext())
        // The order matters. The sound highlight is drawn first so that a stored Mute can then
        // grey out and disable both sound cards; in the other order, updateAlarmSoundSelection
        // would paint sound_button_selected over a greyed card. updateSoundStrength also writes
        // the level it was just given back through setVolumeLevel.
        updateAlarmSoundSelection(selectedAlarmSound)
        updateSoundStrength(selectedStrength)
    }

    /**
     * HighAlarmSound and LowAlarmSound share one card, cardContainer. HighRedAlertSound and
     * LowRedAlertSound share cardSecondary. Any other type leaves both cards as they are.
     */
    fun updateAlarmSoundSelection(selectedSound: SoundType) {
        // isSelected and background are set together so the state and the look match. For example,
        // LowAlarmSound gives cardContainer selected with sound_button_selected, and cardSecondary
        // unselected with sound_button_bg.
        when (selectedSound) {
           SoundType.HighAlarmSound, SoundType.LowAlarmSound -> {
                binding!!.cardSecondary.isSelected = false
                binding!!.cardContainer.isSelected = true

                binding!!.cardSecondary.background = ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_bg)
                binding!!.cardContainer.background = ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_selected)
            }

            SoundType.HighRedAlertSound , SoundType.LowRedAlertSound -> {
                binding!!.cardSecondary.isSelected = true
                binding!!.cardContainer.isSelected = false

                binding!!.cardSecondary.background = ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_selected)
                binding!!.cardContainer.background = ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_bg)
            }

            else -> {}
        }
    }
    /**
     * Saves first, then redraws: selectedStrength is updated and the level is written for MyArea
     * on every call, including the one from onViewCreated. cardTertiary stands for High,
     * cardQuaternary for Low and cardPrimary for Mute, and each branch leaves exactly one of these
     * three selected.
     */
    fun updateSoundStrength(strength: VolumeLevel) {
        selectedStrength = strength
        AlertAudio.setVolumeLevel(requireContext(), VolumeArea.MyArea, strength)
        when (strength) {
            VolumeLevel.Low -> {
                // A selected cardPrimary means the screen was muted, with both sound cards
                // disabled and grey. For example, going from Mute to Low runs resetSoundButtons,
                // the highlight returns to the card of selectedAlarmSound, cardQuaternary becomes
                // selected and the footer reappears.
                if (binding!!.cardPrimary.isSelected) {
                    resetSoundButtons()
                }
                binding!!.cardQuaternary.isSelected = true
                binding!!.cardTertiary.isSelected = false
                binding!!.cardPrimary.isSelected = false
                // Mute hides the footer and makes it unclickable, so all three properties are
                // restored here; footerLayout carries InitialTestSoundClickListener.
                binding!!.footerLayout.isClickable = true
                binding!!.footerLayout.isFocusable = true
                binding!!.footerLayout.visibility = View.VISIBLE

                binding!!.cardQuaternary.background = ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_selected)
                binding!!.cardTertiary.background = ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_bg)
                binding!!.cardPrimary.background = ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_bg)
            }
            VolumeLevel.High -> {
                // This is the same mute check as in the Low branch, so going from Mute to High
                // also restores the sound cards.
                if (binding!!.cardPrimary.isSelected) {
                    resetSoundButtons()
                }
                binding!!.cardTertiary.isSelected = true
                binding!!.cardQuaternary.isSelected = false
                binding!!.cardPrimary.isSelected = false
                binding!!.footerLayout.isClickable = true
                binding!!.footerLayout.isFocusable = true
                binding!!.footerLayout.visibility = View.VISIBLE

                binding!!.cardTertiary.background = ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_selected)
                binding!!.cardQuaternary.background = ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_bg)
                binding!!.cardPrimary.background = ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_bg)
            }
            // Neither selectedAlarmSound nor the stored sound is changed here, so the sound choice
            // survives mute and resetSoundButtons can restore it later.
            VolumeLevel.Mute -> {
                binding!!.cardPrimary.isSelected = true
                binding!!.cardTertiary.isSelected = false
                binding!!.cardQuaternary.isSelected = false
                // GONE also takes the footer out of the layout; clearing clickable and focusable
                // as well keeps it out of focus movement.
                binding!!.footerLayout.isClickable = false
                binding!!.footerLayout.isFocusable = false
                binding!!.footerLayout.visibility = View.GONE
                binding!!.cardPrimary.background = ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_selected)
                binding!!.cardTertiary.background = ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_bg)
                binding!!.cardQuaternary.background = ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_bg)

                // Both sound cards are deselected, disabled and made unfocusable, and their text
                // is set to C10 with the rounded_gray_button_bg background, so the sound type
                // cannot be changed while muted.
                binding!!.cardSecondary.isSelected = false
                binding!!.cardSecondary.isFocusable = false
                binding!!.cardSecondary.isEnabled = false
                binding!!.subtitleText.setTextColor(requireContext().getColor(R.color.C10))
                binding!!.cardSecondary.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_gray_button_bg)

                binding!!.cardContainer.isSelected = false
                binding!!.cardContainer.isFocusable = false
                binding!!.cardContainer.isEnabled = false
                binding!!.titleText.setTextColor(requireContext().getColor(R.color.C10))
                binding!!.cardContainer.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_gray_button_bg)
            }
        }
    }
    // Re-enables the alarm sound choices after leaving mute.
    fun resetSoundButtons() {
        // Both cards are first set selected with the plain background; the
        // updateAlarmSoundSelection call at the end then corrects isSelected and the background so
        // that only the card matching selectedAlarmSound stays highlighted. The black text
        // replaces the C10 colour set by Mute.
        binding!!.cardSecondary.isSelected = true
        binding!!.cardSecondary.isFocusable = true
        binding!!.cardSecondary.isEnabled = true
        binding!!.subtitleText.setTextColor(requireContext().getColor(R.color.black))
        binding!!.cardSecondary.background = ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_bg)

        // Reset CardContainer
        binding!!.cardContainer.isSelected = true
        binding!!.cardContainer.isFocusable = true
        binding!!.cardContainer.isEnabled = true
        binding!!.titleText.setTextColor(requireContext().getColor(R.color.black))
        binding!!.cardContainer.background = ContextCompat.getDrawable(requireContext(), R.drawable.sound_button_bg)
        // After leaving mute the highlight goes back to the card of selectedAlarmSound.
        updateAlarmSoundSelection(selectedAlarmSound)
    }
}
