/*
 * Sync state values streamed by AuthApi.firebaseAuthState.
 */
package jp.altarex.android.andpadchat.api

enum class SyncStatus {
    NONE, DOING, DONE
}
