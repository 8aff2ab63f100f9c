package app.ui.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of fragment_about, passed by name from AboutFragment. Only the views the screen reads are
 * kept.
 */
class AboutBinding(
    @JvmField val root: ConstraintLayout,
    aboutIcon: ImageView,
    aboutSubTitle: TextView,
    aboutTitle: TextView,
    @JvmField val btnAlertsAndNews: TextView,
    btnBack: ImageView,
    @JvmField val btnBackText: ConstraintLayout,
    @JvmField val btnExitApp: ConstraintLayout,
    btnExitAppInner: TextView,
    @JvmField val btnSettings: TextView,
    cityImage: ImageView,
    @JvmField val copyText: TextView,
    header: TextView,
    identifierFrame: ConstraintLayout,
    identifierTitle: TextView,
    @JvmField val identifierValue: TextView,
    mainContainer: ConstraintLayout,
    mainDashBoardSelected: CardView,
    osVersionFrame: ConstraintLayout,
    osVersionTitle: TextView,
    @JvmField val osVersionValue: TextView,
    settingsSelected: CardView,
    tvBackText: TextView,
    versionNumberFrame: ConstraintLayout,
    versionTitle: TextView,
    @JvmField val versionValue: TextView
)
