/*
 * Filters city names by a typed query and lists the matches with the matched text styled.
 * getFilter hands out a CityNameFilter. Its performFiltering collects the names that contain the
 * query, ignoring case. publishResults then stores them in filteredCityNames, saves the constraint
 * as query and redraws the list. Binding reads both fields, so the highlight follows the last
 * published filter pass. An empty query shows no cities rather than all of them.
 */
package app.cities

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.alert.TypefaceSpan
import app.ui.binding.CityItemBinding
import app.util.enableFocusHighlightWithListener
import androidx.core.content.res.ResourcesCompat
import com.priribex.meserhadashtv.R
import java.util.ArrayList
import java.util.LinkedHashSet

class CityNameAdapter(
    private val cityNames: ArrayList<String>,
    @JvmField val listener: OnCityNameClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {

    /**
     * Holds what the list shows; it stays empty until a filter pass publishes results.
     */
    var filteredCityNames: ArrayList<String> = arrayListOf()
    var query = ""

    override fun getItemCount(): Int {
        return filteredCityNames.size
    }

    override fun getFilter(): Filter {
        // Each call returns a new filter, and every such filter writes into this adapter's fields.
        return CityNameFilter()
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CityNameViewHolder
        val item = filteredCityNames[position]

        val cityText = holder.binding.tvCity
        val context = cityText.context

        val spannableString = SpannableString(item)
        val colorSpan = ForegroundColorSpan(Color.parseColor("#044366")) // Set the desired color
        // The spans cover the query where it matches, ignoring case. This holds because every
        // shown name contains the query, so it is at least as long.
        val start = item.lowercase().indexOf(query.lowercase()).coerceAtLeast(0)
        spannableString.setSpan(colorSpan, start, start + query.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            start + query.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The !! throws if getFont returns null.
        spannableString.setSpan(
            TypefaceSpan(ResourcesCompat.getFont(context, R.font.rubikbold)!!),
            start,
            start + query.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        cityText.text = spannableString

        val view = holder.binding.root
        view.enableFocusHighlightWithListener(scaleOnFocus = true)

        // A new listener on each bind carries this row's name.
        view.setOnClickListener(
            StreetClickListener(
                this,
                item
            )
        )
    }


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = CityItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CityNameViewHolder(binding)
    }

    inner class CityNameFilter : Filter() {
        /**
         * Android runs this off the main thread and runs publishResults on it. Example: "ha" keeps
         * "Haifa" and "Hadera" but not "Acre".
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val listToDisplay: ArrayList<String>
            val inputString = constraint?.toString()?.lowercase() ?: ""



            // A null or empty constraint yields an empty list.
            if (inputString.isEmpty()) {
                listToDisplay = arrayListOf()
            } else {
                listToDisplay = arrayListOf()
                val inputList = arrayListOf<String>()
                for (cn in cityNames) {

                    val cnLower = cn.lowercase()
                    val found = cnLower.contains(inputString)

                    // listToDisplay is still empty inside this loop, so repeated names pass this
                    // check; publishResults removes them.
                    if (!listToDisplay.contains(cn) && found) {

                        inputList.add(cn)
                    }
                }

                for (t in inputList) {
                    listToDisplay.add(t)
                }
            }

            return FilterResults().apply { values = listToDisplay }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // A null result becomes an empty list.
            filteredCityNames =
                if (results?.values == null) arrayListOf() else results.values as ArrayList<String>
            query = constraint.toString()
            // A LinkedHashSet drops repeats but keeps first-seen order, so ["Haifa", "Hadera",
            // "Haifa"] becomes ["Haifa", "Hadera"], written back into the same list.
            val filteredFinal = LinkedHashSet<String>()
            filteredFinal.addAll(filteredCityNames)
            filteredCityNames.clear()
            filteredCityNames.addAll(filteredFinal)
            // Redraws every row, since any row's highlight can change with the new query.
            notifyDataSetChanged()
        }
    }

    interface OnCityNameClickListener {
        fun onCityNameClicked(city: String)
    }

    inner class CityNameViewHolder(val binding: CityItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }

}
