/*
 * Realm object that stores one nullable String as its own row.
 */
package jp.altarex.android.andpadchat.models

import io.realm.RealmObject

open class StringValue: RealmObject() {

    var stringValue:String? = null
}
