/*
 * Checks three Gson converters for RealmList types, each registered for its exact list type
 * through a TypeToken. The ChatRoom2 list converter must drop null entries when reading and when
 * writing. The LongValue and StringValue converters take bare JSON numbers and strings and wrap
 * each one in its model, keeping the order.
 */
package jp.altarex.android.andpadchat.libs.converters

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.realm.RealmList
import jp.altarex.android.andpadchat.models.ChatRoom2
import jp.altarex.android.andpadchat.models.LongValue
import jp.altarex.android.andpadchat.models.StringValue
import org.junit.Assert.assertEquals
import org.junit.Test

class RealmListConvertersTest {
    /**
     * TypeToken keeps the element type, so each converter is bound to one parameterized list type
     * and not to RealmList as a whole.
     */
    private val userList = object : TypeToken<RealmList<ChatRoom2>>() {}.type
    private val longList = object : TypeToken<RealmList<LongValue>>() {}.type
    private val stringList = object : TypeToken<RealmList<StringValue>>() {}.type
    private val gson = GsonBuilder()
        .registerTypeAdapter(userList, RealmUserListConverter())
        .registerTypeAdapter(longList, RealmLongListConverter())
        .registerTypeAdapter(stringList, RealmStringListConverter())
        .create()

    @Test
    fun userListSkipsNullEntriesBothWays() {
        val users: RealmList<ChatRoom2> = gson.fromJson("""[{"id":1,"name":"a"},null,{"id":2,"name":"b"}]""", userList)
        // Three array entries with a null in the middle give two rooms, with ids 1 and 2.
        assertEquals(listOf(1L, 2L), users.map { it.id })

        // Puts a null back between the two rooms, to see that writing skips it too.
        users.add(1, null)
        // Three list entries, one of them null, are written out as a two-element array.
        assertEquals(2, gson.toJsonTree(users, userList).asJsonArray.size())
    }

    @Test
    fun bareNumbersAndStringsAreWrappedInOrder() {
        val ids: RealmList<LongValue> = gson.fromJson("[3,1,2]", longList)
        // The values 3, 1, 2 stay in that order and are not sorted.
        assertEquals(listOf(3L, 1L, 2L), ids.map { it.longValue })

        val types: RealmList<StringValue> = gson.fromJson("""["photos","body"]""", stringList)
        assertEquals(listOf("photos", "body"), types.map { it.stringValue })
    }
}
