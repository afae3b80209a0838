/*
 * Converts dates between server strings, the device's own date format and GMT+0 wall-clock text,
 * and derives ages from birth dates. Server strings are first screened by isValidDateString, then
 * detectDatePattern picks the first matching layout from a fixed list, and parsing branches on
 * whether that layout holds a time. Strings with a time are read as GMT+0 and moved into the
 * device zone; outgoing times go the other way through
 * subtractTimeZoneOffset. Local patterns come from the system date format, widened by
 * normalizePatternLetters and always rejoined with "/".
 */
package unnamed

import android.content.Context
import android.text.format.DateFormat
import com.gardatix.dho.mbr.activity.WebViewContentActivity
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

object DateUtils {
    /**
     * Integer division truncates toward zero, so minutes keep the sign of the offset and abs
     * strips it. For +5:30 the offset is 19800000 ms, giving 330 total minutes, 30 minutes and 5
     * hours, so the result is "5:30"; for -3:30 it is "-3:30"; a whole-hour zone such as +7 gives
     * just "7", with no plus sign.
     */
    @JvmStatic
    fun getGmtOffsetString(): String {
        val timeZone = TimeZone.getDefault()
        val calendar = Calendar.getInstance(timeZone)
        val offsetMillis = timeZone.getOffset(calendar.getTimeInMillis())
        val totalMinutes = offsetMillis / 60000
        val minutes = totalMinutes % 60
        val hours = offsetMillis / 3600000
        return if (abs(minutes) > 0) {
            String.format("%d:%02d", hours, abs(minutes))
        } else {
            String.format("%d", hours)
        }
    }

    // === VALIDATION ===
    @JvmStatic
    fun isValidDateString(dateString: String?): Boolean {
        // Only null, blank and the listed all-zero placeholders are rejected; any other text, even
        // text no pattern can read, counts as valid here.
        if (dateString.isNullOrBlank()) return false
        if (dateString == "0000-00-00") return false
        if (dateString == "00/00/0000") return false
        if (dateString == "00-00-0000") return false
        if (dateString == "0000/00/00") return false
        if (dateString == "00-00-0000 00:00:00") return false
        if (dateString == "0000-00-00 00:00:00") return false
        if (dateString == "00/00/0000 00:00:00") return false
        if (dateString == "0000/00/00 00:00:00") return false
        return true
    }

    // === PATTERN DETECTION ===
    @JvmStatic
    fun isParsableWithPattern(input: String, pattern: String): Boolean {
        if (input.isBlank()) return false

        // Non-lenient parsing rejects out-of-range fields such as month 13. Parsing stops once the
        // pattern is used up and ignores trailing text, so a date-only pattern also accepts a
        // string that carries a time after the date.
        val sdf = SimpleDateFormat(pattern)
        sdf.setLenient(false)
        try {
            sdf.parse(input)
            return true
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return false
    }

    // === TIME ZONE ===
    @JvmStatic
    fun subtractTimeZoneOffset(calendar: Calendar) {
        // The offset hours are signed but the minutes are never negative, so the minutes take the
        // direction of the hours. For +5:30 the calendar moves back 5 h 30 min; for -3:30 the
        // hours are negated to +3 and the 30 minutes are added, moving it forward 3 h 30 min.
        val offset = DateUtils.getOffsetHoursAndMinutes()
        // Subtract time zone offset -> GMT+0
        calendar.add(Calendar.HOUR_OF_DAY, -offset[0])
        calendar.add(Calendar.MINUTE, if (offset[0] > 0) -offset[1] else offset[1])
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss", treats it as GMT+0 and returns the same instant as device
     * wall-clock time. For "2024-03-10 20:00:00" on a +7 device, adding 7 hours rolls over to
     * 2024-03-11 03:00:00. A missing space, dash or colon part throws IndexOutOfBoundsException.
     * Milliseconds are not set, so they keep the value of the current time.
     */
    @JvmStatic
    fun parseDateTimeWithOffset(time: String): Calendar {
        val parts = time.split(" ")

        // Date: yyyy-MM-dd
        val dateParts = parts[0].split("-")
        val year = CurrencyCodes.parseInt(dateParts[0])
        val month = CurrencyCodes.parseInt(dateParts[1])
        val day = CurrencyCodes.parseInt(dateParts[2])

        // Time: HH:mm:ss
        val timeParts = parts[1].split(":")
        val hr = timeParts[0].trim().toString()
        val min = timeParts[1].trim().toString()
        val sec = timeParts[2].trim().toString()

        val hour = CurrencyCodes.parseInt(hr)
        val minute = CurrencyCodes.parseInt(min)
        val second = CurrencyCodes.parseInt(sec)

        val calendar = Calendar.getInstance()

        // Time zone offset
        val offset = DateUtils.getOffsetHoursAndMinutes()

        // Minutes take the sign of the hours
        if (offset[0] < 0) offset[1] *= -1

        // Set giờ
        calendar.set(Calendar.YEAR, year)
        // Calendar months are zero-based, so the 1-based month from the string is lowered by one.
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        calendar.set(Calendar.SECOND, second)
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)

        // Shift by the time zone offset
        calendar.add(Calendar.HOUR_OF_DAY, offset[0])
        calendar.add(Calendar.MINUTE, offset[1])

        return calendar
    }

    // === PATTERN NORMALIZATION ===
    @JvmStatic
    fun normalizePatternLetters(piece: String): String {
        // Widens single-letter day and month fields to two digits and short year fields to four,
        // so the rebuilt local pattern always prints full numbers, for example "M" to "MM" and
        // "yy" to "yyyy".
        return when (piece) {
            "d" -> "dd"
            "M" -> "MM"
            "y", "yy", "yyy" -> "yyyy"
            else -> piece
        }
    }

    // === PARSE DATE ===
    @JvmStatic
    fun parseServerDateToCalendar(dateStringFormatByServer: String): Calendar {
        // If the string cannot be read, parseServerDate returns Date(0), so the calendar holds the
        // epoch rather than throwing.
        val calendar = Calendar.getInstance()
        calendar.setTime(parseServerDate(dateStringFormatByServer))
        return calendar
    }

    /**
     * On a parse failure or null result the calendar still holds the current time, so callers get
     * "now" rather than an error.
     */
    @JvmStatic
    fun parseLocalDateToCalendar(context: Context, dateStringFormatBySystemFormat: String): Calendar  {
        val calendar = Calendar.getInstance()
        val ft = SimpleDateFormat(getLocalDatePattern(context))
        try {
            val date: Date? = ft.parse(dateStringFormatBySystemFormat)
            if (date == null) return calendar
            calendar.setTime(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return calendar
    }

    @JvmStatic
    fun parseServerDate(dateStringFormatByServer: String): Date {
        val pattern = detectDatePattern(dateStringFormatByServer)
        // Undetected or invalid strings map to the epoch.
        if (pattern == null || pattern.isBlank()) return Date(0)

        try {
            val sdf = SimpleDateFormat(pattern)
            val date: Date
            // A string whose detected layout has a time is read as GMT+0 and shifted into the
            // device zone; a date-only string is parsed in the device zone at midnight. Any
            // exception falls back to the epoch.
            if (pattern.contains(":")) {
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"))
                date = sdf.parse(dateStringFormatByServer)!!
            } else {
                date = sdf.parse(dateStringFormatByServer)!!
            }
            return date
        } catch (e: Exception) {
            e.printStackTrace()
            return Date(0)
        }
    }

    // === FORMAT ===
    @JvmStatic
    fun formatServerDate(year: Int, month: Int, day: Int, withTime: Boolean): String {
        try {
            var tempCalendar = Calendar.getInstance()
            tempCalendar.set(Calendar.YEAR, year)
            tempCalendar.set(Calendar.MONTH, month)
            tempCalendar.set(Calendar.DAY_OF_MONTH, day)

            val sdf: SimpleDateFormat
            if (withTime) {
                val yy = tempCalendar.get(Calendar.YEAR)
                val mm = tempCalendar.get(Calendar.MONTH)
                val dd = tempCalendar.get(Calendar.DAY_OF_MONTH)
                tempCalendar = Calendar.getInstance()
                tempCalendar.set(Calendar.YEAR, yy)
                tempCalendar.set(Calendar.MONTH, mm)
                tempCalendar.set(Calendar.DAY_OF_MONTH, dd)
                subtractTimeZoneOffset(tempCalendar)
                sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            } else {
                sdf = SimpleDateFormat("yyyy-MM-dd")
            }
            return sdf.format(tempCalendar.getTime())
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * month is zero-based; the result follows the device date order with "/" separators, for
     * example (2024, 2, 5) gives "03/05/2024" when the system pattern is month first.
     */
    @JvmStatic
    fun formatLocalDate(context: Context, year: Int, month: Int, day: Int): String {
        try {
            val tempCalendar = Calendar.getInstance()
            tempCalendar.set(Calendar.YEAR, year)
            tempCalendar.set(Calendar.MONTH, month)
            tempCalendar.set(Calendar.DAY_OF_MONTH, day)
            val sdf = SimpleDateFormat(getLocalDatePattern(context))
            return sdf.format(tempCalendar.getTime())
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    @JvmStatic
    fun formatMillisToLocalDate(context: Context, millis: Long): String {
        val sdf = SimpleDateFormat(getLocalDatePattern(context))
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(millis)
        return sdf.format(calendar.getTime())
    }

    /**
     * Returns "" when no pattern matches or a date-only parse yields null, but returns the input
     * unchanged when parsing throws. Date-time strings are shifted from GMT+0 into the device zone
     * before formatting.
     */
    @JvmStatic
    fun convertServerDateToLocal(context: Context, dateStringFormatByServer: String): String {
        val pattern = detectDatePattern(dateStringFormatByServer)
        if (pattern == null || pattern.isBlank()) return ""

        try {
            val ft = SimpleDateFormat(pattern)
            val date: Date?
            if (pattern.contains(":")) {
                ft.setTimeZone(TimeZone.getTimeZone("GMT"))
                date = ft.parse(dateStringFormatByServer)!!
            } else {
                date = ft.parse(dateStringFormatByServer)
                if (date == null) return ""
            }

            val sdf = SimpleDateFormat(getLocalDatePattern(context))
            return sdf.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return dateStringFormatByServer
    }

    /**
     * The target pattern is the local date pattern plus the optional pattern after a space, for
     * example "dd/MM/yyyy HH:mm". Date-time strings are read as GMT+0 and shifted into the device
     * zone; on any exception the input comes back unchanged.
     */
    @JvmStatic
    fun convertDateWithPattern(context: Context, dateString: String, pattern: String?): String {
        val fromPattern = detectDatePattern(dateString)
        if (fromPattern == null || fromPattern.isBlank()) return ""

        try {
            val ft = SimpleDateFormat(fromPattern)
            val date: Date?
            if (fromPattern.contains(":")) {
                ft.setTimeZone(TimeZone.getTimeZone("GMT"))
                date = ft.parse(dateString)
            } else {
                date = ft.parse(dateString)
            }

            val toPattern = getLocalPatternWithSuffix(context, pattern)
            val sdf = SimpleDateFormat(toPattern)
            return sdf.format(date!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return dateString
    }

    @JvmStatic
    fun formatMillisWithLocalTime(context: Context?, millis: Long): String {
        val baseTimePattern = getTimePattern(context)
        val pattern = getLocalPatternWithSuffix(context, baseTimePattern)
        // Locale.US keeps the AM/PM marker and digits in English whatever the device language is.
        val sdf = SimpleDateFormat(pattern, Locale.US)
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(millis)
        return sdf.format(calendar.getTime())
    }

    /**
     * Reads a date typed in the device format and writes it as a server string. With time, it
     * keeps the parsed day but takes the current time of day and subtracts the device offset to
     * get GMT+0. Unparseable input gives "".
     */
    @JvmStatic
    fun localDateToServerString(
        context: Context,
        dateStringFormatBySystemFormat: String,
        withTime: Boolean
    ): String {
        var sdf = SimpleDateFormat(getLocalDatePattern(context))
        try {
            val date = sdf.parse(dateStringFormatBySystemFormat) ?: return ""
            var tempCalendar = Calendar.getInstance()
            tempCalendar.setTime(date)
            if (withTime) {
                val yy = tempCalendar.get(Calendar.YEAR)
                val mm = tempCalendar.get(Calendar.MONTH)
                val dd = tempCalendar.get(Calendar.DAY_OF_MONTH)
                tempCalendar = Calendar.getInstance()
                tempCalendar.set(Calendar.YEAR, yy)
                tempCalendar.set(Calendar.MONTH, mm)
                tempCalendar.set(Calendar.DAY_OF_MONTH, dd)
                subtractTimeZoneOffset(tempCalendar)
                sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            } else {
                sdf = SimpleDateFormat("yyyy-MM-dd")
            }
            return sdf.format(tempCalendar.getTime())
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return ""
    }

    @JvmStatic
    fun formatTimeOfDay(context: Context?, hour: Int, minute: Int, withOffset: Boolean): String {
        val sdf = SimpleDateFormat(getTimePattern(context), Locale.US)

        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        // Treats hour and minute as GMT+0 and shifts them to device time. With a -5:00 offset,
        // 02:00 becomes 21:00 on the previous day; only the time of day is printed.
        if (withOffset) {
            val offset = DateUtils.getOffsetHoursAndMinutes()
            // Holds the signed whole hours of the offset, not a count of minutes.
            val totalOffsetMinutes = offset[0]

            if (totalOffsetMinutes < 0) offset[1] *= -1
            calendar.add(Calendar.HOUR_OF_DAY, totalOffsetMinutes)
            calendar.add(Calendar.MINUTE, offset[1])
        }

        return sdf.format(calendar.getTime())
    }

    @JvmStatic
    fun formatMillisAsTime(context: Context?, millis: Long): String {
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(millis)
        val sdf = SimpleDateFormat(getTimePattern(context), Locale.US)
        return sdf.format(calendar.getTime())
    }

    /**
     * No month conversion happens here, so the caller passes the 1-based month: (2024, 3, 5) gives
     * "2024-03-05".
     */
    @JvmStatic
    fun formatYearMonthDay(year: Int, monthOfYear: Int, dayOfMonth: Int): String {
        return String.format(Locale.US, "%1\$d-%2\$02d-%3\$02d", year, monthOfYear, dayOfMonth)
    }

    /**
     * Subtracts birth year from this year, then takes one off if this year's birthday is still
     * ahead. Born 2000-08-20, on 2024-05-01 the difference 24 drops to 23. Invalid input gives
     * "0".
     */
    @JvmStatic
    fun calculateAge(dateBirth: String): String {
        if (detectDatePattern(dateBirth) == null) return "0"

        val birthCal = parseServerDateToCalendar(dateBirth)
        val today = Calendar.getInstance()

        var age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR)
        if (today.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH) ||
            (today.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH) &&
                    today.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))
        ) {
            age--
        }

        return age.toString()
    }

    /**
     * Rounds the age to the nearest year, counting more than six months, or exactly six with
     * today's day past the birth day, as a full year. Born 2000-08-20, on 2024-03-10: 24 years, a
     * month difference of -5 lowers it to 23, the 7 remaining months raise it back to 24.
     */
    @JvmStatic
    fun calculateRoundedAge(dateBirth: String): Int {
        if (detectDatePattern(dateBirth) == null) return 0

        val birthCal = parseServerDateToCalendar(dateBirth)
        val today = Calendar.getInstance()

        var year = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR)
        val month = today.get(Calendar.MONTH) - birthCal.get(Calendar.MONTH)

        if (month < 0) {
            year--
            val addMonth = month + 12 // dư
            // addMonth holds the months passed since the last birthday.
            if (addMonth > 6 || (addMonth == 6 && today.get(Calendar.DAY_OF_MONTH) > birthCal.get(Calendar.DAY_OF_MONTH))) {
                year++
            }
        } else {
            val addMonth = month
            if (addMonth > 6 || (addMonth == 6 && today.get(Calendar.DAY_OF_MONTH) > birthCal.get(Calendar.DAY_OF_MONTH))) {
                year++
            }
        }

        // A zero result is reported as 1, so a child under about half a year old gets age 1.
        return if (year == 0) 1 else year
    }

    /**
     * Date-only input gives midnight of that day in the device zone. Otherwise hour, minute and
     * second are set from the time part, which must be present or indexing throws.
     */
    @JvmStatic
    fun parseGmt0ToLocalCalendar(gmt0DateTime: String, isDateOnly: Boolean): Calendar {
        val parts = gmt0DateTime.split(" ")
        // Date
        val dateParts = parts[0].split("-")
        val year = CurrencyCodes.parseInt(dateParts[0])
        val month = CurrencyCodes.parseInt(dateParts[1])
        val day = CurrencyCodes.parseInt(dateParts[2])

        val calendar = Calendar.getInstance()
        subtractTimeZoneOffset(calendar)

        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, day)

        if (isDateOnly) {
            calendar.set(Calendar.MILLISECOND, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            return calendar
        } else {
            // Nếu là datetime, lấy thêm giờ phút
            val timeParts = parts[1].split(":")
            val hour = CurrencyCodes.parseInt(timeParts[0])
            val minute = CurrencyCodes.parseInt(timeParts[1])
            val s = timeParts[2]
            val str = s.trim().toString()
            // toInt throws NumberFormatException on non-digit seconds, and this throw is not
            // caught here.
            val second = str.toInt()
            calendar.set(Calendar.SECOND, second)
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
        }

        return calendar
    }

    /**
     * Same conversion as parseDateTimeWithOffset, but the time parts are passed on without
     * trimming.
     */
    @JvmStatic
    fun parseGmt0DateTimeWithOffset(gmt0DateTime: String): Calendar {
        val parts = gmt0DateTime.split(" ")

        // Date: yyyy-MM-dd
        val dateParts = parts[0].split("-")
        val year = CurrencyCodes.parseInt(dateParts[0])
        val month = CurrencyCodes.parseInt(dateParts[1])
        val day = CurrencyCodes.parseInt(dateParts[2])

        // Time: HH:mm:ss
        val timeParts = parts[1].split(":")
        val hour = CurrencyCodes.parseInt(timeParts[0])
        val minute = CurrencyCodes.parseInt(timeParts[1])
        val second = CurrencyCodes.parseInt(timeParts[2])

        val calendar = Calendar.getInstance()

        // Time zone offset
        val offset = DateUtils.getOffsetHoursAndMinutes()

        // Minutes take the sign of the hours
        if (offset[0] < 0) offset[1] *= -1

        // Set giờ
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        calendar.set(Calendar.SECOND, second)
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)

        // Shift by the time zone offset
        calendar.add(Calendar.HOUR_OF_DAY, offset[0])
        calendar.add(Calendar.MINUTE, offset[1])

        return calendar
    }


    /**
     * Uses the offset at the current instant, so daylight saving time is included. Hours are
     * signed and truncated toward zero, while minutes are always positive: -3:30 gives [-3, 30]
     * and +5:45 gives [5, 45]. A new array is returned on each call, so callers may change it, as
     * the sign flip on the minutes does.
     */
    @JvmStatic
    fun getOffsetHoursAndMinutes(): IntArray {
        val result = IntArray(2)
        val timeZone = TimeZone.getDefault() // múi giờ thiết bị
        val calendar = Calendar.getInstance(timeZone)
        val offsetMillis = timeZone.getOffset(calendar.getTimeInMillis()) // đơn vị: ms

        val hours = offsetMillis / (1000 * 60 * 60)
        val minutes = abs(offsetMillis / (1000 * 60) % 60)

        result[0] = hours
        result[1] = minutes
        return result
    }

    /**
     * Returns the first pattern in the list that parses the whole string strictly, or null. Each
     * layout with a time is tried before its date-only form, because the date-only pattern would
     * also accept the date at the front of a date-time string. Every failed attempt prints a stack
     * trace.
     */
    @JvmStatic
    fun detectDatePattern(dateStringFormatByServer: String?): String? {
        if (!isValidDateString(dateStringFormatByServer)) return null

        if (isParsableWithPattern(dateStringFormatByServer!!, "yyyy-MM-dd HH:mm:ss")) return "yyyy-MM-dd HH:mm:ss"
        if (isParsableWithPattern(dateStringFormatByServer, "yyyy-MM-dd")) return "yyyy-MM-dd"
        if (isParsableWithPattern(
                dateStringFormatByServer,
                "dd-MM-yyyy HH:mm:ss"
            )) return "dd-MM-yyyy HH:mm:ss"
        if (isParsableWithPattern(
                dateStringFormatByServer,
                "dd-MM-yyyy"
            )) return "dd-MM-yyyy"
        if (isParsableWithPattern(
                dateStringFormatByServer,
                "yyyy/MM/dd HH:mm:ss"
            )) return "yyyy/MM/dd HH:mm:ss"
        if (isParsableWithPattern(
                dateStringFormatByServer,
                "yyyy/MM/dd"
            )) return "yyyy/MM/dd"
        if (isParsableWithPattern(
                dateStringFormatByServer,
                "dd/MM/yyyy HH:mm:ss"
            )) return "dd/MM/yyyy HH:mm:ss"
        if (isParsableWithPattern(
                dateStringFormatByServer,
                "dd/MM/yyyy"
            )) return "dd/MM/yyyy"
        // The compact eight-digit form is tried last.
        if (isParsableWithPattern(dateStringFormatByServer, "yyyyMMdd")) return "yyyyMMdd"

        return null
    }

    @JvmStatic
    fun getLocalDatePattern(context: Context): String {
        // The cast assumes the system date format is a SimpleDateFormat. A pattern split on "/" or
        // "-" must have at least three pieces; it is rebuilt with "/" either way, so "d-M-yyyy"
        // becomes "dd/MM/yyyy" and "M/d/yy" becomes "MM/dd/yyyy". Patterns using other separators
        // are returned unchanged.
        var pattern = (DateFormat.getDateFormat(context) as SimpleDateFormat).toLocalizedPattern()
        if (pattern.contains("/")) {
            val parts = pattern.split("/")
            pattern =
                "${normalizePatternLetters(parts[0])}/${normalizePatternLetters(parts[1])}/${normalizePatternLetters(parts[2])}"
        } else if (pattern.contains("-")) {
            val parts = pattern.split("-")
            pattern =
                "${normalizePatternLetters(parts[0])}/${normalizePatternLetters(parts[1])}/${normalizePatternLetters(parts[2])}"
        }
        return pattern
    }

    /**
     * Same pattern building as getLocalDatePattern, with a non-blank suffix added after a single
     * space.
     */
    @JvmStatic
    fun getLocalPatternWithSuffix(context: Context?, suffix: String?): String {
        var pattern = (DateFormat.getDateFormat(context) as SimpleDateFormat).toLocalizedPattern()

        if (pattern.contains("/")) {
            val parts = pattern.split("/")
            pattern =
                "${normalizePatternLetters(parts[0])}/${normalizePatternLetters(parts[1])}/${normalizePatternLetters(parts[2])}"
        } else if (pattern.contains("-")) {
            val parts = pattern.split("-")
            pattern =
                "${normalizePatternLetters(parts[0])}/${normalizePatternLetters(parts[1])}/${normalizePatternLetters(parts[2])}"
        }
        if (suffix != null && !suffix.isBlank()) {
            pattern = "$pattern $suffix"
        }
        return pattern
    }

    @JvmStatic
    fun getTimePattern(context: Context?): String {
        // Follows the device 24-hour setting; the 12-hour form adds the AM/PM marker.
        if (DateFormat.is24HourFormat(context)) {
            return "HH:mm"
        } else {
            return "hh:mm a"
        }
    }

    @JvmStatic
    fun getJsDatePattern(currentActivity: WebViewContentActivity): String {
        val pattern = getLocalDatePattern(currentActivity)

        // Lowercases the local pattern and then shortens its tokens, so "dd/MM/yyyy" becomes
        // "dd/mm/yyyy" and then "d/m/Y". Replacing "mm" after lowercasing makes the month field
        // the only one it can match, since the pattern holds no minutes.
        val jsPattern = pattern.lowercase(Locale.US)
            .replace("dd", "d")
            .replace("mm", "m")
            .replace("yyyy", "Y")

        return jsPattern
    }
}
