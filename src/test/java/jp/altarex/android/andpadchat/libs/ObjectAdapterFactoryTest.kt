/*
 * Checks that Gson with ObjectAdapterFactory reads models both from inside the server's data
 * envelope and bare. A single object sits under data.object, and a page's list sits under
 * data.objects next to total and last_flg.
 */
package jp.altarex.android.andpadchat.libs

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import jp.altarex.android.andpadchat.models.Document
import jp.altarex.android.andpadchat.models.PagedResponse
import org.junit.Assert.assertEquals
import org.junit.Test

class ObjectAdapterFactoryTest {
    /**
     * Only the factory is registered, so any unwrapping seen here comes from it.
     */
    private val gson = GsonBuilder().registerTypeAdapterFactory(ObjectAdapterFactory()).create()

    @Test
    fun oneObjectIsTakenOutOfTheServerEnvelope() {
        val doc = gson.fromJson("""{"data":{"object":{"id":7,"name":"plan.pdf"}}}""", Document::class.java)
        assertEquals(7L, doc.id)
        assertEquals("plan.pdf", doc.name)

        // The same type given without the envelope is read as it stands.
        assertEquals("bare.pdf", gson.fromJson("""{"id":8,"name":"bare.pdf"}""", Document::class.java).name)
    }

    @Test
    fun aPageKeepsItsObjectsAndFlags() {
        val type = object : TypeToken<PagedResponse<Document>>() {}.type
        val page: PagedResponse<Document> = gson.fromJson(
            """{"data":{"objects":[{"id":1},{"id":2}],"total":5,"last_flg":false}}""", type)

        // The list keeps the objects in the order they were sent.
        assertEquals(listOf(1L, 2L), page.list!!.map { it.id })
        assertEquals(5, page.total)
        // With total 5, page 2 is expected not to be the last and page 3 is expected to be.
        assertEquals(false, page.isLast(2))
        assertEquals(true, page.isLast(3))
    }
}
