/*
 * Pages a list of companies from ChatStatsRepository into an observable list of
 * ClientItemViewModel and keeps at most one of them checked. Each load runs on an IO thread,
 * delivers on the main thread and is added to the injected CompositeDisposable. The loading flag
 * keeps two loads from overlapping, and hasMore is checked too before every paged load. The
 * lateinit repository and disposable, plus navigator for loadFirstPage and reload, must be
 * assigned before the first load. Items built by the observer classes report checks through
 * selectCompany, which updates allSelected and unchecks the rest.
 */
package jp.altarex.android.andpadchat.viewmodel

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import jp.altarex.android.andpadchat.BR
import jp.altarex.android.andpadchat.changes.ChatStatsRepository
import jp.altarex.android.andpadchat.libs.extensions.addTo
import jp.altarex.android.andpadchat.models.Client
import jp.altarex.android.andpadchat.models.PagedResponse
import jp.altarex.android.andpadchat.binding2.ChatNavigator
import jp.altarex.android.andpadchat.ui.activities.CompanySelectActivity.SelectType
import timber.log.Timber

class CompanyListViewModel : BaseObservable() {

    lateinit var compositeDisposable: CompositeDisposable
    lateinit var companyRepository: ChatStatsRepository
    private val companies: ObservableList<ClientItemViewModel> = ObservableArrayList<ClientItemViewModel>()
    lateinit var navigator: ChatNavigator

    /**
     * Every paged load returns immediately while this is true. The range loads set it from the
     * page size, the observer classes copy the response's isLastFlag into it, and loadForFilter
     * and reload reset it to false.
     */
    private var hasMore = false
    private var loading = false
    private var filter = SelectType.ALL
    private var allSelected = false
    /**
     * The one company allowed to stay checked; clearSelection unchecks every other item.
     */
    private var selectedCompany: ClientItemViewModel? = null
    val pageSize = 20

    fun loadFirstPage() {
        if (hasMore || loading) {
            return
        }

        loading = true
        // The offset is the current item count, so a later call continues after the items already
        // loaded.
        companyRepository.fetchStatsRange(pageSize, companies.size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<PagedResponse<Client>>() {
                    override fun onSuccess(response: PagedResponse<Client>) {
                        response.list?.forEach { client ->
                            val vm = ClientItemViewModel(client.clientName, client.clientId)
                            vm.handler = navigator
                            companies.add(vm)
                        }

                        loading = false

                        // E.g. with pageSize 20, a page of 7 gives true, which blocks further
                        // paged loads, while a full page of 20 gives false. A null list counts as
                        // 0 and gives true.
                        hasMore = (response.list?.size ?: 0) < pageSize
                    }

                    override fun onError(e: Throwable) {
                        Timber.e(e)
                        loading = false
                    }
                }).addTo(compositeDisposable)
    }

    /**
     * Handles token search results; unlike the anonymous range observers it wires selection
     * instead of navigation, and takes hasMore from the response flag.
     */
    inner class CompanyPageObserver: DisposableSingleObserver<PagedResponse<Client>>() {
        override fun onSuccess(response: PagedResponse<Client>) {
            response.list?.forEach { client ->
                val vm = ClientItemViewModel(client.clientName, client.clientId)

                vm.onSelectedChanged = { isSelected ->
                    selectCompany(vm, isSelected)
                }

                companies.add(vm)
            }

            loading = false
            hasMore = response.isLastFlag
        }

        override fun onError(e: Throwable) {
            Timber.e(e)
            loading = false
        }
    }

    /**
     * Same handling as CompanyPageObserver, applied to the offset pages requested by loadNextPage.
     */
    inner class CompanyNextPageObserver: DisposableSingleObserver<PagedResponse<Client>>() {
        override fun onSuccess(response: PagedResponse<Client>) {
            response.list?.forEach { client ->
                val vm = ClientItemViewModel(client.clientName, client.clientId)

                vm.onSelectedChanged = { isSelected ->
                    selectCompany(vm, isSelected)
                }

                companies.add(vm)
            }

            loading = false

            hasMore = response.isLastFlag
        }

        override fun onError(e: Throwable) {
            Timber.e(e)
            loading = false
        }
    }

    fun loadNextPage() {
        if (hasMore || loading) {
            return
        }

        loading = true
        companyRepository.fetchStatsPage(pageSize, companies.size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(CompanyNextPageObserver())
                .addTo(compositeDisposable)
    }

    fun loadCompaniesByToken(token: String) {
        if (hasMore || loading) {
            return
        }

        loading = true
        companyRepository.fetchChatStats(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(CompanyPageObserver())
                .addTo(compositeDisposable)
    }

    fun selectCompany(vm: ClientItemViewModel, isSelected: Boolean) {
        // Read from every item's checked flag before this method changes anything.
        val someSelected = companies.any { it.checked }
        if (isSelected){
            selectedCompany = vm
        }
        else if (!someSelected){
            selectedCompany = null
        }
        // allSelected becomes true only when no item is checked. E.g. checking A makes A the
        // selected company, sets allSelected false, and the next call unchecks every other item.
        // Unchecking the last checked item clears selectedCompany, turns allSelected true, and
        // leaves all items unchecked.
        setAllSelected(!someSelected)

        clearSelection(false)
    }

    fun setAllSelected(isAllSelected: Boolean) {
        // Only a real change clears the selection and notifies the binding, so repeating the same
        // value does nothing.
        if (allSelected != isAllSelected) {
            allSelected = isAllSelected

            applySelection(isAllSelected)
            notifyPropertyChanged(BR.allSelected)
        }
    }

    private fun applySelection(isAllSelected: Boolean) {
        if (isAllSelected){
            clearSelection(true)
        }
    }

    private fun clearSelection(clearAll: Boolean){
        if (clearAll){
            selectedCompany = null
        }

       // Items are compared by equality with selectedCompany; when it is null every item is
       // unchecked.
       companies.forEach { company ->
           if (company != selectedCompany){
               company.checked = false
           }
       }
    }

    fun getCompanies(): ObservableList<ClientItemViewModel> {
        return companies
    }

    fun getAllSelected(): Boolean {
        return allSelected
    }

    /**
     * ALL resets hasMore and pages from the current item count; CHAT searches by chatName and does
     * nothing when it is null; any other filter loads nothing. The load is still skipped while
     * another one runs.
     */
    fun loadForFilter(chatName: String?) {
        when (filter) {
            SelectType.ALL -> {
                hasMore = false
                loadNextPage()
            }
            SelectType.CHAT -> if (chatName != null) {
                hasMore = false
                loadCompaniesByToken(chatName)
            }
            else -> {
            }
        }
    }

    fun getFilter(): SelectType {
        return filter
    }

    fun setFilter(filter: SelectType) {
        this.filter = filter
    }

    /**
     * Skipped while a load runs; otherwise the list is emptied and the first page is fetched from
     * offset 0, with the same hasMore rule as loadFirstPage.
     */
    fun reload(){
        if (loading){
            return
        }

        hasMore = false

        companies.clear()

        loading = true
        companyRepository.fetchStatsRange(pageSize, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<PagedResponse<Client>>() {
                    override fun onSuccess(response: PagedResponse<Client>) {
                        response.list?.forEach { client ->
                            val vm = ClientItemViewModel(client.clientName, client.clientId)
                            vm.handler = navigator
                            companies.add(vm)
                        }

                        loading = false

                        hasMore = (response.list?.size ?: 0) < pageSize
                    }

                    override fun onError(e: Throwable) {
                        Timber.e(e)
                        loading = false
                    }
                }).addTo(compositeDisposable)
    }

    /**
     * Sets the guard directly; leaving it true makes every load method return without fetching.
     */
    fun setLoading(isLoading: Boolean) {
        loading = isLoading
    }

    /**
     * Disposes every load in the injected CompositeDisposable, along with anything else added to
     * it.
     */
    fun dispose() {
        compositeDisposable.dispose()
    }
}
