/*
 * Shows a full-screen confirmation dialog whose layout holds several alert panels, and picks which
 * panel is visible from the AlertAction passed in. onCreateView builds the view binding.
 * onViewCreated switches panels and attaches a click listener to every button. onStart and
 * onResume then size the window and install the key listener. Each button's listener object
 * receives this fragment, so it can call back into cancelAndDismiss or applyVolumeAndDismiss,
 * which report to the DialogListener and close the dialog.
 */
package app.events

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.location.SegmentsViewModel
import app.ui.binding.DialogConfirmAlertBinding
import app.util.enableFocusHighlight
import com.priribex.meserhadashtv.R

/**
 * Constructor arguments are kept as fields rather than fragment arguments, so the lifecycle
 * methods below read listener, dialogType and volume directly. When volume is null, no stream
 * volume is ever changed.
 */
class ConfirmDialog(@JvmField val listener: DialogListener, @JvmField val dialogType: AlertAction, private val volume: Int?): DialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the non-null assertions below rely on
     * being called inside that window.
     */
    private var binding: DialogConfirmAlertBinding? = null
    /**
     * Scoped to the host activity, so it is the same instance the activity and its other fragments
     * get.
     */
    val segmentsViewModel: SegmentsViewModel by activityViewModels()
    companion object{
        const val DEFAULT_TYPE_INDEX = 0
    }

    /**
     * Dismisses first and then reports the cancel to the listener; a null dialog skips only the
     * dismiss, and the listener is still told.
     */
    fun cancelAndDismiss(){
        this.dialog?.dismiss()
        listener.cancel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Clearing the window background lets only the inflated layout draw, with no default
        // dialog frame behind it.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val root = inflater.inflate(R.layout.dialog_confirm_alert, container, false)
        // Fails the same way generated view binding does when a required view is missing
        fun <T : View> requireChild(id: Int): T = root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        binding = DialogConfirmAlertBinding(
            root as ConstraintLayout,
            btnCancel = requireChild(R.id.btnCancel),
            btnCancel3 = requireChild(R.id.btnCancel3),
            btnYes = requireChild(R.id.btnYes),
            btnYes2 = requireChild(R.id.btnYes2),
            btnYes3 = requireChild(R.id.btnYes3),
            exitBtnNoConnection = requireChild(R.id.exitBtnNoConnection),
            ivInternet = requireChild(R.id.ivInternet),
            ivPermissions = requireChild(R.id.ivPermissions),
            ivSound = requireChild(R.id.ivSound),
            ivWarning = requireChild(R.id.ivWarning),
            muteContainer = requireChild(R.id.muteContainer),
            noConnectionContainer = requireChild(R.id.noConnectionContainer),
            permissionBottomText = requireChild(R.id.permissionBottomText),
            permissionsContainer = requireChild(R.id.permissionsContainer),
            soundTestContainer = requireChild(R.id.soundTestContainer),
            tvAreYouSure = requireChild(R.id.tvAreYouSure),
            tvDescriptionPermissions = requireChild(R.id.tvDescriptionPermissions),
            tvMessage = requireChild(R.id.tvMessage),
            tvSubTitleConnection = requireChild(R.id.tvSubTitleConnection),
            tvTitle = requireChild(R.id.tvTitle),
            tvTitleConnection = requireChild(R.id.tvTitleConnection),
            tvTitlePermissions = requireChild(R.id.tvTitlePermissions),
        )
        // Returns the binding's root, which is the view inflated above.
        return binding!!.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Installed on each resume, replacing any earlier key listener with a fresh one bound to
        // this fragment.
        dialog?.setOnKeyListener(DialogKeyListener(this))
    }

    override fun onStart(){
        super.onStart()
        // Stretches the dialog window over the whole screen; the non-null assertion assumes the
        // fragment is shown as a dialog.
        dialog!!.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            // Each type shows one container and hides the others. CLOSE_APP reuses the mute container.
            when(dialogType){
                AlertAction.MUTE_WARNING -> {
                    muteContainer.visibility = View.VISIBLE
                    soundTestContainer.visibility = View.GONE
                    permissionsContainer.visibility = View.GONE
                    noConnectionContainer.visibility = View.GONE
                }
                AlertAction.NO_CONNECTION -> {
                    muteContainer.visibility = View.GONE
                    soundTestContainer.visibility = View.GONE
                    permissionsContainer.visibility = View.GONE
                    noConnectionContainer.visibility = View.VISIBLE
                }
                AlertAction.TEST_SOUND -> {
                    muteContainer.visibility = View.GONE
                    soundTestContainer.visibility = View.VISIBLE
                    permissionsContainer.visibility = View.GONE
                    noConnectionContainer.visibility = View.GONE
                    // Only the sound test panel takes focus explicitly, so remote-control
                    // navigation starts on its play button.
                    btnYes2.requestFocus()
                }
                AlertAction.REQUEST_PERMISSIONS -> {
                    muteContainer.visibility = View.GONE
                    soundTestContainer.visibility = View.GONE
                    permissionsContainer.visibility = View.VISIBLE
                    noConnectionContainer.visibility = View.GONE
                }
                AlertAction.CLOSE_APP -> {
                    muteContainer.visibility = View.VISIBLE
                    soundTestContainer.visibility = View.GONE
                    permissionsContainer.visibility = View.GONE
                    tvTitleConnection.text = getString(R.string.exit_alert_text)
                    noConnectionContainer.visibility = View.GONE
                }
            }
            // Every button gets its listener whatever the type; the type only decides which panel,
            // and so which buttons, a user can reach.
            btnYes.setOnClickListener(DialogMuteWarningClickListener(this@ConfirmDialog))
            btnYes.enableFocusHighlight()
            btnCancel.setOnClickListener(DialogRetryClickListener(this@ConfirmDialog))
            btnCancel.enableFocusHighlight()
            btnYes2.setOnClickListener(DialogPlaySoundClickListener(this@ConfirmDialog))
            btnYes2.enableFocusHighlight()
            btnYes3.enableFocusHighlight()
            btnYes3.setOnClickListener(DialogRequestPermissionsClickListener(this@ConfirmDialog))
            btnCancel3.enableFocusHighlight()
            btnCancel3.setOnClickListener(DialogDismissClickListener(this@ConfirmDialog))
            exitBtnNoConnection.enableFocusHighlight()
            exitBtnNoConnection.setOnClickListener(DialogSettingsClickListener(this@ConfirmDialog))
        }
    }

    /**
     * Reports TEST_SOUND to the listener, then sets the music stream to the constructor's volume
     * and closes the dialog. It needs an attached context, since a null context makes the cast
     * throw.
     */
    fun applyVolumeAndDismiss(){
        listener.onAction(AlertAction.TEST_SOUND)
        val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Keeps the index in the stream's range: with a maximum of 15, a volume of 20 becomes 15
        // and -3 becomes 0, while null stays null and leaves the volume as it is.
        val clampedIndex = volume?.coerceIn(0, maxVolume)
        if (clampedIndex != null) {
            // Flags of 0 change the volume without showing the system volume UI or playing a
            // sound.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, clampedIndex, 0)
        }
        dialog?.dismiss()
    }


}
