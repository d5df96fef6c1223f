/*
 * Stateless singleton whose check only reads two Activity lifecycle flags and changes nothing.
 */
package jp.altarex.android.andpadchat.libs.utils

import android.app.Activity

object ActivityStateChecker {
    /**
     * False once the activity is finishing or destroyed, when it should start no more work.
     */
    fun isActivityReady(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed
}
