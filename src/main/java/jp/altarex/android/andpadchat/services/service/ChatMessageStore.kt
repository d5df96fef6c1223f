/*
 * Caches chat messages in the default Realm database behind RxJava types. Each operation runs when
 * subscribed. It opens the default Realm instance, does its work, reports through the emitter and
 * closes the instance in finally, so no Realm stays open between calls. Any exception inside the
 * block is passed to onError.
 */
package jp.altarex.android.andpadchat.services.service

import io.reactivex.Completable
import io.reactivex.Single
import io.realm.Realm
import io.realm.Sort
import jp.altarex.android.andpadchat.models.Message
import java.util.Date

/**
 * Holds no state. Every method gets and releases its own Realm instance.
 */
class ChatMessageStore {

    /**
     * Deletes every row whose id equals the argument, and completes even when no row matches.
     */
    fun deleteMessage(id: String): Completable {
        return Completable.create { emitter ->
            var realm: Realm? = null
            try {
                realm = Realm.getDefaultInstance()
                // Running the query and the delete inside executeTransaction means the write is
                // committed as one unit, or rolled back if an exception is thrown.
                realm.executeTransaction {
                    it.where(Message::class.java)
                        .equalTo("id", id)
                        .findAll()
                        .deleteAllFromRealm()
                    emitter.onComplete()
                }
            } catch (e: Exception) {
                emitter.onError(e)
            } finally {
                realm?.close()
            }
        }
    }

    /**
     * Keeps only rows of this chat token whose deletedAt is null. A non-null from or to adds a
     * strict createdAt bound, rows are sorted oldest first, and the first limit rows are kept. For
     * example, 50 matches with a limit of 20 yield the 20 oldest after from.
     */
    fun getMessages(token: String, from: Date?, to: Date?, limit: Int): Single<List<Message>> {
        return Single.create { emitter ->
            var realm: Realm? = null
            try {
                realm = Realm.getDefaultInstance()
                if (realm != null) {
                    val results = realm.where(Message::class.java)
                        .equalTo("chatToken", token)
                        .isNull("deletedAt")
                        .let { if (null != from) it.greaterThan("createdAt", from) else it }
                        .let { if (null != to) it.lessThan("createdAt", to) else it }
                        .findAllSorted("createdAt", Sort.ASCENDING)
                    // copyFromRealm detaches each object, so the list stays usable after the realm
                    // closes in finally. A negative limit makes take throw, and the error reaches
                    // onError.
                    val list = results.take(limit).map { realm.copyFromRealm(it) }
                    emitter.onSuccess(list)
                }
            } catch (e: Exception) {
                emitter.onError(e)
            } finally {
                realm?.close()
            }
        }
    }

    /**
     * copyToRealmOrUpdate inserts new messages and overwrites stored rows that share a primary
     * key. This needs a primary key on Message, or Realm throws.
     */
    fun saveMessages(messages: List<Message>): Completable {
        return Completable.create { emitter ->
            var realm: Realm? = null
            try {
                realm = Realm.getDefaultInstance()
                realm.executeTransaction {
                    it.copyToRealmOrUpdate(messages)
                    emitter.onComplete()
                }
            } catch (e: Exception) {
                emitter.onError(e)
            } finally {
                realm?.close()
            }
        }
    }
}
