/*
 * Returns RxAndroid's main-thread scheduler and RxJava's IO scheduler, fetching them from the
 * library factories on every property read.
 */
package jp.altarex.android.andpadchat.api

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchedulerProviderImpl:SchedulerProvider {
    override val mainThread: Scheduler
        get() = AndroidSchedulers.mainThread()
    override val io: Scheduler
        get() = Schedulers.io()
}
