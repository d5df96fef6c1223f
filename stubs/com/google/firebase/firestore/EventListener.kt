// Stand-in for Firestore's com.google.firebase.firestore.EventListener (see FirebaseFirestore).
package com.google.firebase.firestore

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}
