// Stand-in for Firebase Realtime Database's com.google.firebase.database.FirebaseDatabase (not
// served by Maven Central; see README). Its tree is a read-only view of the stand-in chat server's
// data (stubserver.ChatStubServer.current):
//   messages/{chatId}/{messageId} = {payload: {action: create|update|delete,
//                                              data: {messageList: [the message]}}}
// A message's child is added when the message is posted and changes to "update" when it is edited
// and to "delete" when it is deleted.
package com.google.firebase.database

class FirebaseDatabase private constructor() {

    fun getReference() = DatabaseReference(emptyList())

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance() = instance
    }
}
