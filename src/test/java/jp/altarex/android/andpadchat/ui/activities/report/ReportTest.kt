/*
 * Drives the daily report flow of an order chat end to end under Robolectric against the stub
 * server. Each test signs in, adds a fresh order chat to the server's store and opens the
 * add-report activity for it through openForm. The main test fills rows through their view holders
 * and dialogs, goes to the preview activity, posts the report and checks what the store received.
 * The other two check the form after the activity is recreated and the refusal of an empty
 * required field. Teardown drops the chat together with its messages, so tests don't see each
 * other's data.
 */
package jp.altarex.android.andpadchat.ui.activities.report

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import jp.altarex.android.andpadchat.adapters.ReportFormAdapter2
import jp.altarex.android.andpadchat.AppHost
import jp.altarex.android.andpadchat.AppRunner
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.TestAccount
import jp.altarex.android.andpadchat.binding.FragmentAddReportBinding
import jp.altarex.android.andpadchat.binding.PreviewReportBinding
import jp.altarex.android.andpadchat.libs.chat.ChatKind
import jp.altarex.android.andpadchat.report.preview.AddReportFragment
import jp.altarex.android.andpadchat.ui.activities.workitem.WorkItemAdapter
import jp.altarex.android.andpadchat.ui.views.dialog.ItemSelectDialogFragment
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Chat

/** J23: a daily report filled in, previewed and posted to an order chat of 青葉台 A邸 新築. */
@RunWith(AppRunner::class)
class ReportTest {
    companion object {
        /**
         * Reading AppHost.server makes it ready before the first test; the value is not used.
         */
        @BeforeClass @JvmStatic fun serve() { AppHost.server }
    }

    private val store get() = AppHost.server.store
    /**
     * The chat made for the current test; its id and token tie the form, the posted report and
     * teardown to it.
     */
    private lateinit var chat: Chat

    @Before
    fun signInWithAnOrderChat() {
        TestAccount.signIn()
        chat = synchronized(store) {
            // The id is taken and the chat added in one lock, and the token is built from the id,
            // so each test's chat has a token of its own.
            val id = store.nextId()
            // The kind string order goes with the ChatKind.ORDER that openForm passes.
            Chat(id, "ch-report-$id", "報告テスト", "order", 1, 101, mutableListOf(1, 2), Date()).also { store.chats += it }
        }
    }

    @After
    fun dropTheChat() {
        synchronized(store) {
            store.chats -= chat
            // Messages are removed by chat id, so the report message a test posted goes with its
            // chat.
            store.messages.removeAll { it.chatId == chat.id }
        }
    }

    /**
     * Generic in the binding type the caller names; the !! fails the test at once if the
     * fragment's view has no binding.
     */
    private fun <T : ViewDataBinding> bindingOf(fragment: Fragment): T = DataBindingUtil.findBinding(fragment.requireView())!!

    private fun openForm(): AddReportFragment {
        // Opens the form for this test's chat token as an order chat with order 101, the number
        // the preview later carries.
        val activity = AppHost.open(AddReportActivity.createIntent(RuntimeEnvironment.getApplication(), chat.token, ChatKind.ORDER, 101)) as FragmentActivity
        val form = activity.supportFragmentManager.findFragmentById(R.id.content_view) as AddReportFragment
        // The rows arrive asynchronously, and callers index into reportForms, so it must be set
        // before they read it.
        AppHost.idleUntil { form.viewModel.reportForms.value != null }
        return form
    }

    @Test
    fun aReportIsFilledInPreviewedAndPosted() {
        val form = openForm()
        // The work items that share the label 工事 stand under one header of it.
        val spinner = bindingOf<FragmentAddReportBinding>(form).categorySpinner
        // The spinner gets its adapter only once the work items have loaded.
        AppHost.idleUntil { spinner.adapter != null }
        assertEquals(listOf("工事", "基礎工事", "躯体工事", "仕上工事"),
            (spinner.adapter as WorkItemAdapter).getItems()!!.map { it.name })
        // The user types the required body into its row of the form.
        val rows = bindingOf<FragmentAddReportBinding>(form).mentionList
        // Rows are found by their item key, so the test does not rely on the form's row order.
        val body = form.viewModel.reportForms.value!!.indexOfFirst { it.item?.key == "body" }
        AppHost.idleUntil { rows.findViewHolderForAdapterPosition(body) != null }
        // single() requires exactly one focusable EditText in the body row.
        rows.findViewHolderForAdapterPosition(body)!!.itemView.getFocusables(View.FOCUS_FORWARD).filterIsInstance<EditText>().single()
            .setText("基礎の配筋を検査しました")
        // and picks the weather from its list.
        val weather = form.viewModel.reportForms.value!!.indexOfFirst { it.item?.key == "weather" }
        AppHost.idleUntil { rows.findViewHolderForAdapterPosition(weather) != null }
        (rows.findViewHolderForAdapterPosition(weather) as ReportFormAdapter2.SpinnerViewHolder).binding.divider.performClick()
        // No condition to meet; the wait only lets the choice dialog open.
        AppHost.idleUntil(500) { false }
        val choices = ShadowDialog.getLatestDialog() as AlertDialog
        val list = choices.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Picks the third choice, whose value the posted body must show for weather below.
        list.findViewHolderForAdapterPosition(2)!!.itemView.getFocusables(View.FOCUS_FORWARD).single().performClick()
        choices.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.idleUntil(500) { false }
        // and the date from the calendar.
        val date = form.viewModel.reportForms.value!!.indexOfFirst { it.item?.key == "report_date" }
        AppHost.idleUntil { rows.findViewHolderForAdapterPosition(date) != null }
        (rows.findViewHolderForAdapterPosition(date) as ReportFormAdapter2.DateViewHolder).binding.editText.performClick()
        // Lets the date picker dialog open.
        AppHost.idleUntil(500) { false }
        val calendar = ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        // DatePicker months count from zero, so month 2 is written as 03 in the posted body.
        calendar.updateDate(2026, 2, 9)
        calendar.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.idleUntil(500) { false }
        // With every required row filled, sending starts the preview activity instead of showing
        // the refusal dialog.
        bindingOf<FragmentAddReportBinding>(form).sendButton.performClick()

        val preview = AppHost.follow().single() as PreviewReportActivity
        // The preview posts the report to the form's order.
        assertEquals(101L, preview.intent.getSerializableExtra("order"))
        val previewFragment = preview.supportFragmentManager.findFragmentById(R.id.content_view)!!
        // Clicking closeButton is what makes the report reach the store, as the wait below shows.
        bindingOf<PreviewReportBinding>(previewFragment).closeButton.performClick()
        AppHost.idleUntil { store.reports.any { it.chatId == chat.id } }
        // last takes the newest report for this chat if more than one arrived.
        val report = store.reports.last { it.chatId == chat.id }
        assertEquals("order_daily_reported", report.actionType)
        // The body holds one key: value entry per filled row, keyed by the row's item key.
        assertTrue(report.body.contains("body: 基礎の配筋を検査しました"))
        assertTrue(report.body.contains("weather: 雨"))
        assertTrue(report.body.contains("report_date: 2026/03/09"))
        // The same body must also appear as a message in this chat.
        assertTrue(store.chatMessages(chat).any { it.body == report.body })

        // The done dialog closes the preview with the code that closes the form too.
        val done = { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        // done() returns the latest dialog only while it shows, so the wait passes once the
        // completion dialog with that message is up.
        AppHost.idleUntil { done()?.findViewById<TextView>(android.R.id.message)?.text == "報告が完了しました" }
        done()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.idleUntil { preview.isFinishing }
        assertEquals(877, shadowOf(preview).resultCode)
        assertTrue(preview.isFinishing)
    }

    /** Turned while a choice list is up, the form comes back without a list whose pick goes nowhere. */
    @Test
    fun aChoiceListOpenWhenTheDeviceTurnsCloses() {
        val form = openForm()
        val rows = bindingOf<FragmentAddReportBinding>(form).mentionList
        val weather = form.viewModel.reportForms.value!!.indexOfFirst { it.item?.key == "weather" }
        AppHost.idleUntil { rows.findViewHolderForAdapterPosition(weather) != null }
        (rows.findViewHolderForAdapterPosition(weather) as ReportFormAdapter2.SpinnerViewHolder).binding.divider.performClick()
        AppHost.idleUntil(500) { false }
        // Clicking the weather row puts an ItemSelectDialogFragment among the form's child
        // fragments.
        assertTrue(form.childFragmentManager.fragments.any { it is ItemSelectDialogFragment<*> })
        // The form is looked up again in the activity that recreate returns, since the old
        // fragment went with the old activity.
        val turned = (AppHost.recreate() as FragmentActivity).supportFragmentManager.findFragmentById(R.id.content_view)!!
        AppHost.idleUntil(500) { false }
        // After the recreate no choice dialog fragment may remain.
        assertTrue(turned.childFragmentManager.fragments.none { it is ItemSelectDialogFragment<*> })
    }

    @Test
    fun anEmptyRequiredFieldIsRefused() {
        val form = openForm()
        // No row has been filled, so the send must be refused.
        bindingOf<FragmentAddReportBinding>(form).sendButton.performClick()
        // Gives the refusal time to show; the condition never holds.
        AppHost.idleUntil(1000) { false }
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
        // No activity was started, so the preview never opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        // findFirstUnfilledIndex points at the body row, the required row left empty.
        assertEquals("body", form.viewModel.reportForms.value!![form.viewModel.findFirstUnfilledIndex()!!].item?.key)
    }
}
