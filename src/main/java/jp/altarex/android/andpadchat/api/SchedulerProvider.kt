/*
 * Exposes the main-thread and IO RxJava schedulers behind an interface.
 */
package jp.altarex.android.andpadchat.api

import io.reactivex.Scheduler

interface SchedulerProvider {
    val mainThread: Scheduler
    val io: Scheduler
}
