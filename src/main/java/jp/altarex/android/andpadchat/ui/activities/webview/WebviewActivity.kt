/*
 * Hosts one WebViewFragment under a toolbar and chooses what it opens from the intent extras.
 * onCreate reads the ids, a url, a title and an integer that LinkTarget.findByInt turns into a
 * target. Each target is handed to the fragment with either an id or the url. The fragment then
 * replaces the container's content and is added to the back stack.
 */
package jp.altarex.android.andpadchat.ui.activities.webview

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.view.fragment.webview.WebViewFragment
import jp.altarex.android.andpadchat.libs.chat.LinkTarget
import jp.altarex.android.andpadchat.models.BaseModel
import jp.altarex.android.andpadchat.ui.activities.BaseActivity

class WebviewActivity : BaseActivity() {

    companion object {

        private val ORDER_ID_KEY = "order_id"
        val ID_KEY = "id"
        private val WORK_ITEM_ID_KEY = "work_item_id"
        val URL_KEY = "url"
        val WEBVIEW_TYPE_KEY = "altarex_webview"
        val TITLE_KEY = "title"
    }

    /** Lifecycle Events */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_webview)

        // extras
        val intent = intent
        // A missing id extra falls back to BaseModel.INVALID_ID and is passed unchanged to the
        // fragment for the targets that use it.
        var orderId = intent.getLongExtra(ORDER_ID_KEY, BaseModel.INVALID_ID)
        var Id = intent.getLongExtra(ID_KEY, BaseModel.INVALID_ID)
        var workItemId = intent.getLongExtra(WORK_ITEM_ID_KEY, BaseModel.INVALID_ID)
        var url = intent.getStringExtra(URL_KEY)
        // The default 0 goes through findByInt like any other value, and a result matching none of
        // the listed targets falls into the else branch.
        val w_type = intent.getIntExtra(WEBVIEW_TYPE_KEY, 0)
        val type = LinkTarget.findByInt(w_type)
        val title = intent.getStringExtra(TITLE_KEY)


        // set toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // Without a title extra, the toolbar keeps the title it already has.
        if (title != null) {
            toolbar.setTitle(title)
        }
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }

        // load fragment
        val webViewFragment = WebViewFragment()


        when (type) {
            LinkTarget.ORDER_DETAIL -> {
                webViewFragment.navigateTo(LinkTarget.ORDER_DETAIL, orderId)
            }
            LinkTarget.ORDER_GANTT -> {
                webViewFragment.navigateTo(LinkTarget.ORDER_GANTT, orderId)
            }
            LinkTarget.WorkItem -> {
                // Needs both the order id and the work item id, and either one may arrive as
                // INVALID_ID.
                webViewFragment.navigateTo(LinkTarget.WorkItem, orderId, workItemId)
            }
            LinkTarget.ORDER_CREATE -> {
                // Targets that address no particular record pass 0L instead of an id.
                webViewFragment.navigateTo(LinkTarget.ORDER_CREATE, 0L)
            }
            LinkTarget.FORGETPASSWORD -> {
                webViewFragment.navigateTo(LinkTarget.FORGETPASSWORD, 0L)
            }
            LinkTarget.CLIENT_ANNOUNCEMENTS -> {
                webViewFragment.navigateTo(LinkTarget.CLIENT_ANNOUNCEMENTS, Id)
            }
            LinkTarget.WEBVIEW -> {
                // URL targets require the url extra, because url!! throws a NullPointerException
                // in onCreate when it is missing.
                webViewFragment.navigateToUrl(LinkTarget.WEBVIEW, url!!,)
            }
            LinkTarget.WEB_ANNOUNCEMENTS -> {
                webViewFragment.navigateToUrl(LinkTarget.WEB_ANNOUNCEMENTS, url!!,)
            }
            LinkTarget.ORDERS_MAP -> {
                webViewFragment.navigateToUrl(LinkTarget.ORDERS_MAP, url!!,)
            }
            LinkTarget.CONTACT -> {
                webViewFragment.navigateTo(LinkTarget.CONTACT, 0L)
            }
            LinkTarget.PersonalSettings -> {
                webViewFragment.navigateTo(LinkTarget.PersonalSettings, 0L)
            }
            LinkTarget.NotificationSettings -> {
                webViewFragment.navigateTo(LinkTarget.NotificationSettings, 0L)
            }
            LinkTarget.Terms -> {
                webViewFragment.navigateTo(LinkTarget.Terms, 0L)
            }
            LinkTarget.Privacy -> {
                webViewFragment.navigateTo(LinkTarget.Privacy, 0L)
            }
            LinkTarget.Notification -> {
                webViewFragment.navigateTo(LinkTarget.Notification, 0L)
            }
            LinkTarget.SSO_IDP_AUTH -> {
                webViewFragment.navigateToUrl(LinkTarget.SSO_IDP_AUTH, url!!,)
            }
            else -> {
                // no known target: open the given url directly
                if (url != null && url != "") {
                    // A plain url load for unlisted targets, and with a null or empty url the
                    // fragment is shown without one.
                    webViewFragment.setUrl(url);
                }
            }
        }

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // Because of the back stack entry, a back press first pops this fragment through
        // super.onBackPressed and then finishes the activity. commitAllowingStateLoss lets the
        // commit go ahead even if state has already been saved.
        ft.replace(R.id.container, webViewFragment)
        ft.addToBackStack(null)
        ft.commitAllowingStateLoss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar's up arrow closes the activity instead of navigating to a parent screen.
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Only forwards to BaseActivity, so links open exactly as they do there.
     */
    override fun openUrl(url: String) {
        super.openUrl(url)
    }
}
