// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseAuth (not served by Maven Central;
// a sign-in service is not rebuilt here; see README). signInWithCustomToken accepts a token that
// the stand-in chat server issued (PUT my/firebase_token_40) and signs in as that token's user.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import stubserver.ChatStubServer

class FirebaseAuth private constructor() {

    /**
     * Kept only in memory, so a process restart signs the user out, whereas Firebase Auth keeps
     * the signed-in user across restarts.
     */
    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCustomToken(token: String): Task<AuthResult> {
        val store = ChatStubServer.current?.store
        val userId = store?.let { synchronized(it) { it.firebaseTokens[token] } }
            ?: return Tasks.forException(FirebaseAuthException("ERROR_INVALID_CUSTOM_TOKEN", "The custom token is not one the server issued."))
        val user = FirebaseUser(userId.toString())
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** Stand-in for com.google.firebase.auth.FirebaseUser: the signed-in user's id. */
class FirebaseUser(val uid: String)

/** Stand-in for com.google.firebase.auth.AuthResult. */
class AuthResult(val user: FirebaseUser)

/** Stand-in for com.google.firebase.auth.FirebaseAuthException. */
class FirebaseAuthException(val errorCode: String, message: String) : Exception(message)
