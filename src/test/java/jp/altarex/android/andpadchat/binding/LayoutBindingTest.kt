/*
 * Runs one case per layout name returned by layouts(), under a plain Application so the app's own
 * application class is not created. Each case resolves the name to a layout id, inflates it with
 * DataBindingUtil under a detached FrameLayout parent, runs the first bind, and checks that the
 * binding is recorded on its root and that every public View field was filled.
 */
package jp.altarex.android.andpadchat.binding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import jp.altarex.android.andpadchat.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Every app layout, inflated through DataBindingUtil and bound by the class the app's mapper names
 * for it: a wrong root tag, a missing tag or id, or a view of the wrong class fails the binding's
 * constructor, its first bind or the check of its views.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutBindingTest(private val layout: String) {

    @Test
    fun inflatesThroughItsBinding() {
        // Inflated under AppTheme, so attributes the layouts take from the theme resolve as they
        // do in the app.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        // getIdentifier returns 0 for a name with no layout, and inflating id 0 then fails, so a
        // layout removed from the resources shows up as a failed case.
        val layoutId = context.resources.getIdentifier(layout, "layout", context.packageName)
        // The parent lets the root's layout params be read, while attachToParent false leaves the
        // view detached.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context), layoutId, FrameLayout(context), false)
        // A layout without a data binding class gives null here instead of a binding.
        assertNotNull("no binding for $layout", binding)
        // Forces the first bind now, so binding expressions applied to a view of the wrong class
        // fail inside this case.
        binding.executePendingBindings()
        // getBinding reads the binding back from the root view, so this fails when the root was
        // not tagged with this binding.
        assertSame(binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))
        // Views found by id are left null when the id is missing, so each exposed view is checked.
        binding.javaClass.fields.filter { View::class.java.isAssignableFrom(it.type) }.forEach {
            // The failure message names the field and the layout, pointing at the missing view.
            assertNotNull("${it.name} in $layout", it.get(binding))
        }
    }

    /**
     * The list is written out by hand, so a new layout is only tested once its name is added here;
     * the {0} pattern names each case after its layout.
     */
    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun layouts(): List<String> = listOf(
            "activity_add_report",
            "activity_chat_accept_members",
            "activity_chat_detail",
            "activity_chat_documents",
            "activity_chat_members",
            "activity_chat_message_search",
            "activity_chat_message_search_detail",
            "activity_chat_photos",
            "activity_chat_search",
            "activity_chat_search_company",
            "activity_chat_search_project",
            "activity_chat_search_result",
            "activity_chat_search_work_flow",
            "activity_company_select",
            "activity_confirm_list",
            "activity_document_detail",
            "activity_document_viewer",
            "activity_login",
            "activity_main",
            "activity_maintenance",
            "activity_member_detail",
            "activity_member_select",
            "activity_message_detail",
            "activity_mfa",
            "activity_passcode_lock",
            "activity_password_reset",
            "activity_photo_detail",
            "activity_photo_select",
            "activity_preview_report",
            "activity_select_photo_folder",
            "activity_sso",
            "activity_user_list",
            "chat_company_select_item",
            "dialog_edit_text",
            "dialog_multi_select",
            "dialog_refine",
            "dialog_single_select",
            "document_list_item",
            "fragment_add_report",
            "fragment_chat",
            "fragment_chat_accept_main_userlist",
            "fragment_chat_accept_userlist",
            "fragment_chat_list",
            "fragment_chat_message",
            "fragment_chat_message_search",
            "fragment_chat_message_search_detail",
            "fragment_chat_search",
            "fragment_chat_search_company",
            "fragment_chat_search_project",
            "fragment_chat_search_result",
            "fragment_chat_search_work_flow",
            "fragment_chat_setting",
            "fragment_chat_tab",
            "fragment_confirm_list",
            "fragment_document_list",
            "fragment_image_pager",
            "fragment_orderphotos_list",
            "fragment_password_reset",
            "fragment_photo_select",
            "fragment_preview_report",
            "fragment_reset_complete_password",
            "fragment_select_photo_folder",
            "fragment_setting",
            "item_preview_report_photo",
            "item_refine_dialog",
            "item_report_date",
            "item_report_multi_line",
            "item_report_photo",
            "item_report_spinner",
            "item_report_text",
            "item_select_folder_dialog",
            "member_list_item",
            "photo_list_item",
            "view_chat_cell",
            "view_confirm_cell",
            "view_member_select_cell",
            "view_message_document",
            "view_message_incoming_cell",
            "view_message_new_cell",
            "view_message_outgoing_cell",
            "view_message_photo_cell",
            "view_message_system_cell",
            "view_message_user_cell",
            "view_notify_user_cell",
            "view_photo_cell",
            "view_photo_file_cell",
            "view_photo_folder_cell",
            "view_search_chat_cell",
            "view_search_chat_company_cell",
            "view_search_chat_project_cell",
            "view_search_chat_work_flow_cell",
            "view_search_result_cell",
            "view_user_list_item_cell",
        )
    }
}
