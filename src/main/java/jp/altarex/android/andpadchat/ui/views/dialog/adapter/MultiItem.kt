package jp.altarex.android.andpadchat.ui.views.dialog.adapter

import java.io.Serializable

/**
 * Choice for the multi-select list; selection compares id, and name is the label. Serializable, so
 * it can be written into a Bundle.
 */
class MultiItem : Serializable {
  var id: String = ""
  var name: String = ""
}
