// Stand-in for Firestore's com.google.firebase.firestore.DocumentReference (see FirebaseFirestore).
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DocumentReference internal constructor(internal val path: List<String>) {

    val id: String get() = path.last()

    fun collection(collectionPath: String) = CollectionReference(path + collectionPath.split('/'))

    /**
     * Completes at once on the calling thread, whereas Firestore's task completes asynchronously.
     */
    fun get(): Task<DocumentSnapshot> = try {
        val data = StubDocuments.collection(path.dropLast(1))[id]
        Tasks.forResult(DocumentSnapshot(this, data))
    } catch (e: FirebaseFirestoreException) {
        Tasks.forException(e)
    }
}
