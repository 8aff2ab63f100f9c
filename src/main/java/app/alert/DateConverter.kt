/*
 * Converts a date string from one SimpleDateFormat pattern to another, using Hebrew locale rules
 * for both. Returns null when the input is null or fails to parse.
 */
package app.alert

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateConverter {
    companion object {
        fun reformatDate(str: String?, inFormat: String?, outFormat: String?): String? {

            val inputFormat = SimpleDateFormat(inFormat, Locale.forLanguageTag("he"))
            val outputFormat = SimpleDateFormat(outFormat, Locale.forLanguageTag("he"))

            var date: Date? = null

            try {
                date = if (str != null) {
                    inputFormat.parse(str)
                } else {
                    null
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            // Every space in the output becomes " | ", so the pattern "dd/MM HH:mm" yields "05/03
            // | 14:20".
            return date?.let { outputFormat.format(it).replace(" ", " | ") }
        }
    }
}
