/*
 * Shows chat search results for one target kind (client, order work flow or project), reading the
 * search parameters from the Intent that createIntent builds. onCreate turns the target kind into
 * a toolbar title. It then passes the client id, kind name, work flow name and project id to
 * SearchChatResultFragment, which is created only on a first launch. Back presses are logged to
 * analytics as a return to the flow list.
 */
package jp.altarex.android.andpadchat.ui.activities.chat.search.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ToolbarBinding8
import jp.altarex.android.andpadchat.libs.chat.OrderStatus
import jp.altarex.android.andpadchat.libs.chat.TargetKind
import jp.altarex.android.andpadchat.screens.injectors.detail.SearchChatResultFragment
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker
import jp.altarex.android.andpadchat.ui.activities.BaseActivity

class ChatSearchResultActivity : BaseActivity() {

    //region プロパティ
    private lateinit var fragment: SearchChatResultFragment
    //endregion

    //region ライフサイクルイベント
    override fun onBackPressed() {
        AnalyticsTracker.logEvent(
            AnalyticsTracker.AnalyticsEvent.SELECT_CONTENT,
            AnalyticsTracker.ContentType.SEARCH_CHATS_BY_ORDER_FLOW,
            AnalyticsTracker.ItemType.SELECT_BACK_TO_FLOW_LIST_SCREEN
        )

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ToolbarBinding8>(
            this,
            R.layout.activity_chat_search_result
        )
        initToolbarWithUpNavigation(binding.toolbar)

        // Missing extras become defaults: an empty name and a client id of 0.
        val clientName: String? = intent.getStringExtra(getClientNameKey()) ?: ""
        val clientId: Long = intent.getLongExtra(getClientIdKey(), 0)
        val searchChatType: String = intent.getStringExtra(getSearchChatTypeKey()) ?: ""
        // valueOf throws IllegalArgumentException when the string names no TargetKind constant,
        // including the empty string used when the extra is missing.
        val targetKind: TargetKind? = TargetKind.valueOf(searchChatType)
        val workFlowType: String? = intent.getStringExtra(getSearchWorkFlowTypeKey())
        // Stays 0 for every kind except PROJECT.
        var projectId: Long = 0

        if (targetKind == TargetKind.CLIENT) {
            binding.toolbar.title = clientName
        }
        else if (targetKind == TargetKind.ORDER_WORK_FLOW) {
            // The work flow extra is only written when createIntent got a non-null OrderStatus, so
            // this branch requires one; a status whose title is X yields the toolbar title "Xの案件".
            binding.toolbar.title = OrderStatus.valueOf(workFlowType!!).title + "の案件"
        } else if (targetKind == TargetKind.PROJECT) {
            // PROJECT_NAME and PROJECT_ID are literal keys that must match the ones createIntent
            // writes.
            binding.toolbar.title = intent.getStringExtra("PROJECT_NAME") ?: ""
            projectId = intent.getLongExtra("PROJECT_ID", 0)
        }

        if (savedInstanceState == null) {
            // The kind reaches the fragment as the raw string, not as the parsed TargetKind.
            fragment = SearchChatResultFragment.newInstance(clientId, searchChatType, workFlowType, projectId)
            replaceFragment(fragment, R.id.content_view)
        } else {
            fragment = supportFragmentManager.findFragmentById(R.id.content_view) as SearchChatResultFragment
        }
    }
    //endregion

    //region 静的メソッド
    companion object {

        private val searchChatTypeKey = "SEARCH_CHAT_TYPE"
        private val clientIdKey = "CLIENT_ID"
        private val clientNameKey = "CLIENT_NAME"
        private val searchWorkFlowTypeKey = "SEARCH_WORK_FLOW_TYPE"

        fun getSearchChatTypeKey(): String {
            return searchChatTypeKey
        }

        fun getClientIdKey(): String {
            return clientIdKey
        }

        fun getClientNameKey(): String {
            return clientNameKey
        }

        fun getSearchWorkFlowTypeKey(): String {
            return searchWorkFlowTypeKey
        }

        fun createIntent(
            activity: Activity,
            searchChatType: TargetKind,
            clientId: Long?,
            clientName: String?,
            workFlowType: OrderStatus?,
            projectName: String?,
            projectId: Long?
        ): Intent {
            val intent = Intent(activity, ChatSearchResultActivity::class.java).apply {
                putExtra(searchChatTypeKey, searchChatType.toString())
                putExtra(clientIdKey, clientId)
                putExtra(clientNameKey, clientName)
                // Null optional arguments add no extra at all, so onCreate sees its defaults: a
                // null work flow, an empty project title and a project id of 0.
                workFlowType?.let {
                    putExtra(searchWorkFlowTypeKey, it.toString())
                }
                projectName?.let {
                    putExtra("PROJECT_NAME", it)
                }
                projectId?.let {
                    putExtra("PROJECT_ID", it)
                }
            }
            return intent
        }
    }
    //endregion
}
