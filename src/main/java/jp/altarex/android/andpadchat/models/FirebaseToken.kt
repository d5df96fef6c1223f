/*
 * Holds a Firebase token that Gson maps to and from the firebase_token key.
 */
package jp.altarex.android.andpadchat.models

import com.google.gson.annotations.SerializedName

class FirebaseToken : BaseModel() {
    @SerializedName("firebase_token") var token: String? = null

    companion object {
        private const val TAG = "FirebaseToken"

    }
}
