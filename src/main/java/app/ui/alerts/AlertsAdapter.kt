/*
 * Adapts a list of pushed alerts to dashboard rows, showing each alert's title, description and
 * reformatted send time under a fixed info icon. Bound holders are collected in holders, and the
 * optional listener is told for each bound row whether it is the first one.
 */
package app.ui.alerts

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.alert.DateConverter
import app.layout.LayoutStateListener
import app.ui.binding.DashboardNotificationItemBinding
import app.util.enableFocusHighlight
import com.priribex.meserhadashtv.R
import com.priribex.meserhadashtv.data.silent_push.SilentPushData

class AlertsAdapter(val alerts: List<SilentPushData>): RecyclerView.Adapter<AlertsAdapter.AlertViewHolder>() {

    var listener: LayoutStateListener? = null
    /**
     * Grows by one for each distinct holder bound and is not cleared in this class.
     */
    internal val holders = mutableListOf<AlertViewHolder>()

    inner class AlertViewHolder(val binding: DashboardNotificationItemBinding): RecyclerView.ViewHolder(binding.rootView)

    override fun getItemCount(): Int {
        return alerts.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertViewHolder {
        val root = DashboardNotificationItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AlertViewHolder(root)
    }

    override fun onBindViewHolder(holder: AlertViewHolder, position: Int) {
        val root = holder.binding.rootView
        val alert = alerts[position]
        // A recycled holder is kept once, however often it is rebound.
        if (holder !in holders) holders.add(holder)
        holder.binding.iconView.setImageResource(R.drawable.info_grey)
        // A null title or description shows as empty text rather than leaving stale text from a
        // recycled row.
        root.findViewById<TextView>(R.id.tvAlertTypeTitle).text = alert.title ?: ""
        root.findViewById<TextView>(R.id.tvAlertTypeValue).text = alert.desc ?: ""
        // Converts the alert's time from the first pattern to the second, so the time of day now
        // comes before the date.
        root.findViewById<TextView>(R.id.tvDateSent).text = DateConverter.reformatDate(alert.time, "yyyy-MM-dd'T'HH:mm:ss", "HH:mm:ss dd/MM/yyyy")
        val params = holder.binding.titleText.layoutParams as ViewGroup.MarginLayoutParams
        // setMargins takes pixels, so these gaps change in apparent size with screen density.
        params.setMargins(24, 10, 24, 0) // (left, top, right, bottom)

        holder.binding.titleText.layoutParams = params

        root.enableFocusHighlight()
        if (position == 0){
            // Only position 0 passes true; every other row is reported with false.
            listener?.onItemUnfocused(root,  true)
        } else {
            listener?.onItemUnfocused(root,  false)
        }

        root.onFocusChangeListener = InputFocusListener.INSTANCE

    }


}
