/*
 * Loads a chat's documents from ChatRepository on an IO thread and exposes them as a data-binding
 * list of DocumentItemViewModel, together with visibility flags for the list, progress, error and
 * empty states. refresh clears the list and starts loadDocuments, whose callbacks run on the main
 * thread and set the flags from the response. Each request is tracked both in currentLoad and in
 * the shared CompositeDisposable, and dispose tears every request down at once.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableArrayList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import jp.altarex.android.andpadchat.BR
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.libs.extensions.addTo
import jp.altarex.android.andpadchat.models.Document
import jp.altarex.android.andpadchat.models.PagedResponse
import timber.log.Timber

class ChatDocumentsViewModel(private val client: ChatRepository, private val compositeDisposable: CompositeDisposable): BaseObservable() {

    private val documents = ObservableArrayList<DocumentItemViewModel>()

    /**
     * The request in flight, kept so a new load can cancel it; RxJava's CompositeDisposable.remove
     * disposes what it removes, so a superseded request's callbacks never reach documents.
     */
    private var currentLoad: Disposable? = null

    @get:Bindable
    var currentId:Long = 0
        set(id){
            field = id
        }

    /**
     * Passed unchanged to getChatDocuments on each load, null included.
     */
    var searchText:String? = null
    @Bindable
    var listVisibility: Int = View.GONE
        set(visibility) {
            field = visibility
            notifyPropertyChanged(BR.listVisibility)
        }

    @Bindable
    var progressVisibility = View.GONE
        set(visibility) {
            field = visibility
            notifyPropertyChanged(BR.progressVisibility)
        }

    @Bindable
    var errorVisibility = View.GONE
        set(visibility) {
            field = visibility
            notifyPropertyChanged(BR.errorVisibility)
        }

    @Bindable
    var emptyVisibility = View.GONE
        set(visibility) {
            field = visibility
            notifyPropertyChanged(BR.emptyVisibility)
        }

    fun getDocuments(): ObservableArrayList<DocumentItemViewModel> {
        return documents
    }

    fun setChatId(id: Long) {
    }

    fun refresh(){
        progressVisibility = View.VISIBLE
        errorVisibility = View.VISIBLE

        // Cleared before loading because onSuccess appends, so without this a refresh would show
        // the old items followed by the new ones.
        documents.clear()

        loadDocuments()
    }

    private fun loadDocuments(){
        currentLoad?.let { compositeDisposable.remove(it) }
        client.getChatDocuments(searchText)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<PagedResponse<Document>>() {
                    override fun onSuccess(response: PagedResponse<Document>) {
                        progressVisibility = View.GONE
                        errorVisibility = View.GONE

                        // A null list leaves documents and the list and empty flags untouched. An
                        // empty list shows the empty state, while e.g. 3 documents make the list
                        // visible and hide the empty state.
                        response.list?.let { documents ->

                            if (documents.size > 0){
                                listVisibility = View.VISIBLE
                                emptyVisibility = View.GONE
                            }
                            else{
                                listVisibility = View.GONE
                                emptyVisibility = View.VISIBLE
                            }

                            // The lambda parameter shadows the field, so the field is reached
                            // through the outer class reference.
                            this@ChatDocumentsViewModel.documents.addAll(
                                    documents
                                            .map { DocumentItemViewModel(it) }
                            )
                        }
                    }

                    // On failure only the progress indicator is hidden; the other flags keep their
                    // values and the error is logged.
                    override fun onError(e: Throwable) {
                        progressVisibility = View.GONE
                        Timber.e(e)
                    }
                }).also { currentLoad = it }.addTo(compositeDisposable)
    }

    fun setEnabled(enabled: Boolean) {
    }

    /**
     * Disposes every request added to the CompositeDisposable; RxJava disposes anything added to
     * it afterwards at once, so this instance cannot load again.
     */
    fun dispose() {
        compositeDisposable.dispose()
    }
}
