/*
 * Wraps Sentry performance tracing. init configures the Sentry Android SDK, and startTransaction
 * opens a transaction named after a TransactionName and returns a new tracker holding it. finish
 * closes that transaction. A tracker must come from startTransaction before finish is called.
 */
package jp.altarex.android.andpadchat.api

import android.content.Context
import io.sentry.ITransaction
import io.sentry.Sentry
import io.sentry.TransactionContext
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions

class PerformanceTracker {
    companion object {

        class SentryConfigurer(private val sampleRate: Double): Sentry.OptionsConfiguration<SentryAndroidOptions> {
            override fun configure(options: SentryAndroidOptions) {
                // The environment tag is always "production", independent of which AppEnvironment
                // is in use.
                options.environment = "production"
                options.tracesSampleRate = sampleRate
            }
        }

        fun init(context: Context) {
            SentryAndroid.init(context, SentryConfigurer(0.0))
        }

        fun startTransaction(type: TransactionName): PerformanceTracker {
            return PerformanceTracker().apply {
                transaction = Sentry.startTransaction(TransactionContext(type.transactionName, type.operationName, true))
            }
        }
    }

    enum class TransactionName {
        CHATS,
        NOTIFY_CHATS,
        UNREAD_CHATS,
        MESSAGES;

        val transactionName: String
            get() = when(this) {
                CHATS -> "chats"
                NOTIFY_CHATS -> "notifyChats"
                UNREAD_CHATS -> "unreadChats"
                MESSAGES -> "messages"
            }

        val operationName: String
            get() = "firestoreQueries"

    }

    /**
     * Only startTransaction assigns this, so finish on a tracker made with the bare constructor
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var transaction: ITransaction

    fun finish() {
        transaction.finish()
    }
}
