// Stand-in for the Realtime Database's com.google.firebase.database.DatabaseError (see
// FirebaseDatabase).
package com.google.firebase.database

class DatabaseError internal constructor(val message: String) {
    /**
     * Gives a plain Exception, where Firebase gives a DatabaseException.
     */
    fun toException() = Exception(message)
}
