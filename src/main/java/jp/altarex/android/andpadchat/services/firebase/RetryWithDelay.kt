package jp.altarex.android.andpadchat.services.firebase

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * The retry count is stored in the instance and never reset, so one instance allows maxAttempts
 * retries in total over its whole life, not per error.
 */
class RetryWithDelay(
    private val maxAttempts: Int,
    private val delayDuration: Long,
    private val timeUnit: TimeUnit
) : Function<Observable<out Throwable>, Observable<*>> {
    private var retryCount = 0

    override fun apply(attempts: Observable<out Throwable>): Observable<*> {
        return attempts
            .cast(
                Throwable::class.java
            )
            .flatMap { throwable ->
                val d = retryCount++
                if (d < maxAttempts) {
                    // When this Observable calls onNext, the original
                    // Observable will be retried (i.e. re-subscribed).
                    Observable.timer(
                        delayDuration,
                        timeUnit
                    )
                } else {
                    // Max retries hit. Just pass the error along.

                    Observable.error(throwable)
                }
            }
    }

}
