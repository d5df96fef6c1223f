/*
 * Link destinations, each tagged with a distinct int from 0 to 18 in declaration order. findByInt
 * maps an int back to its constant.
 */
package jp.altarex.android.andpadchat.libs.chat

enum class LinkTarget(val int: Int) {
    URL(0),
    ORDER_GANTT(1),
    ORDER_EDIT_CUSTOMER(2),
    ORDER_EDIT_PROPERTY(3),
    ORDER_DETAIL(4),
    ORDER_CREATE(5),
    FORGETPASSWORD(6),
    CONTACT(7),
    NotificationSettings(8),
    PersonalSettings(9),
    Terms(10),
    Privacy(11),
    Notification(12),
    WorkItem(13),
    WEBVIEW(14),
    CLIENT_ANNOUNCEMENTS(15),
    WEB_ANNOUNCEMENTS(16),
    ORDERS_MAP(17),
    SSO_IDP_AUTH(18);

    companion object {
        /**
         * Each branch compares with the constant's own int, so renumbering an entry keeps the
         * lookup correct. A value outside 0 to 18, such as 19 or -1, returns null, and callers
         * must handle that. A new constant needs its own branch here, or this lookup will never
         * return it.
         */
        fun findByInt(i: Int): LinkTarget? {
            return when (i) {
                URL.int -> URL
                ORDER_GANTT.int -> ORDER_GANTT
                ORDER_EDIT_CUSTOMER.int -> ORDER_EDIT_CUSTOMER
                ORDER_EDIT_PROPERTY.int -> ORDER_EDIT_PROPERTY
                ORDER_DETAIL.int -> ORDER_DETAIL
                ORDER_CREATE.int -> ORDER_CREATE
                FORGETPASSWORD.int -> FORGETPASSWORD
                CONTACT.int -> CONTACT
                NotificationSettings.int -> NotificationSettings
                PersonalSettings.int -> PersonalSettings
                Terms.int -> Terms
                Privacy.int -> Privacy
                Notification.int -> Notification
                WorkItem.int -> WorkItem
                WEBVIEW.int -> WEBVIEW
                CLIENT_ANNOUNCEMENTS.int -> CLIENT_ANNOUNCEMENTS
                WEB_ANNOUNCEMENTS.int -> WEB_ANNOUNCEMENTS
                ORDERS_MAP.int -> ORDERS_MAP
                SSO_IDP_AUTH.int -> SSO_IDP_AUTH
                else -> null
            }
        }
    }
}
