// Stand-in for Cloud Firestore's com.google.firebase.firestore.FirebaseFirestore (not served by
// Maven Central; see README). Its documents are a read-only view of the stand-in chat server's
// data (stubserver.ChatStubServer.current), built by StubDocuments on every read.
package com.google.firebase.firestore

class FirebaseFirestore private constructor() {

    fun collection(collectionPath: String) = CollectionReference(collectionPath.split('/'))

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance() = instance
    }
}
