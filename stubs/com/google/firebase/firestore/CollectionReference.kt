// Stand-in for Firestore's com.google.firebase.firestore.CollectionReference (see FirebaseFirestore).
package com.google.firebase.firestore

class CollectionReference internal constructor(path: List<String>) : Query(path) {

    fun document(documentPath: String) = DocumentReference(path + documentPath.split('/'))
}
