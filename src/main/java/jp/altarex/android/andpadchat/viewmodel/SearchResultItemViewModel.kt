/*
 * Holds one search hit for data binding: the constructor copies the body, a display name, the
 * creation time and an optional thumbnail URI from the message into bindable fields. jumpToMessage
 * hands the hit and the whole result list to the navigator. Each private setter stores its value
 * and raises the matching BR change so that bound views refresh.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.app.Activity
import android.net.Uri
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import jp.altarex.android.andpadchat.BR
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.models.Message
import jp.altarex.android.andpadchat.ui.activities.BaseActivity
import jp.altarex.android.andpadchat.messagedetail.SearchFragment
import jp.altarex.android.andpadchat.binding2.ChatNavigator
import java.util.Date

class SearchResultItemViewModel(
        private val resultMsg: Message,
        private val navigator: ChatNavigator,
        private val roomId: String?)
    : BaseObservable() {
    @Bindable
    fun getBody(): String? {
        return body
    }

    private fun setBody(body: String?) {
        this.body = body
        notifyPropertyChanged(BR.body)
    }

    @Bindable
    fun getUserImageUri(): Uri? {
        return userImageUri
    }
    private fun setUserImageUri(uri: Uri?) {
        userImageUri = uri
        notifyPropertyChanged(BR.userImageUri)
    }

    @Bindable
    fun getCreatedAt(): Date? {
        return createdAt
    }

    private fun setCreatedAt(createdAt: Date?) {
        this.createdAt = createdAt
        notifyPropertyChanged(BR.createdAt)
    }

    @Bindable
    fun getDisplayName(): String? {
        return displayName
    }

    private fun setDisplayName(name: String?) {
        displayName = name
        notifyPropertyChanged(BR.displayName)
    }

    private var userImageUri: Uri? = null
    private var createdAt: Date? = null
    private var displayName: String? = null

    private var body: String? = null

    /**
     * This block must stay below the field declarations. Kotlin runs property initializers and
     * init blocks in source order, so fields declared after it would reset these values to null.
     * With user name "A" and client name "B" the display name becomes "A(B)". The image URI stays
     * null when the message has no thumbnail URL.
     */
    init {
        setBody(resultMsg.body)
        setDisplayName(resultMsg.userName + "(" + resultMsg.clientName + ")")
        setCreatedAt(resultMsg.createdAt)
        if (resultMsg.userImageThumbnailUrl != null) {
            setUserImageUri(Uri.parse(resultMsg.userImageThumbnailUrl))
        }
    }

    /**
     * Casts the view's context to BaseActivity and the fragment in content_view to SearchFragment,
     * so either cast throws if the item is shown anywhere else. It then sends the tapped message's
     * id together with every result item's id, in list order.
     */
    fun jumpToMessage(view: View) {
        val baseActivity = view.context as Activity as BaseActivity
        val fragmentManager = baseActivity.supportFragmentManager
        val searchFragment = fragmentManager.findFragmentById(R.id.content_view) as SearchFragment
        val items = searchFragment.viewModel.resultItems
        // A single result with a null id makes the !! throw, and nothing is opened. The searched
        // word goes along as the detail screen's keyword and title.
        navigator.openMessageSearch(resultMsg.chatToken, resultMsg.id, searchFragment.viewModel.searchText,
                items
                        .map { it.resultMsg.id!! } // ここでnull check
                        .toTypedArray())
    }
}
