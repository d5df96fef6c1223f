/*
 * Shows two tabs over one chat message. Each tab is a ChatMessageFragment built with the same chat
 * token, message id and unique id but a different Answer: ACCEPTED on the first tab and UNANSWERED
 * on the second. onAttach keeps the host activity and onDetach clears it. onCreateView copies the
 * arguments into fields and then calls setupViewPager, which needs that activity to be an
 * AppCompatActivity so it can get the support fragment manager. TabsPagerAdapter is an inner
 * class, so it reads the copied fields each time a page is created, and the tab strip takes its
 * labels from getPageTitle.
 */
package jp.altarex.android.andpadchat.screens.injectors.panel

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import jp.altarex.android.andpadchat.binding.ChatAcceptUserlistBinding
import jp.altarex.android.andpadchat.libs.chat.Answer
import jp.altarex.android.andpadchat.fragment.BaseFragment

class ConfirmTabsFragment : BaseFragment() {
    companion object Factory {

        private const val CHAT_TOKEN_KEY = "chat_token"
        private const val MESSAGE_ID_KEY = "message_id"
        private const val MESSAGE_UNIQUE_ID_KEY = "message_unique_id"
        private const val ANSWER_TYPE_KEY = "answer_type"

        fun getAnswerTypeKey(): String {
            return ANSWER_TYPE_KEY
        }

        fun getChatTokenKey(): String {
            return CHAT_TOKEN_KEY
        }

        fun getMessageIdKey(): String {
            return MESSAGE_ID_KEY
        }

        fun getMessageUniqueIdKey(): String {
            return MESSAGE_UNIQUE_ID_KEY
        }

        /**
         * chatToken must be non-null here, while the other values may be null and are stored as
         * null entries; answerType is stored by enum name.
         */
        fun newInstance(context: Context, chatToken: String, messageId: String?, messageUniqueId: String?, answerType: Answer?): ConfirmTabsFragment {
            val fragment = ConfirmTabsFragment()
            val bundle = Bundle()
            bundle.putString(getChatTokenKey(), chatToken)
            bundle.putString(getMessageIdKey(), messageId)
            bundle.putString(getMessageUniqueIdKey(), messageUniqueId)
            bundle.putString(getAnswerTypeKey(), answerType?.name)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in onAttach and cleared in onDetach; it is a separate field from the Fragment's own
     * getActivity().
     */
    private var activity: Activity? = null
    private var binding: ChatAcceptUserlistBinding? = null
    private var chatToken: String? = null
    private var messageId: String? = null
    private var messageUniqueId: String? = null
    private var pagerAdapter: TabsPagerAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Throws ClassCastException if the host context is not an Activity.
        this.activity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ChatAcceptUserlistBinding.inflate(inflater, container, false)

        // Missing arguments leave chatToken, messageId and messageUniqueId null, and the pages
        // then receive those nulls.
        arguments.let {
            chatToken = it?.getString(CHAT_TOKEN_KEY)
            messageId = it?.getString(MESSAGE_ID_KEY)
            messageUniqueId = it?.getString(MESSAGE_UNIQUE_ID_KEY)
            it?.getString(ANSWER_TYPE_KEY).let {
                if (it == null) {
                    null
                } else {
                    Answer.valueOf(it)
                }
            }
        }

        setupViewPager()

        // binding was assigned a few lines above from inflate, so the !! does not fail here.
        return binding!!.root
    }

    override fun onDetach() {
        super.onDetach()

        // Dropped so the fragment keeps no reference to an activity it has left.
        this.activity = null
    }

    private fun setupViewPager() {
        // Casts the stored activity, so the host must be an AppCompatActivity. This runs from
        // onCreateView, after onAttach has set the field.
        val fm = (activity as AppCompatActivity).supportFragmentManager
        pagerAdapter = TabsPagerAdapter(fm)
        binding?.viewPager?.adapter = pagerAdapter
        // Creates one tab per page and labels each tab from getPageTitle.
        binding?.tabs?.setupWithViewPager(binding?.viewPager)
    }

    /**
     * Declared inner, so getItem reads the outer fragment's current chatToken, messageId and
     * messageUniqueId.
     */
    inner class TabsPagerAdapter internal constructor(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            // Must stay equal to the number of cases handled in getItem and getPageTitle.
            return 2
        }

        override fun getItem(position: Int): Fragment {
            // getActivity() is the fragment's host; the private `activity` property would shadow it
            return when (position) {
                0 -> {
                    // Throws when the fragment has no host at the moment the page is built.
                    val fragmentActivity = getActivity() ?: throw IllegalStateException("activity is null")
                    ChatMessageFragment.newInstance(fragmentActivity, chatToken, messageId, messageUniqueId, Answer.ACCEPTED)
                }

                1 -> {
                    val fragmentActivity = getActivity() ?: throw IllegalStateException("activity is null")
                    ChatMessageFragment.newInstance(fragmentActivity, chatToken, messageId, messageUniqueId, Answer.UNANSWERED)
                }

                else -> Fragment()
            }
        }

        /**
         * The labels match getItem: position 0 is the ACCEPTED page and position 1 the UNANSWERED
         * page; any other position has no title.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> "OK済み"
                1 -> "未確認"
                else -> null
            }
        }
    }
}
