/*
 * Checks DateFormatter against dates made relative to now with Calendar, so results do not depend
 * on the day the test runs. formatRelative gives the time for today, 昨日 for one day back, a count
 * with 日前 for a few days back, and the plain date for more than a year back. daysSince counts
 * calendar days and goes negative for the future.
 */
package jp.altarex.android.andpadchat.libs.enummap

import android.app.Application
import java.util.Calendar
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DateFormatterTest {
    /**
     * Moves the calendar day while keeping the time of day. A negative argument gives a date in
     * the future.
     */
    private fun daysAgo(days: Int): Date =
        Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -days) }.time

    @Test
    fun relativeDateNamesTodayYesterdayRecentDaysAndOlderYears() {
        val now = Date()
        assertEquals(DateFormatter.formatTime(now), DateFormatter.formatRelative(now))
        assertEquals("昨日", DateFormatter.formatRelative(daysAgo(1)))
        assertEquals("3日前", DateFormatter.formatRelative(daysAgo(3)))
        // Seven days back still counts in days rather than switching to a date.
        assertEquals("7日前", DateFormatter.formatRelative(daysAgo(7)))
        val lastYear = daysAgo(400)
        // A date 400 days back is formatted as its date.
        assertEquals(DateFormatter.formatDate(lastYear), DateFormatter.formatRelative(lastYear))
    }

    @Test
    fun daysSinceCountsCalendarDaysNotElapsedTime() {
        // A time of 23:59 yesterday is usually less than 24 hours ago, yet it counts as one day
        // since.
        val lateYesterday = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, -1)
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
        }.time
        assertEquals(1L, DateFormatter.daysSince(lateYesterday))
        // A date two days ahead gives -2.
        assertEquals(-2L, DateFormatter.daysSince(daysAgo(-2)))
    }
}
