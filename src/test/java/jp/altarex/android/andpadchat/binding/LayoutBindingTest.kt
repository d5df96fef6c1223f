package jp.altarex.android.andpadchat.binding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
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
 * Every app layout, inflated and bound by the binding class the app's mapper names for it: a
 * missing tag, id or view of the wrong class fails the binding's constructor or its first bind.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutBindingTest(private val layout: String, private val bindingClass: String) {

    @Test
    fun inflatesThroughItsBinding() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val layoutId = context.resources.getIdentifier(layout, "layout", context.packageName)
        val root = LayoutInflater.from(context).inflate(layoutId, FrameLayout(context), false)
        val binding = Class.forName("jp.altarex.android.andpadchat.binding.$bindingClass")
            .getConstructor(DataBindingComponent::class.java, View::class.java)
            .newInstance(null, root) as ViewDataBinding
        binding.executePendingBindings()
        assertSame(root, binding.root)
        // Views found by id are left null when the id is missing, so each exposed view is checked.
        binding.javaClass.fields.filter { View::class.java.isAssignableFrom(it.type) }.forEach {
            assertNotNull("${it.name} in $layout", it.get(binding))
        }
    }

    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun layouts(): List<Array<String>> = listOf(
            "activity_add_report" to "ToolbarBindingImpl",
            "activity_chat_accept_members" to "ContentToolbarBinding",
            "activity_chat_documents" to "ToolbarContainerBindingImpl",
            "activity_chat_message_search" to "ToolbarContentBindingImpl2",
            "activity_chat_message_search_detail" to "ToolbarContentBinding2",
            "activity_chat_photos" to "ToolbarContainerBinding3",
            "activity_chat_search" to "ToolbarContentBinding3",
            "activity_chat_search_company" to "ToolbarLayoutBinding",
            "activity_chat_search_project" to "ContentBinding",
            "activity_chat_search_result" to "ToolbarContentBinding5",
            "activity_chat_search_work_flow" to "ToolbarContentBinding6",
            "activity_confirm_list" to "ToolbarContentBinding",
            "activity_document_viewer" to "ToolbarAppBarBindingImpl",
            "activity_maintenance" to "AppBarToolbarBinding",
            "activity_passcode_lock" to "ContainerBinding",
            "activity_password_reset" to "ToolbarConstraintBinding",
            "activity_preview_report" to "ToolbarContentBindingImpl",
            "activity_select_photo_folder" to "FrameToolbarBindingImpl",
            "dialog_refine" to "TitleRecyclerBinding",
            "fragment_chat_accept_main_userlist" to "ChatAcceptUserlistBindingImpl",
            "fragment_setting" to "SettingsBinding",
            "item_refine_dialog" to "RadioItemBinding",
            "item_select_folder_dialog" to "IconTitleBindingImpl",
            "view_message_new_cell" to "LinearLayoutBinding",
        ).map { arrayOf(it.first, it.second) }
    }
}
