/*
 * Gives each chat target kind a fixed display label and a small icon drawable resource id.
 */
package jp.altarex.android.andpadchat.libs.chat

import jp.altarex.android.andpadchat.R

enum class TargetKind {
    CLIENT,
    PROJECT,
    ORDER_WORK_FLOW;

    /**
     * Both when expressions are exhaustive, so a new constant will not compile until both methods
     * map it.
     */
    fun getDisplayString(): String {
        return when (this) {
            CLIENT -> "案件作成会社"
            PROJECT -> "プロジェクト"
            ORDER_WORK_FLOW -> "案件フロー"
        }
    }

    fun getIconImage(): Int {
        return when (this) {
            CLIENT -> R.drawable.icon_company_s
            PROJECT -> R.drawable.icon_project_s
            ORDER_WORK_FLOW -> R.drawable.icon_flow_s
        }
    }

}
