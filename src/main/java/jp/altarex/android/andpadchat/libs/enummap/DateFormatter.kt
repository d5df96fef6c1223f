/*
 * Formats dates for display and compares calendar days, using the device's default locale and time
 * zone. On API 18 and later, each formatting pattern is treated as a skeleton that
 * getBestDateTimePattern reorders for the locale; older devices format the raw pattern directly.
 * formatRelative ties the pieces together. It picks the time, a fixed word for yesterday, a day
 * count, month and day, or the full date, by checking isToday, isYesterday, daysSince and
 * isSameYear in that order.
 */
package jp.altarex.android.andpadchat.libs.enummap

import android.content.Context
import android.os.Build
import android.text.format.DateFormat
import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import jp.altarex.android.andpadchat.R

class DateFormatter {
    companion object {
        val monthDayPattern = "M/d"
        val timePattern = "kk:mm"
        /**
         * The day field is unpadded while the month is padded, so on older devices day 9 prints as
         * 9 and month 3 as 03.
         */
        val datePattern = "yyyy/MM/d"
        val yearPattern = "yyyy"

        fun formatMonthDay(date: Date): String {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                val format = DateFormat.getBestDateTimePattern(Locale.getDefault(), monthDayPattern)
                val sdf = SimpleDateFormat(format, Locale.getDefault())
                sdf.format(date)
            } else {
                android.text.format.DateFormat.format(monthDayPattern, date).toString()
            }
        }


        val dateFormatPattern = "%04d/%02d/%02d"

        /**
         * Each number is zero-padded with no range check, so formatYmd(5, 3, 7) gives 0005/03/07.
         * The month is printed exactly as passed, so the caller decides whether it is 1-based.
         */
        fun formatYmd(year: Int, month: Int, day: Int): String {
            return String.format(dateFormatPattern, year, month, day)
        }


        fun formatDate(date: Date): String {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                val format = DateFormat.getBestDateTimePattern(Locale.getDefault(), datePattern)
                val sdf = SimpleDateFormat(format, Locale.getDefault())
                sdf.format(date)
            } else {
                android.text.format.DateFormat.format(datePattern, date).toString()
            }
        }

        /**
         * Formats time, e.g. 17:58.
         */
        fun formatTime(date: Date): String {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                val format = DateFormat.getBestDateTimePattern(Locale.getDefault(), timePattern)
                val sdf = SimpleDateFormat(format, Locale.getDefault())
                return sdf.format(date)
            } else {
                return android.text.format.DateFormat.format(timePattern, date).toString()
            }
        }

        /**
         * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 is an unused
         * blank and index 1 holds Sunday's name.
         */
        private val weekdayNames: Array<String> = arrayOf("", "日", "月", "火", "水", "木", "金", "土")
        fun dayOfWeek(date: Date): String {
            val calendar = Calendar.getInstance()
            calendar.time = date
            return weekdayNames[calendar.get(Calendar.DAY_OF_WEEK)]
        }

        fun formatYear(date: Date): String {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                val format = DateFormat.getBestDateTimePattern(Locale.getDefault(), yearPattern)
                val sdf = SimpleDateFormat(format, Locale.getDefault())
                return sdf.format(date)
            } else {
                return android.text.format.DateFormat.format(yearPattern, date).toString()
            }
        }

        /**
         * A null date returns an empty string. On older devices the date uses the LONG style and
         * the time the SHORT style, joined by one space.
         */
        fun formatDateAndTime(date: Date?): String {
            if (date == null) {
                return ""
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                val format = DateFormat.getBestDateTimePattern(Locale.getDefault(), datePattern)
                val sdf = SimpleDateFormat(format, Locale.getDefault())
                return sdf.format(date)
            } else {
                val dateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG)
                val timeFormat = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT)
                dateFormat.timeZone = TimeZone.getDefault()
                timeFormat.timeZone = TimeZone.getDefault()
                return dateFormat.format(date) + " " + timeFormat.format(date)
            }
        }

        /**
         * On newer devices the skeleton comes from the format_year_month_day_time string resource,
         * so its fields can differ per app locale. Older devices use DateUtils instead, with the
         * year dropped and names abbreviated.
         */
        fun formatDateTime(date: Date, context: Context): String {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                val format = context.getString(R.string.format_year_month_day_time)
                val bestFormat = DateFormat.getBestDateTimePattern(Locale.getDefault(), format)
                val sdf = SimpleDateFormat(bestFormat, Locale.getDefault())
                sdf.format(date)
            } else {
                val flags = DateUtils.FORMAT_NO_YEAR or
                        DateUtils.FORMAT_ABBREV_ALL
                DateUtils.formatDateTime(context, date.time, flags)
            }
        }

        /**
         * Two instants count as the same day when their day of month, month and year match in the
         * default time zone, whatever their hours are.
         */
        fun isSameDay(date: Date, date2: Date): Boolean {
            val date2Cal = Calendar.getInstance()
            date2Cal.time = date2
            val day2 = date2Cal[Calendar.DATE]
            val month2 = date2Cal[Calendar.MONTH]
            val year2 = date2Cal[Calendar.YEAR]

            val date1Cal = Calendar.getInstance()
            date1Cal.time = date
            val day1 = date1Cal[Calendar.DATE]
            val month1 = date1Cal[Calendar.MONTH]
            val year1 = date1Cal[Calendar.YEAR]

            return day1 == day2 && month1 == month2 && year1 == year2
        }

        fun isSameYear(date: Date): Boolean {
            val now = Calendar.getInstance()
            val nowYear = now[Calendar.YEAR]

            val past = Calendar.getInstance()
            past.time = date
            val pastYear = past[Calendar.YEAR]

            return nowYear == pastYear
        }

        fun isToday(date: Date): Boolean {
            val now = Calendar.getInstance()
            val today = now[Calendar.DAY_OF_MONTH]
            val thisMonth = now[Calendar.MONTH]
            val thisYear = now[Calendar.YEAR]

            val day = Calendar.getInstance()
            day.time = date
            val d = day[Calendar.DAY_OF_MONTH]
            val m = day[Calendar.MONTH]
            val y = day[Calendar.YEAR]

            return today == d && thisMonth == m && thisYear == y
        }

        /**
         * Calendar.add rolls over month and year boundaries, so on the first day of a month,
         * yesterday becomes the last day of the previous month.
         */
        fun isYesterday(date: Date): Boolean {
            val now = Calendar.getInstance()
            now.add(Calendar.DAY_OF_MONTH, -1)
            val today = now[Calendar.DAY_OF_MONTH]
            val thisMonth = now[Calendar.MONTH]
            val thisYear = now[Calendar.YEAR]

            val day = Calendar.getInstance()
            day.time = date
            val d = day[Calendar.DAY_OF_MONTH]
            val m = day[Calendar.MONTH]
            val y = day[Calendar.YEAR]

            return today == d && thisMonth == m && thisYear == y
        }

        /**
         * The order of checks matters. A date from today shows its time, and yesterday shows a
         * fixed word. A date 2 to 7 days back shows the count plus a days-ago suffix; for example,
         * 3 days back gives "3" followed by the suffix. Future dates get a negative count, so they
         * skip that branch and fall through to the same-year or full-date cases.
         */
        fun formatRelative(date: Date): String {
            val diff = daysSince(date)

            return when {
                isToday(date) -> formatTime(date)
                isYesterday(date) -> "昨日"
                diff in 2..7 -> "$diff" + "日前"
                isSameYear(date) -> formatMonthDay(date)
                else -> formatDate(date)
            }
        }

        /**
         * Zeroes the hour, minute, second and millisecond in the default time zone, which gives
         * the start of that day.
         */
        fun truncateTime(date: Date): Date {
            val c = Calendar.getInstance()
            c.time = date
            c[Calendar.HOUR_OF_DAY] = 0
            c[Calendar.MINUTE] = 0
            c[Calendar.SECOND] = 0
            c[Calendar.MILLISECOND] = 0
            return c.time
        }

        /**
         * Both instants are cut to midnight first, so the result counts calendar days rather than
         * 24-hour spans from now. For example, two days apart gives 172,800,000 ms, then 172,800
         * s, 2,880 min, 48 h and finally 2. Integer division truncates toward zero, so a future
         * date gives a negative count. The early zero checks return the same 0 that the later
         * divisions would produce.
         */
        fun daysSince(date: Date): Long {
            val a = Calendar.getInstance().time
            val d1 = truncateTime(a)
            val d2 = truncateTime(date)

            val diffMs = (d1.time - d2.time)
            val diffSeconds = diffMs / 1000
            val diffMinutes = diffSeconds / 60

            if (diffMinutes == 0L) {
                return 0
            }

            val diffHours = diffMinutes / 60
            if (diffHours == 0L) {
                return 0
            }

            val diffDays = diffHours / 24
            return if (diffDays == 0L) {
                0
            } else diffDays
        }


        /**
         * On API 18 and later, the locale-ordered time is prefixed with a line break. Older
         * devices return the raw kk:mm time alone.
         */
        fun formatTimeWithLeadingNewline(date: Date): String {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                val format = DateFormat.getBestDateTimePattern(Locale.getDefault(), monthDayPattern)
                val timeFormat = DateFormat.getBestDateTimePattern(Locale.getDefault(), timePattern)
                val sdf = SimpleDateFormat(timeFormat, Locale.getDefault())
                "\n" + sdf.format(date)
            } else {
                android.text.format.DateFormat.format(timePattern, date).toString()
            }
        }
    }

}
