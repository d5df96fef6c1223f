package jp.altarex.android.andpadchat.libs.chat

/**
 * Plain answer states, accepted or unanswered, with no attached data.
 */
enum class Answer {
    ACCEPTED,
    UNANSWERED
}
