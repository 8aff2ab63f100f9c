/*
 * Filters Segment objects by name and lists the matches with the matched text styled.
 * SegmentFilter keeps the segments whose name contains the query, ignoring case. publishResults
 * removes repeats into filteredSegments, stores the constraint as query and redraws.
 * onBindViewHolder styles each name through highlightMatch, which sets a bold match and also a
 * medium font on the text after the match. Exceptions while binding a row are caught and logged.
 */
package app.cities

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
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
import com.priribex.meserhadashtv.data.segments.Segment
import java.util.ArrayList
import java.util.LinkedHashSet

class SegmentAdapter(
    public var segments: ArrayList<Segment>,
    @JvmField val listener: OnSegmentClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {


    /**
     * Public, and replaced on each published filter pass; it starts empty, so nothing shows before
     * a filter runs.
     */
    public var filteredSegments: ArrayList<Segment> = arrayListOf()
    /**
     * Set by publishResults; highlightMatch places its spans from it.
     */
    var query = ""


    override fun getItemCount(): Int {
        return filteredSegments.size
    }

    override fun getFilter(): Filter {
        return SegmentFilter()
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SegmentViewHolder
        // Any exception here, such as a null name or a setSpan range past the text, is logged, and
        // the row keeps whatever text its view last had.
        try {
            val item = filteredSegments[position]

            // The filter admits only segments with a non-null name, so filtered rows pass this.
            val data = item.name!!


            holder.binding.tvCity.let {

                it.text = highlightMatch(data, it.context)

                val view = holder.binding.root
                view.enableFocusHighlightWithListener(scaleOnFocus = true)

                view.setOnClickListener(
                    SegmentClickListener(
                        this,
                        item
                    )
                )
                Log.e("SPANRESULTS", "success setting span")
            }


        } catch (e: Exception) {
            Log.e("SPANRESULTS", "error $e")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = CityItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SegmentViewHolder(binding)
    }

    inner class SegmentFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val charString = constraint?.toString()?.lowercase() ?: ""
            val filteredList: ArrayList<Segment> = arrayListOf()
            // An empty or null constraint leaves the list empty, so no segments show.
            if (charString.isEmpty()) {
                Log.d("INITCITIES", "charstring is empty: $charString")
            } else {
                val matchingSegments: ArrayList<Segment> = arrayListOf()
                for (segment in segments) {
                    // A null name makes the comparison false, so such segments are left out.
                    if (segment.name?.lowercase()?.contains(charString) == true) {
                        matchingSegments.add(segment)
                    }
                }
                for (segment in matchingSegments) {
                    filteredList.add(segment)
                }

            }

            return FilterResults().apply { values = filteredList }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            filteredSegments =
                if (results?.values == null) arrayListOf() else results.values as ArrayList<Segment>
            query = constraint.toString()
            // Repeats are judged by Segment's equals and hashCode, and first-seen order is kept.
            val filteredFinal = LinkedHashSet<Segment>()
            filteredFinal.addAll(filteredSegments)
            filteredSegments.clear()
            filteredSegments.addAll(filteredFinal)
            notifyDataSetChanged()
        }
    }

    interface OnSegmentClickListener {
        fun onSegmentClicked(segment: Segment)
    }

    /**
     * Styling covers the query.length characters where the query matches (ignoring case), or from
     * index 0 when it does not match. setSpan throws if query is longer than name.
     */
    fun highlightMatch(name: String, context: Context): Spannable {
        val spannable = SpannableString(name)
        // A missing match gives -1, which is coerced to 0, so styling starts at the first
        // character. Example: name "Acre" with query "zz" gets bold on 0..2.
        val start = name.lowercase().indexOf(query.lowercase()).coerceAtLeast(0)

        val queryLength: Int =
            if (query.length < (name.length - 1)) query.length else query.length

        // Where the match ends. Example: name "Haifa" (5) with query "if" gets bold on 2..4 and
        // medium on 4..5.
        val queryLengthDetail = start + query.length
        spannable.setSpan(
            ForegroundColorSpan(
                Color.parseColor("#044366")
            ),
            start,
            start + queryLength,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            start + queryLength,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // If getFont returns null, the !! throws, and onBindViewHolder's try catches it.
        spannable.setSpan(
            TypefaceSpan(ResourcesCompat.getFont(context, R.font.rubikbold)!!),
            start,
            start + queryLength,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )


        // The medium span is added only when name goes on after the match.
        if (queryLengthDetail < name.length) {
            // Example: name "Haifa" with query "haifa" ends the match at 5, equal to the length,
            // so only the bold styling is applied.
            spannable.setSpan(
                TypefaceSpan(ResourcesCompat.getFont(context, R.font.rubikmedium)!!),
                queryLengthDetail,
                name.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }



        return spannable
    }


    inner class SegmentViewHolder(val binding: CityItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }
}
