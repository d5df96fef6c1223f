// Stand-in for Firestore's com.google.firebase.firestore.Query (see FirebaseFirestore): filters,
// order, a start-after cursor and a limit, run against the documents of one collection. Snapshot
// listeners re-run their query on a background timer and get a new snapshot, with its document
// changes, on the main thread whenever the result differs from the last one.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

open class Query internal constructor(
    internal val path: List<String>,
    private val filters: List<(Map<String, Any?>) -> Boolean> = emptyList(),
    private val orders: List<Pair<String, Direction>> = emptyList(),
    private val cursor: List<Any?>? = null,
    private val cursorDocument: DocumentSnapshot? = null,
    private val limit: Long? = null
) {
    enum class Direction { ASCENDING, DESCENDING }

    private fun copy(
        filters: List<(Map<String, Any?>) -> Boolean> = this.filters,
        orders: List<Pair<String, Direction>> = this.orders,
        cursor: List<Any?>? = this.cursor,
        cursorDocument: DocumentSnapshot? = this.cursorDocument,
        limit: Long? = this.limit
    ) = Query(path, filters, orders, cursor, cursorDocument, limit)

    private fun where(test: (Map<String, Any?>) -> Boolean) = copy(filters = filters + test)

    fun whereEqualTo(field: String, value: Any?) = where { compare(it[field], value) == 0 }

    /**
     * Adds no order on the field, so results stay in document id order; Firestore sorts a
     * range-filtered query by that field first. The same holds for whereLessThan.
     */
    fun whereGreaterThan(field: String, value: Any) = where { it[field] != null && compare(it[field], value) > 0 }

    fun whereLessThan(field: String, value: Any) = where { it[field] != null && compare(it[field], value) < 0 }

    fun whereArrayContains(field: String, value: Any) =
        where { (it[field] as? List<*>)?.any { item -> compare(item, value) == 0 } == true }

    /**
     * Documents without the field stay in the result, with null sorting first; Firestore leaves
     * out documents that lack an orderBy field.
     */
    @JvmOverloads
    fun orderBy(field: String, direction: Direction = Direction.ASCENDING) = copy(orders = orders + (field to direction))

    /**
     * Accepts zero or a negative limit, whereas Firestore throws for a limit that is not positive.
     */
    fun limit(limit: Long) = copy(limit = limit)

    fun startAfter(snapshot: DocumentSnapshot) = copy(cursor = null, cursorDocument = snapshot)

    fun startAfter(vararg fieldValues: Any?) = copy(cursor = fieldValues.toList(), cursorDocument = null)

    /** Orders by the order fields, then by document id, as Firestore does. */
    private fun compareDocs(a: Pair<String, Map<String, Any?>>, b: Pair<String, Map<String, Any?>>): Int {
        for ((field, direction) in orders) {
            val c = compare(a.second[field], b.second[field])
            if (c != 0) return if (direction == Direction.ASCENDING) c else -c
        }
        return a.first.compareTo(b.first)
    }

    internal fun run(): List<DocumentSnapshot> {
        val collection = CollectionReference(path)
        var docs = StubDocuments.collection(path).toList()
            .filter { (_, data) -> filters.all { it(data) } }
            .sortedWith(::compareDocs)
        cursorDocument?.let { after ->
            val key = after.id to orders.associate { (field, _) -> field to after[field] }
            docs = docs.filter { compareDocs(it, key) > 0 }
        }
        cursor?.let { values ->
            docs = docs.filter { (_, data) ->
                val first = orders.indices.take(values.size).firstOrNull { compare(data[orders[it].first], values[it]) != 0 }
                first != null && compare(data[orders[first].first], values[first]).let {
                    if (orders[first].second == Direction.ASCENDING) it > 0 else it < 0
                }
            }
        }
        limit?.let { docs = docs.take(it.toInt()) }
        return docs.map { (id, data) -> DocumentSnapshot(collection.document(id), data) }
    }

    /**
     * Completes at once on the calling thread, whereas Firestore's task completes asynchronously.
     */
    fun get(): Task<QuerySnapshot> = try {
        val documents = run()
        Tasks.forResult(QuerySnapshot(documents, documents.map { DocumentChange(DocumentChange.Type.ADDED, it) }))
    } catch (e: FirebaseFirestoreException) {
        Tasks.forException(e)
    }

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration {
        val registration = SnapshotRegistration(this, listener)
        registration.future = timer.scheduleWithFixedDelay(registration::poll, 0, POLL_MILLIS, TimeUnit.MILLISECONDS)
        return registration
    }

    private class SnapshotRegistration(val query: Query, val listener: EventListener<QuerySnapshot>) : ListenerRegistration {
        @Volatile var future: java.util.concurrent.ScheduledFuture<*>? = null
        @Volatile private var removed = false
        private var last: List<DocumentSnapshot>? = null

        fun poll() {
            if (removed) return
            val documents = try {
                query.run()
            } catch (e: FirebaseFirestoreException) {
                remove()
                main.post { listener.onEvent(null, e) }
                return
            }
            val before = last
            if (before == documents) return
            last = documents
            val old = before.orEmpty().associateBy { it.id }
            val now = documents.associateBy { it.id }
            val changes = documents.mapNotNull {
                when (old[it.id]) {
                    null -> DocumentChange(DocumentChange.Type.ADDED, it)
                    it -> null
                    else -> DocumentChange(DocumentChange.Type.MODIFIED, it)
                }
            } + before.orEmpty().filter { it.id !in now }.map { DocumentChange(DocumentChange.Type.REMOVED, it) }
            val snapshot = QuerySnapshot(documents, changes)
            main.post { if (!removed) listener.onEvent(snapshot, null) }
        }

        override fun remove() {
            removed = true
            future?.cancel(false)
        }
    }

    companion object {
        private const val POLL_MILLIS = 200L
        private val main by lazy { Handler(Looper.getMainLooper()) }
        private val timer = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "firestore-stand-in").apply { isDaemon = true } }

        /** Firestore's value order: null first, then numbers, then other comparable values. */
        @Suppress("UNCHECKED_CAST")
        internal fun compare(a: Any?, b: Any?): Int = when {
            a == null || b == null -> (if (a == null) 0 else 1) - (if (b == null) 0 else 1)
            a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
            // Values of unlike types fall through to ordering by Java class name, where Firestore
            // uses a fixed order of types.
            a is Comparable<*> && a.javaClass == b.javaClass -> (a as Comparable<Any>).compareTo(b)
            else -> a.javaClass.name.compareTo(b.javaClass.name)
        }
    }
}
