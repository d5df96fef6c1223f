/*
 * Declares what a report form view exposes: LiveData holding one `ReportFormViewModel` per item,
 * and an optional listener. The listener receives an action with the form's position and its
 * `FormItem`, which may be null.
 */
package jp.altarex.android.andpadchat.viewmodel

import androidx.lifecycle.MutableLiveData
import jp.altarex.android.andpadchat.models.FormItem

/**
 * Viewへ通知するために利用するLiveDataを定義するインターフェイス
 */
interface ReportFormView {

    /**
     * 投稿内容毎のレポートフォーム
     */
    val reportForms: MutableLiveData<List<ReportFormViewModel>>

    interface ReportFormActionListener {

        /**
         * Reportに対する操作
         * @param position フォーム位置
         * @param form 書類フォームデータ
         */
        fun onAction(position: Int, form: FormItem?)
    }

    /**
     * 書類フォームに対するアクションをリスンするリスナー
     */
    val actionListener: ReportFormActionListener?
}
