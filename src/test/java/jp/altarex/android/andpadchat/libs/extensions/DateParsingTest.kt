/*
 * Checks String.parseDate on the server's time form, with and without milliseconds. Any other text
 * must throw ParseException.
 */
package jp.altarex.android.andpadchat.libs.extensions

import java.text.ParseException
import org.junit.Assert.assertEquals
import org.junit.Test

class DateParsingTest {
    @Test
    fun parsesServerTimesWithAndWithoutMilliseconds() {
        assertEquals(1614801967123L, "2021-03-04T05:06:07.123+0900".parseDate().time)
        // Without milliseconds, the result is the same instant less 123 ms.
        assertEquals(1614801967000L, "2021-03-04T05:06:07+0900".parseDate().time)
    }

    @Test(expected = ParseException::class)
    fun rejectsOtherText() {
        "2021/03/04".parseDate()
    }
}
