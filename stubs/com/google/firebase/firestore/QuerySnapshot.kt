// Stand-in for Firestore's com.google.firebase.firestore.QuerySnapshot (see FirebaseFirestore).
package com.google.firebase.firestore

/**
 * Not iterable, unlike Firestore's QuerySnapshot.
 */
class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>, val documentChanges: List<DocumentChange>) {
    fun isEmpty() = documents.isEmpty()
    fun size() = documents.size
}
