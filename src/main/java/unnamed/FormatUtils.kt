/*
 * Converts data between forms: text encodings, HTML to Spanned, numbers to formatted strings,
 * millisecond durations to clock text, and comma-separated division ids to display names. Every
 * member is stateless except getDivisionNames, which reuses the shared nameBuffer, idBuffer and
 * lookupSetting fields and overwrites them on each call. The parse helpers never throw and return
 * zero for anything they cannot read.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.model.SettingObject
import java.io.UnsupportedEncodingException
import java.math.BigDecimal
import java.math.RoundingMode
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

/**
 * Class này chứa các method liên quan đến việc convert data ở dạng khác
 */
object FormatUtils {

    /**
     * Round-trips the trimmed text through ISO-8859-1 and UTF-8
     */
    @JvmStatic
    fun fixEncoding(input: String): String {
        var text = input.trim()
        try {
            TextUtils2.checkUtf8()
            // Each UTF-8 byte becomes exactly one char here, so the next line turns those chars
            // back into the same bytes and decodes them as UTF-8.
            text = String(text.toByteArray(StandardCharsets.UTF_8), Charset.forName("ISO8859-1"))
            text = String(text.toByteArray(Charset.forName("ISO-8859-1")), StandardCharsets.UTF_8)
        } catch (e: UnsupportedEncodingException) {
            // On this exception the trimmed text is returned as it stood before the failing step.
            e.printStackTrace()
        }
        return text
    }

    /**
     * Convert html text
     */
    @JvmStatic
    fun toSpannedHtml(html: String): Spanned {
        // "<br>" is swapped for a placeholder so that it survives the escaping
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Html.escapeHtml would also escape the literal "<br>", which is why the placeholder
            // swap happens before it and is undone on the next line.
            val tempHtml: String = Html.escapeHtml(html.replace("<br>", "\$br\$"))
            PlatformUtils.fromHtmlText(tempHtml.replace("\$br\$", "<br>"))!!
        } else {
            val out = StringBuilder()
            val text = html.replace("<br>", "\$br\$")
            // Taken from html rather than text, but "<br>" and "$br$" are both four chars, so the
            // two lengths always match.
            val len = html.length
            var i = 0
            while (i < len) {
                val c = text[i]
                when {
                    c == '<' -> out!!.append("&lt;")
                    c == '>' -> out!!.append("&gt;")
                    c == '&' -> out!!.append("&amp;")
                    // Only a high surrogate followed by a low surrogate is emitted, as one numeric
                    // entity; a lone or reversed surrogate appends nothing and is dropped.
                    c in '\uD800'..'\uDFFF' -> if (c < '\uDC00' && i + 1 < len) {
                        val d = text[i + 1]
                        if (d in '\uDC00'..'\uDFFF') {
                            i++
                            val codepoint: Int = (c.code - '\uD800'.code shl 10) + 0x10000 + (d.code - '\uDC00'.code)
                            out!!.append("&#")
                            out.append(codepoint)
                            out.append(";")
                        }
                    }
                    // Printable ASCII is copied as is, which includes '$', so the "$br$"
                    // placeholder survives and is restored on the last line.
                    c <= '~' && c >= ' ' -> when (c) {
                        ' ' -> {
                            // A run of n spaces becomes n-1 "&nbsp;" followed by one plain space,
                            // so "a   b" keeps its three-space width once rendered.
                            while (i + 1 < len && text[i + 1] == ' ') {
                                out!!.append("&nbsp;")
                                i++
                            }
                            out!!.append(' ')
                        }
                        else -> out!!.append(c)
                    }
                    else -> {
                        // Any other char, such as a control char or 'é', becomes a decimal entity,
                        // e.g. "&#233;".
                        out!!.append("&#")
                        out.append(c.code)
                        out.append(";")
                    }
                }
                i++
            }
            @Suppress("DEPRECATION") Html.fromHtml(out.toString().replace("\$br\$", "<br>"))!!
        }
    }

    /**
     * Parses the HTML without the escaping step, so tags in the input are rendered rather than
     * shown as text.
     */
    @JvmStatic
    fun fromHtml(html: String?): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            PlatformUtils.fromHtmlText(html)!!
        } else {
            @Suppress("DEPRECATION") Html.fromHtml(html)!!
        }
    }

    /**
     * Cleared and refilled by getDivisionNames; it holds the names from the last call.
     */
    @JvmField
    val nameBuffer = StringBuilder()

    /**
     * The shared buffer above under the name some Java callers read it by (a read whose value they
     * do not use).
     */
    @JvmField
    val fixEncoding: StringBuilder = nameBuffer


    @JvmField
    val idBuffer = StringBuilder()


    /**
     * Lookup probe whose id getDivisionNames overwrites before each indexOf, so the match depends
     * on SettingObject's equality.
     */
    @JvmField
    val lookupSetting = SettingObject(-1)


    /**
     * The flag selects either the English-locale system format or a "#,###.###" pattern whose
     * separators are fixed to '.' and ',' whatever the device locale, e.g. 1234567.891 gives
     * "1,234,567.891" and 2.50 gives "2.5".
     */
    @JvmStatic
    fun getDecimalFormat(): DecimalFormat {
        val formatter: DecimalFormat = if (FeatureFlags.useSystemNumberFormat()) {
            NumberFormat.getInstance(Locale.ENGLISH) as DecimalFormat
        } else {
            val symbols = DecimalFormatSymbols()
            symbols.decimalSeparator = '.'
            symbols.groupingSeparator = ','
            DecimalFormat("#,###.###", symbols)
        }

        formatter.roundingMode = RoundingMode.HALF_UP
        return formatter
    }

    /**
     * Same fixed '.' and ',' symbols and HALF_UP rounding as the custom branch above, but with the
     * caller's pattern.
     */
    @JvmStatic
    fun createDecimalFormat(pattern: String): DecimalFormat {
        val symbols = DecimalFormatSymbols()
        symbols.decimalSeparator = '.'
        symbols.groupingSeparator = ','
        val formatter: DecimalFormat = DecimalFormat(pattern, symbols)
        formatter.roundingMode = RoundingMode.HALF_UP
        return formatter
    }

    @JvmStatic
    fun getSelectAllSubspecialtiesLabel(context: Context): String =
        context.getString(R.string.STR_ADVANCED_DIALOG_SELECT_ALL_SUBSPECIALTIES)

    /**
     * Up to two decimals, trailing zeros dropped: 0.125 gives "0.13" and 1234.5 gives "1,234.5".
     */
    @JvmStatic
    fun getTwoDecimalFormat(): DecimalFormat {
        val symbols = DecimalFormatSymbols()
        symbols.decimalSeparator = '.'
        symbols.groupingSeparator = ','
        val formatter = DecimalFormat("#,###.##", symbols)
        formatter.roundingMode = RoundingMode.HALF_UP
        return formatter
    }



    /**
     * Leftover milliseconds are truncated and hours are not capped: 3725000 gives "1:02:05", 65000
     * gives "01:05".
     */
    @JvmStatic
    fun formatDuration(ms: Int): String {
        val s = ms / 1000
        val seconds = s % 60
        val minutes = ((s / 60) % 60)
        val hours = s / 3600

        return if (hours > 0) {
            String.format(
                Locale.getDefault(),
                "%d:%02d:%02d",
                hours,
                minutes,
                seconds
            )
        } else {
            String.format(
                Locale.getDefault(),
                "%02d:%02d",
                minutes,
                seconds
            )
        }
    }

    /**
     * Only the names are returned; the id string built alongside stays in idBuffer.
     */
    @JvmStatic
    fun getDivisionNames(
        context: Context,
        divisionList: List<SettingObject>,
        division: String
    ): String {
        // A blank division or an empty list returns "".
        val result = if (isAnyEmpty(division, divisionList)) {
            return arrayOf("", "")[1]
        } else if (division == "-99") {
            return arrayOf("-99", getSelectAllSubspecialtiesLabel(context))[1]
        } else {
            val codes: List<String>

            val array = division.split(",")
            // When the number of comma-separated parts equals the list size, the select-all label
            // is returned without checking the ids themselves.
            if (array.size == divisionList.size) {
                return arrayOf("-99", getSelectAllSubspecialtiesLabel(context))[1]
            }

            // Shared buffers are cleared here, so their earlier content is lost on every call.
            nameBuffer.setLength(0)
            codes = array
            val nameBuilder = nameBuffer
            idBuffer.setLength(0)
            val idBuilder = idBuffer

            for (i in array.indices) {
                try {
                    val id = array[i].trim()
                    // Empty or non-digit parts such as "" or " x" are skipped.
                    val isValidIdNumber =
                        (!StringUtils2.isNullOrEmpty(id) && id.all { it.isDigit() })

                    if (isValidIdNumber) {
                        // A digit run too long for Int, such as "99999999999", throws here and
                        // that part is skipped by the catch below.
                        lookupSetting.id = codes[i].trim().toInt()
                        val position = divisionList.indexOf(lookupSetting)
                        if (position >= 0) {
                            val setting = divisionList[position]

                            // Add comma
                            if (idBuilder.isNotEmpty()) {
                                nameBuilder.append(FeatureFlags.listSeparator())
                                idBuilder.append(",")
                            }
                            nameBuilder.append(setting.name)
                            idBuilder.append(setting.id)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            arrayOf(idBuilder.toString(), nameBuilder.toString())
        }
        return result[1]
    }

    @JvmStatic
    fun formatMinutesShort(minutes: Int): String {
        // Any value of 60 or more returns "01:00"; below that, the prefix is "00:0" for single
        // digits and "00:" otherwise.
        return if (minutes >= 60) {
            "01:00"
        } else DialogUtils.formatWithPrefix(minutes, if (minutes < 10) "00:0" else "00:")
    }

    /**
     * True if any argument is null, a blank String, or an empty Collection or Map; other types,
     * arrays included, never count, and no arguments gives false.
     */
    @JvmStatic
    fun isAnyEmpty(vararg args: Any?) = args.any {
        when {
            it == null -> true
            it is String -> it.isBlank()
            it is Collection<*> -> it.isEmpty()
            it is Map<*, *> -> it.isEmpty()
            else -> false
        }
    }

    /**
     * Null, blank or unparseable text gives 0.0.
     */
    @JvmStatic
    fun parseDouble(value: String?): Double {
        var output = 0.0
        if (!value.isNullOrBlank()) {
            try {
                output = value?.toDouble() ?: 0.0
            } catch (e: NumberFormatException) {
                //parsing failed!
            }

        }
        return output
    }

    @JvmStatic
    fun parseFloat(value: String?): Float {
        var output = 0.0f
        if (!value.isNullOrBlank()) {
            try {
                output = value?.toFloat() ?: 0.0f
            } catch (e: NumberFormatException) {
                //parsing failed!
            }

        }
        return output
    }

    /**
     * Unlike parseDouble, this one throws NumberFormatException for text that is not a number, so
     * callers can use it as a check.
     */
    @JvmStatic
    fun parseNumber(value: String): Double = value.toDouble()

    /**
     * Text the JVM integer parser rejects, such as "1.5", " 5" or "3000000000", gives 0.
     */
    @JvmStatic
    fun parseInt(value: String?): Int {
        var output = 0
        if (!value.isNullOrBlank()) {
            try {
                output = value?.toInt() ?: 0
            } catch (e: NumberFormatException) {
                //parsing failed!
            }

        }
        return output
    }

    @JvmStatic
    fun roundTwoDecimals(value: Float): Float {
        // Built from the float's decimal text, so 2.345f rounds from "2.345" to 2.35 rather than
        // from its binary value.
        val bd = BigDecimal(value.toString())
        val rounded = bd.setScale(2, BigDecimal.ROUND_HALF_UP)
        return rounded.toFloat()
    }
}
