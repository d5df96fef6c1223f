/*
 * Sends screen and tap events to Firebase Analytics, and tags both Analytics and Crashlytics with
 * the signed-in account's id. Each enum maps its constants to the fixed strings Firebase receives
 * through a when with no else branch, so a new constant won't compile until it is given a string.
 * initialize must run before logEvent or setUser, because both read lateinit clients and throw
 * UninitializedPropertyAccessException otherwise. logEvent packs a content type and an item id
 * into a Bundle, writes them to Timber, then sends them under the event's name.
 */
package jp.altarex.android.andpadchat.services.firebase

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.altarex.android.andpadchat.models.Account
import timber.log.Timber

/**
 * A single process-wide object, so the clients set by initialize are shared by every caller.
 */
object AnalyticsTracker {

    /**
     * The only event is select_content, Firebase's standard event for a chosen item, which is why
     * logEvent fills the CONTENT_TYPE and ITEM_ID parameters.
     */
    enum class AnalyticsEvent {
        SELECT_CONTENT;

        /**
         * Computed on each read rather than stored; SELECT_CONTENT gives "select_content".
         */
        val eventName: String
            get() {
                return when (this) {
                    SELECT_CONTENT -> "select_content"
                }
            }
    }

    /**
     * Names the screen an event came from and is sent as the content_type parameter.
     */
    enum class ContentType {
        TOP,
        // 検索機能
        SEARCH,
        SEARCH_FREE_WORD,
        SEARCH_CHATS_BY_CLIENT,
        SEARCH_CHATS_BY_ORDER_FLOW,
        SEARCH_CHATS_BY_PROJECT,
        SEARCH_DETAIL,
        // モバチャにログイン後の画面
        CHAT_DETAIL;

        /**
         * Each string is written out by hand as the constant's name in lower case, e.g.
         * SEARCH_CHATS_BY_CLIENT gives "search_chats_by_client"; renaming a constant does not
         * change what is sent.
         */
        val contentType: String
            get() {
                return when (this) {
                    TOP -> "top"
                    SEARCH -> "search"
                    SEARCH_FREE_WORD -> "search_free_word"
                    SEARCH_CHATS_BY_CLIENT -> "search_chats_by_client"
                    SEARCH_CHATS_BY_ORDER_FLOW -> "search_chats_by_order_flow"
                    SEARCH_CHATS_BY_PROJECT -> "search_chats_by_project"
                    SEARCH_DETAIL -> "search_detail"
                    CHAT_DETAIL -> "chat_detail"
                }
            }

    }

    /**
     * Names the control the user touched and is sent as item_id; logEvent always sends it together
     * with a ContentType, so reports can tell which screen the item was used on.
     */
    enum class ItemType {
        // Top
        SELECT_SEARCH,
        SELECT_CREATE_CHAT,
        SELECT_ALL_TAB,
        SELECT_NOTIFY_TAB,
        SELECT_UNREAD_TAB,
        SELECT_CHAT,

        PRESS_CHAT,
        SETTING_CHAT_FAVORITE,
        SETTING_CHAT_MUTE,
        SELECT_BACK_SCREEN,

        // 検索画面
        SELECT_SEARCH_CHATS_BY_CLIENT,
        SELECT_SEARCH_CHATS_BY_ORDER_FLOW,
        SELECT_SEARCH_CHATS_BY_PROJECT,
        SELECT_SEARCH_ITEM,

        // 詳細画面
        SELECT_BACK_TO_SEARCH_SCREEN,

        SELECT_CLIENT,
        SELECT_BACK_TO_CLIENT_LIST_SCREEN,

        SELECT_ORDER_FLOW,
        SELECT_BACK_TO_FLOW_LIST_SCREEN,

        SELECT_PROJECT,
        SELECT_BACK_TO_PROJECT_LIST_SCREEN,

        // モバチャにログイン後の詳細画面
        SELECT_MENU,
        SELECT_PHOTO_LIST,
        SELECT_DOCUMENT_LIST,
        SELECT_CONFIRM_MESSAGE_LIST,
        SELECT_TRANSITION_ORDER_SCREEN,
        SELECT_SEARCH_MESSAGES,
        SELECT_CHAT_MEMBER_LIST,
        SELECT_CHAT_SETTING,
        PRESS_MESSAGE,

        // メッセージアクション
        SELECT_MESSAGE_READ_MEMBERS,
        SELECT_MESSAGE_NOTIFIED_MEMBERS,
        SELECT_MESSAGE_CONFIRM_MEMBERS,
        SELECT_COPY_TEXT,
        SELECT_DELETE_MESSAGE,

        // "+"  メッセージアクション
        SELECT_ADD_PHOTO,                // 写真
        SELECT_ADD_DOCUMENT,             // 資料
        SELECT_ADD_NOTIFY_MESSAGE,       // 既読確認する
        SELECT_ADD_CONFIRM_MESSAGE,      // 確認項目を作る
        SELECT_ADD_PHOTO_TAKE,           // 写真を撮る
        SELECT_ADD_PHOTO_LIBRARY,        // 写真を選択
        SELECT_ADD_PHOTO_ALTAREX,
        SELECT_ADD_REPORT_MESSAGE,       // 報告する

        SELECT_MESSAGE_BAR;

        /**
         * Follows the same hand-written lower-case pattern as contentType, e.g.
         * SELECT_ADD_PHOTO_TAKE gives "select_add_photo_take".
         */
        val itemId: String
            get() {
                return when (this) {
                    // top
                    SELECT_SEARCH -> "select_search"
                    SELECT_CREATE_CHAT -> "select_create_chat"
                    SELECT_ALL_TAB -> "select_all_tab"
                    SELECT_NOTIFY_TAB -> "select_notify_tab"
                    SELECT_UNREAD_TAB -> "select_unread_tab"
                    SELECT_CHAT -> "select_chat"
                    PRESS_CHAT -> "press_chat"
                    SETTING_CHAT_FAVORITE -> "setting_chat_favorite"
                    SETTING_CHAT_MUTE -> "setting_chat_mute"
                    SELECT_BACK_SCREEN -> "select_back_screen"
                    // 検索画面
                    SELECT_SEARCH_CHATS_BY_CLIENT -> "select_search_chats_by_client"
                    SELECT_SEARCH_CHATS_BY_ORDER_FLOW -> "select_search_chats_by_order_flow"
                    SELECT_SEARCH_CHATS_BY_PROJECT -> "select_search_chats_by_project"
                    SELECT_SEARCH_ITEM -> "select_search_item"

                    // 詳細画面
                    SELECT_BACK_TO_SEARCH_SCREEN -> "select_back_to_search_screen"

                    SELECT_CLIENT -> "select_client"
                    SELECT_BACK_TO_CLIENT_LIST_SCREEN -> "select_back_to_client_list_screen"

                    SELECT_ORDER_FLOW -> "select_order_flow"
                    SELECT_BACK_TO_FLOW_LIST_SCREEN -> "select_back_to_flow_list_screen"

                    SELECT_PROJECT -> "select_project"
                    SELECT_BACK_TO_PROJECT_LIST_SCREEN -> "select_back_to_project_list_screen"


                    // モバチャにログイン後の詳細画面
                    SELECT_MENU -> "select_menu"
                    SELECT_PHOTO_LIST -> "select_photo_list"
                    SELECT_DOCUMENT_LIST -> "select_document_list"
                    SELECT_CONFIRM_MESSAGE_LIST -> "select_confirm_message_list"
                    SELECT_TRANSITION_ORDER_SCREEN -> "select_transition_order_screen"
                    SELECT_SEARCH_MESSAGES -> "select_search_messages"
                    SELECT_CHAT_MEMBER_LIST -> "select_chat_member_list"
                    SELECT_CHAT_SETTING -> "select_chat_setting"
                    PRESS_MESSAGE -> "press_message"

                    // メッセージアクション
                    SELECT_MESSAGE_READ_MEMBERS -> "select_message_read_members"
                    SELECT_MESSAGE_NOTIFIED_MEMBERS -> "select_message_notified_members"
                    SELECT_MESSAGE_CONFIRM_MEMBERS -> "select_message_confirm_members"
                    SELECT_COPY_TEXT -> "select_copy_text"
                    SELECT_DELETE_MESSAGE -> "select_delete_message"

                    // "+"  メッセージアクション
                    SELECT_ADD_PHOTO -> "select_add_photo"                             // 写真
                    SELECT_ADD_DOCUMENT -> "select_add_document"                       // 資料
                    SELECT_ADD_NOTIFY_MESSAGE -> "select_add_notify_message"           // 既読確認する
                    SELECT_ADD_CONFIRM_MESSAGE -> "select_add_confirm_message"         // 確認項目を作る
                    SELECT_ADD_PHOTO_TAKE -> "select_add_photo_take"                   // 写真を撮る
                    SELECT_ADD_PHOTO_LIBRARY -> "select_add_photo_library"             // 写真を選択
                    SELECT_ADD_PHOTO_ALTAREX -> "select_add_photo_altarex"
                    SELECT_ADD_REPORT_MESSAGE -> "select_add_report_message"           // 報告する

                    SELECT_MESSAGE_BAR-> "select_message_bar"
                }
            }
    }

    /**
     * Assigned only in initialize; no method here checks whether that has happened.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var firebaseCrashlytics: FirebaseCrashlytics

    /**
     * Call with any Context before logEvent or setUser; Crashlytics needs no Context, only
     * Analytics does.
     */
    fun initialize(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseCrashlytics = FirebaseCrashlytics.getInstance()
    }

    /**
     * Example: logEvent(SELECT_CONTENT, TOP, SELECT_SEARCH) sends event "select_content" with
     * content_type "top" and item_id "select_search".
     */
    fun logEvent(eventType: AnalyticsEvent, contentType: ContentType, itemType: ItemType) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType.contentType)
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemType.itemId)

        // Writes the event name and each bundle key with its value, one per line, to Timber; the
        // raw string keeps its leading newline and the text lines start at column 0 so the log has
        // no indentation.
        Timber.d("""
event: ${eventType.eventName}
bundle:
${bundle.keySet().joinToString(separator = "\n") { "$it: ${bundle[it]}" }}
        """)

        firebaseAnalytics.logEvent(eventType.eventName, bundle)
    }

    /**
     * The account id's string form becomes the user id in both Analytics and Crashlytics, so
     * events and crash reports carry the same id.
     */
    fun setUser(profile: Account) {
        val userId = profile.id.toString()
        firebaseAnalytics.setUserId(userId)
        firebaseCrashlytics.setUserId(userId)
    }
}
