/*
 * Serializable item with an optional title that judges whether a given item is selected.
 */
package jp.altarex.android.andpadchat.binding2

import java.io.Serializable

interface SelectableItem : Serializable{

    val title: String?

    fun <T> isSelected(item: T): Boolean
}
