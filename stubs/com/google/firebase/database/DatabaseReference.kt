// Stand-in for the Realtime Database's com.google.firebase.database.DatabaseReference (see
// FirebaseDatabase).
package com.google.firebase.database

class DatabaseReference internal constructor(path: List<String>) : Query(path, null) {

    fun child(pathString: String) = DatabaseReference(path + pathString.split('/').filter { it.isNotEmpty() })

    val key: String? get() = path.lastOrNull()
}
