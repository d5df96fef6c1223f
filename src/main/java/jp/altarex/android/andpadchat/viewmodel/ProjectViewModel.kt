/*
 * Holds one project's id, name and client name, copied once at construction, and passes a tap to
 * the navigator with this row as the argument.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.view.View
import androidx.databinding.BaseObservable
import jp.altarex.android.andpadchat.binding2.ChatNavigator
import jp.altarex.android.andpadchat.models.Project

/**
 * One project row of the project search: the project name over its client's name; a tap opens
 * the project's chats.
 */
class ProjectViewModel(project: Project, private val navigator: ChatNavigator) : BaseObservable() {

    val id: Long = project.id

    val title: String? = project.projectName

    val subTitle: String? = project.clientName

    fun onProjectClick(view: View) {
        navigator.openProjectResult(this)
    }
}
