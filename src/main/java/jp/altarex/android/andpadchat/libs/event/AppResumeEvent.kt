/*
 * Declares no members; only the class type itself carries meaning.
 */
package jp.altarex.android.andpadchat.libs.event

class AppResumeEvent {
}
