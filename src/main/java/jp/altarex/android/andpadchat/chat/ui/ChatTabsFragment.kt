/*
 * Hosts a three-page ViewPager of chat lists, one per ChatTab, with a tab strip whose badges carry
 * titles and counts. setupViewPager builds the pager, links the tabs, and starts the three badges
 * hidden with zero counts. It also listens for page changes to move the active colour and log an
 * analytics event. While started, the fragment is registered with the default EventBus and updates
 * the notice tab's badge from each BadgeEvent. Positions 0, 1 and 2 mean ALL, NOTIFY and UNREAD in
 * titles, pages, badges and analytics alike, so that order must stay in step everywhere.
 */
package jp.altarex.android.andpadchat.chat.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import jp.altarex.android.andpadchat.binding.ChatTabBinding
import jp.altarex.android.andpadchat.libs.event.BadgeEvent
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker
import jp.altarex.android.andpadchat.fragment.BaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatTabsFragment : BaseFragment(){

    companion object {
        private val LOG_TAG = ChatTabsFragment::class.java.simpleName

        fun getLogTag(): String {
            return LOG_TAG
        }

        fun newInstance(): ChatTabsFragment {
            val fragment = ChatTabsFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Nullable and reached only through safe calls, so badge updates that arrive without a view do
     * nothing.
     */
    private var binding: ChatTabBinding? = null
    private var pagerAdapter: TabPagerAdapter? = null

    private fun setupViewPager() {
        pagerAdapter = TabPagerAdapter(childFragmentManager)
        binding?.viewPager?.adapter = pagerAdapter
        // A limit of 3 is at least the page count minus one, so all three list pages stay created
        // while the user switches between them.
        binding?.viewPager?.offscreenPageLimit = 3
        binding?.tabs?.setupWithViewPager(binding?.viewPager)

        // Badge titles equal ChatTab's tab strings for the same position; only the first badge
        // starts in the active colour, matching the pager's initial page 0.
        binding?.tabs?.getBadge(0)?.let { b ->
            b.setVisible(false)
            b.setTitle("すべて")
            b.setCount(0)
            b.setActiveColor()
            b.apply()
        }
        binding?.tabs?.getBadge(1)?.let { b ->
            b.setVisible(false)
            b.setTitle("お知らせ")
            b.setCount(0)
            b.apply()
        }
        binding?.tabs?.getBadge(2)?.let { b ->
            b.setVisible(false)
            b.setTitle("未読")
            b.setCount(0)
            b.apply()
        }
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Resets all three badges to the inactive colour before marking the selected one
            // active, so only the chosen tab is highlighted whatever the previous page was.
            override fun onPageSelected(position: Int) {
                binding?.tabs?.getBadge(0)?.let { b ->
                    b.setInactiveColor()
                    b.apply()
                }
                binding?.tabs?.getBadge(1)?.let { b ->
                    b.setInactiveColor()
                    b.apply()
                }
                binding?.tabs?.getBadge(2)?.let { b ->
                    b.setInactiveColor()
                    b.apply()
                }
                binding?.tabs?.getBadge(position)?.let { b ->
                    b.setActiveColor()
                }
                when(position) {
                    0 -> AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.SELECT_CONTENT, AnalyticsTracker.ContentType.TOP, AnalyticsTracker.ItemType.SELECT_ALL_TAB)
                    1 -> AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.SELECT_CONTENT, AnalyticsTracker.ContentType.TOP, AnalyticsTracker.ItemType.SELECT_NOTIFY_TAB)
                    2 -> AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.SELECT_CONTENT, AnalyticsTracker.ContentType.TOP,AnalyticsTracker.ItemType.SELECT_UNREAD_TAB)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Uses the child fragment manager, so the list fragments belong to this fragment; positions
     * beyond getCount's 3 yield a null title or a plain Fragment.
     */
    inner class TabPagerAdapter(fm: FragmentManager)
        : FragmentStatePagerAdapter(fm){
        override fun getPageTitle(position: Int): CharSequence? {
            when (position) {
                0 -> {
                    return ChatTab.ALL.getChatTabString()
                }
                1 -> {
                    return ChatTab.NOTIFY.getChatTabString()
                }
                2 -> {
                    return ChatTab.UNREAD.getChatTabString()
                }
                else -> {
                    return null
                }
            }
        }

        override fun getItem(position: Int): Fragment {
            when (position) {
                0 -> {
                    return ChatListFragment.newInstance(ChatTab.ALL)
                }
                1 -> {
                    return ChatListFragment.newInstance(ChatTab.NOTIFY)
                }
                2 -> {
                    return ChatListFragment.newInstance(ChatTab.UNREAD)
                }
                else -> {
                    return Fragment()
                }
            }
        }

        override fun getCount(): Int {
            return 3
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = ChatTabBinding.inflate(inflater, container, false)
        setupViewPager()
        return binding?.root
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onStop() {
        // EventBus throws if the same subscriber registers twice, so onStart and onStop both check
        // the current state first; registration lasts only from start to stop.
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBadgeEvent(state: BadgeEvent) {
        // A null value is ignored. A positive count shows the notice badge with that number, so 5
        // shows 5; zero or below hides the badge but still stores the count.
        state.value?.toInt()?.let { intValue ->
            if(intValue > 0) {
                binding?.tabs?.getBadge(1)?.let { b ->
                    b.setVisible(true)
                    b.setTitle("お知らせ")
                    b.setCount(intValue)
                    b.apply()
                }
            } else {
                binding?.tabs?.getBadge(1)?.let { b ->
                    b.setVisible(false)
                    b.setTitle("お知らせ")
                    b.setCount(intValue)
                    b.apply()
                }
            }
        }
    }
}
