/*
 * Wraps a value behind a validity check that subclasses define. isValid(force) returns true when
 * the check passes; otherwise it throws ValidationException if force is set, or else returns
 * false. validatedObject forces the check before returning obj.
 */
package jp.altarex.android.andpadchat.models

import com.google.gson.Gson

abstract class ValidatedHolder<T>(protected var obj: T) {
    abstract fun isValid(): Boolean

    open fun isValid(force: Boolean): Boolean {
        if (isValid()) {
            return true
        } else if (force) {
            throw ValidationException()
        }
        return false
    }

    open fun toData(): String {
        return Gson().toJson(this.obj)
    }

    fun validatedObject(): T {
        this.isValid(true)
        return this.obj
    }
}
