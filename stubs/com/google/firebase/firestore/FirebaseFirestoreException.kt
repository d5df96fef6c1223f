// Stand-in for Firestore's com.google.firebase.firestore.FirebaseFirestoreException (see
// FirebaseFirestore).
package com.google.firebase.firestore

class FirebaseFirestoreException(message: String, val code: Code) : Exception(message) {
    enum class Code { UNAVAILABLE, INVALID_ARGUMENT }
}
