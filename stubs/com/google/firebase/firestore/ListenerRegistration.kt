// Stand-in for Firestore's com.google.firebase.firestore.ListenerRegistration (see FirebaseFirestore).
package com.google.firebase.firestore

interface ListenerRegistration {
    fun remove()
}
