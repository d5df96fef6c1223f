/*
 * Declares the member search and photo tag queries as Single results, with paging defaults from
 * private constants; implementations inherit these default arguments and cannot restate them.
 */
package jp.altarex.android.andpadchat.api

import io.reactivex.Single
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.models.PagedResponse
import jp.altarex.android.andpadchat.models.PhotoTagList

interface ChatApi {

    fun getMembers(
        chatId: Long?,
        query: String? = null,
        offset: Int = DEFAULT_OFFSET,
        limit: Int = DEFAULT_LIMIT,
        sortBy: String = "client_name asc",
        sortOrder: String = "id desc"
    ): Single<PagedResponse<Member>>

    fun getPhotoTags(token: String?, folderId: Long? = null): Single<PhotoTagList>

    companion object {
        private val DEFAULT_OFFSET: Int = 0
        private val DEFAULT_LIMIT: Int = 20
    }
}
