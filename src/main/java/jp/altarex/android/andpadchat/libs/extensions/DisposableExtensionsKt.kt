/*
 * Adds the receiver to the composite, so disposing or clearing the composite also disposes it.
 */
package jp.altarex.android.andpadchat.libs.extensions

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

// 拡張関数
fun Disposable.addTo(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}
