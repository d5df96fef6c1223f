// Stand-in for the Realtime Database's com.google.firebase.database.Query (see FirebaseDatabase).
// Children are ordered by key (numeric keys by number). Child listeners re-read their location on a
// background timer and are told, on the main thread, of each child added, changed or removed
// since the last read; the first read reports every child as added.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import stubserver.ChatStubServer

open class Query internal constructor(internal val path: List<String>, private val lastCount: Int?) {

    fun limitToLast(limit: Int) = Query(path, limit)

    fun addChildEventListener(listener: ChildEventListener): ChildEventListener {
        val watch = Watch(this, listener)
        watch.future = timer.scheduleWithFixedDelay(watch::poll, 0, POLL_MILLIS, TimeUnit.MILLISECONDS)
        // Watches are keyed by the listener alone, so adding a listener again, to any query, stops
        // its earlier watch, whereas Firebase lets one listener be attached to several queries at
        // once.
        watches.put(listener, watch)?.stop()
        return listener
    }

    fun removeEventListener(listener: ChildEventListener) {
        // Stops the listener's watch whichever query it was added to, whereas Firebase removes it
        // only from the query this is called on.
        watches.remove(listener)?.stop()
    }

    private fun children(): List<Pair<String, Any?>> {
        val all = StubTree.children(path).toList().sortedWith(compareBy<Pair<String, Any?>>({ it.first.toLongOrNull() ?: Long.MAX_VALUE }, { it.first }))
        return lastCount?.let { all.takeLast(it) } ?: all
    }

    private class Watch(val query: Query, val listener: ChildEventListener) {
        @Volatile var future: ScheduledFuture<*>? = null
        @Volatile private var stopped = false
        private var last: List<Pair<String, Any?>> = emptyList()

        fun poll() {
            if (stopped) return
            val now = try {
                query.children()
            } catch (e: IllegalStateException) {
                stop()
                main.post { listener.onCancelled(DatabaseError(e.message ?: "unavailable")) }
                return
            }
            val before = last.toMap()
            val after = now.toMap()
            last = now
            val events = ArrayList<() -> Unit>()
            before.keys.filter { it !in after }.forEach { key -> events += { listener.onChildRemoved(DataSnapshot(key, before[key])) } }
            now.forEachIndexed { i, (key, value) ->
                val previous = if (i == 0) null else now[i - 1].first
                when {
                    key !in before -> events += { listener.onChildAdded(DataSnapshot(key, value), previous) }
                    before[key] != value -> events += { listener.onChildChanged(DataSnapshot(key, value), previous) }
                }
            }
            if (events.isNotEmpty()) main.post { if (!stopped) events.forEach { it() } }
        }

        fun stop() {
            stopped = true
            future?.cancel(false)
        }
    }

    companion object {
        private const val POLL_MILLIS = 200L
        private val main by lazy { Handler(Looper.getMainLooper()) }
        private val watches = ConcurrentHashMap<ChildEventListener, Watch>()
        private val timer = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "database-stand-in").apply { isDaemon = true } }
    }
}

/** The stand-in's tree, built from the stand-in chat server's data at the moment of the read. */
internal object StubTree {
    private fun date(d: Date?) = d?.let { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(it) }

    fun children(path: List<String>): Map<String, Any?> {
        val server = ChatStubServer.current ?: throw IllegalStateException("no stand-in chat server is running")
        val store = server.store
        fun file(name: String) = "${server.url}/files/$name"
        if (path.size != 2 || path[0] != "messages") return emptyMap()
        val viewer = FirebaseAuth.getInstance().currentUser?.uid?.toLongOrNull()
        synchronized(store) {
            val chat = path[1].toLongOrNull()?.let { store.chatById(it) } ?: return emptyMap()
            return store.chatMessages(chat).associate { m ->
                val sender = store.user(m.userId)
                val targets = store.targets(m, chat)
                val message = hashMapOf<String, Any?>(
                    "id" to m.id, "chat_id" to chat.id, "chat_token" to chat.token, "unique_key" to m.uniqueKey,
                    "message_type" to if (m.system) "system" else "user", "user_id" to m.userId,
                    "user_name" to sender?.name, "client_name" to sender?.let { store.client(it.clientId)?.name },
                    "user_image_thumbnail_url" to sender?.let { file("avatar_${it.id}.png") },
                    "body" to m.body, "to_all_flg" to m.toAll, "to_me_flg" to (viewer != null && store.isTarget(m, viewer, chat)),
                    "content_types" to arrayListOf(*listOfNotNull("message".takeIf { m.body != null }, "photos".takeIf { m.photoIds.isNotEmpty() },
                        "documents".takeIf { m.documentIds.isNotEmpty() }, "acceptance".takeIf { m.acceptance }).toTypedArray()),
                    "notify_user_ids" to ArrayList(targets), "accepted_user_ids" to ArrayList(m.accepted.keys),
                    "notify_user_name" to targets.firstOrNull()?.let { store.user(it)?.name },
                    "photos" to ArrayList(m.photoIds.mapNotNull { id -> store.photos.firstOrNull { it.id == id } }.map { p ->
                        hashMapOf<String, Any?>("id" to p.id, "body" to p.body, "user_id" to p.userId, "user_name" to store.user(p.userId)?.name,
                            "image_url" to file(p.file), "image_thumbnail_url" to file(p.file),
                            "created_at" to date(p.createdAt), "updated_at" to date(p.updatedAt))
                    }),
                    "documents" to ArrayList(m.documentIds.mapNotNull { id -> store.docs.firstOrNull { it.id == id } }.map { d ->
                        hashMapOf<String, Any?>("id" to d.id, "name" to d.name, "body" to d.name, "document_type" to d.type, "user_id" to d.userId,
                            "user_name" to store.user(d.userId)?.name, "download_url" to file(d.file), "created_at" to date(d.createdAt), "updated_at" to date(d.createdAt))
                    }),
                    "created_at" to date(m.createdAt), "updated_at" to date(m.updatedAt),
                    "edited_at" to date(m.updatedAt.takeIf { it != m.createdAt && m.deletedAt == null }),
                    "deleted_at" to date(m.deletedAt)
                )
                val action = when {
                    m.deletedAt != null -> "delete"
                    m.updatedAt != m.createdAt -> "update"
                    else -> "create"
                }
                m.id.toString() to hashMapOf<String, Any?>("payload" to hashMapOf("action" to action,
                    "data" to hashMapOf("messageList" to arrayListOf(message))))
            }
        }
    }
}
