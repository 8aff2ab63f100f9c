/*
 * Shows a fixed list of silent-push alerts, one right-to-left card per alert with its sent time,
 * title and description. onCreateViewHolder inflates the card. onBindViewHolder fills it, attaches
 * a click listener that holds that row's alert, and reports the row's focus state to
 * layoutListener. Clicks reach clickListener through SilentPushClickListener.
 */
package app.alerts

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.alert.DateConverter
import app.layout.LayoutStateListener
import app.ui.binding.DashboardNotificationItemBinding
import com.priribex.meserhadashtv.R
import com.priribex.meserhadashtv.data.silent_push.SilentPushData

class AlertsAdapter(
    private val alerts: List<SilentPushData>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Read when a row is clicked, not when it is bound, so it can be set after rows exist; while
     * it is null, clicks do nothing.
     */
    @JvmField var clickListener: OnAlertClickListener? = null

    @JvmField var layoutListener: LayoutStateListener? = null

    private val holders = arrayListOf<AlertViewHolder>()


    inner class AlertViewHolder(val binding: DashboardNotificationItemBinding) :
        RecyclerView.ViewHolder(binding.rootView)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DashboardNotificationItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        binding.cardView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        return AlertViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders only come from onCreateViewHolder, which builds AlertViewHolder instances, so
        // the cast holds.
        holder as AlertViewHolder
        // A recycled holder is kept once, however often it is rebound.
        if (holder !in holders) holders.add( holder)
        Log.d("alertsssss", " dataextisit")
        val data = alerts[position]

        val view = holder.binding.rootView

        // A new listener is made on each bind, so a recycled view reports the alert it now shows.
        view.setOnClickListener(SilentPushClickListener(this, data))
        // Turns the stored time from the first pattern into the second, which puts the time before
        // the date.
        val dateFrom = DateConverter.reformatDate(
            data.time,
            "yyyy-MM-dd'T'HH:mm:ss",
            "HH:mm:ss dd/MM/yyyy"
        )
        view.findViewById<TextView>(R.id.tvDateSent).text = dateFrom
        view.findViewById<TextView>(R.id.tvAlertTypeTitle).text = data.title
        view.findViewById<TextView>(R.id.tvAlertTypeValue).text = data.desc ?: ""


        // Only the row at position 0 is reported with true; every other row is reported with
        // false, on each bind.
        if(position == 0) layoutListener?.onItemFocused(view, true)
        else layoutListener?.onItemFocused(view, false)

        view.onFocusChangeListener = KeyboardFocusListener.INSTANCE
    }

    override fun getItemCount(): Int {
        return alerts.size
    }

    class SilentPushClickListener(
        private val adapter: AlertsAdapter,
        private val alert: SilentPushData
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            adapter.clickListener?.onAlertClicked(alert)
        }
    }

    interface OnAlertClickListener {
        fun onAlertClicked(alert: SilentPushData)
    }
}
