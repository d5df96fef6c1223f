// Stand-in for Firestore's com.google.firebase.firestore.DocumentChange (see FirebaseFirestore).
package com.google.firebase.firestore

class DocumentChange internal constructor(val type: Type, val document: DocumentSnapshot) {
    enum class Type { ADDED, MODIFIED, REMOVED }
}
