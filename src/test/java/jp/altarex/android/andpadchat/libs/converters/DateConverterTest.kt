/*
 * Checks DateConverter, registered with Gson for Date, on three inputs. These are the server's
 * timestamp with an offset, plain year-month-day text, and text in neither form, which must fail.
 */
package jp.altarex.android.andpadchat.libs.converters

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DateConverterTest {
    private val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateConverter()).create()

    @Test
    fun parsesServerTimestampsAndPlainDates() {
        val stamp = gson.fromJson("\"2021-03-04T05:06:07+0900\"", Date::class.java)
        // Reads the result in UTC, so the check does not depend on the test machine's time zone.
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { time = stamp }
        // A time of 05:06 at +0900 is nine hours ahead of UTC, so it lands at 20:06 on the day
        // before: hour 20, day 3.
        assertEquals(20, utc.get(Calendar.HOUR_OF_DAY))
        assertEquals(3, utc.get(Calendar.DAY_OF_MONTH))

        // The plain date is read back in the default zone, and only its year and month are
        // checked.
        val day = Calendar.getInstance().apply { time = gson.fromJson("\"2021-03-04\"", Date::class.java) }
        assertEquals(2021, day.get(Calendar.YEAR))
        assertEquals(Calendar.MARCH, day.get(Calendar.MONTH))
    }

    @Test(expected = JsonParseException::class)
    fun rejectsUnknownFormats() {
        // Day-first text with slashes matches neither form, so JsonParseException is expected.
        gson.fromJson("\"04/03/2021\"", Date::class.java)
    }
}
