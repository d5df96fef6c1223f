/*
 * Gives Realm a migration step, paired with a schema version that starts at 0 and is held in a
 * mutable companion field.
 */
package jp.altarex.android.andpadchat.models

import io.realm.DynamicRealm
import io.realm.RealmMigration

/**
 * @suppress
 */
class ChatRealmMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
    }

    companion object {
        var SCHEMA_VERSION = 0L
    }
}
