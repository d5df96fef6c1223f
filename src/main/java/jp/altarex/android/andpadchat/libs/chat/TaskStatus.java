/*
 * Names three task states with no further behaviour: in progress, completed, failed.
 */
package jp.altarex.android.andpadchat.libs.chat;

public enum TaskStatus {
    PROGRESS,
    COMPLETED,
    FAILED
}
