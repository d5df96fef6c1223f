// Stand-in for the Realtime Database's com.google.firebase.database.DataSnapshot (see
// FirebaseDatabase): maps come as HashMap, lists as ArrayList, whole numbers as Long.
package com.google.firebase.database

class DataSnapshot internal constructor(val key: String?, val value: Any?) {
    fun exists() = value != null
}
