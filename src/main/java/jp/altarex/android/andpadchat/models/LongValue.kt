/*
 * Realm object that stores one nullable Long as its own row.
 */
package jp.altarex.android.andpadchat.models

import io.realm.RealmObject

open class LongValue: RealmObject() {

    var longValue:Long? = null
}
