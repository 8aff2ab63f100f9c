package app.ui.binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of dialog_confirm_alert, looked up by ConfirmDialog.
 */
class DialogConfirmAlertBinding(
    val rootView: ConstraintLayout,
    val btnCancel: TextView,
    val btnCancel3: TextView,
    val btnYes: TextView,
    val btnYes2: TextView,
    val btnYes3: TextView,
    val exitBtnNoConnection: TextView,
    val ivInternet: ImageView,
    val ivPermissions: ImageView,
    val ivSound: ImageView,
    val ivWarning: ImageView,
    val muteContainer: LinearLayout,
    val noConnectionContainer: LinearLayout,
    val permissionBottomText: TextView,
    val permissionsContainer: LinearLayout,
    val soundTestContainer: LinearLayout,
    val tvAreYouSure: TextView,
    val tvDescriptionPermissions: TextView,
    val tvMessage: TextView,
    val tvSubTitleConnection: TextView,
    val tvTitle: TextView,
    val tvTitleConnection: TextView,
    val tvTitlePermissions: TextView,
)
