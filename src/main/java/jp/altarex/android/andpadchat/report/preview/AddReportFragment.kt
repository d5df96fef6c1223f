/*
 * Runs the screen for entering a report. It shows a form list driven by AddReportViewModel, a
 * horizontal strip of attached photos, a work-type spinner, and buttons for choosing a folder and
 * opening the preview. onCreate requests injection of the view model and ChatNavigator through
 * presenter. onCreateView then builds the photo list and buttons, wires the LiveData observers and
 * starts loading the form. Tapping a form row goes through onAction, which opens a time, date,
 * check or single-choice dialog; the dialog's listener writes the answer back into the row found
 * by findItemById. Photos from the gallery picker, the camera or the folder screen all go through
 * the view model before the photo adapter is refreshed.
 */
package jp.altarex.android.andpadchat.report.preview

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.FragmentAddReportBinding
import jp.altarex.android.andpadchat.binding.ReportPhotoItemBinding
import jp.altarex.android.andpadchat.libs.chat.ChatKind
import jp.altarex.android.andpadchat.libs.chat.ItemKind
import jp.altarex.android.andpadchat.libs.enummap.DateFormatter
import jp.altarex.android.andpadchat.libs.enummap.StringResources
import jp.altarex.android.andpadchat.libs.utils.TimeFormatUtils
import jp.altarex.android.andpadchat.libs.utils.UiUtils
import jp.altarex.android.andpadchat.models.FormItem
import jp.altarex.android.andpadchat.models.PreviewItems
import jp.altarex.android.andpadchat.models.Tag
import jp.altarex.android.andpadchat.adapters.ReportFormAdapter2
import jp.altarex.android.andpadchat.binding2.ChatNavigator
import jp.altarex.android.andpadchat.fragment.ImagePickerFragment
import jp.altarex.android.andpadchat.ui.activities.photo.SelectPhotoFolderActivity
import jp.altarex.android.andpadchat.ui.activities.report.PreviewReportActivity
import jp.altarex.android.andpadchat.ui.activities.workitem.WorkItemAdapter
import jp.altarex.android.andpadchat.ui.views.customview.UnScrolableLayoutManager
import jp.altarex.android.andpadchat.ui.views.dialog.DatePickerDialogFragment
import jp.altarex.android.andpadchat.ui.views.dialog.ItemSelectDialogFragment
import jp.altarex.android.andpadchat.ui.views.dialog.MultiSelectDialogFragment
import jp.altarex.android.andpadchat.ui.views.dialog.TimePickerFragment
import jp.altarex.android.andpadchat.ui.views.dialog.adapter.MultiItem
import jp.altarex.android.andpadchat.viewmodel.AddReportViewModel
import jp.altarex.android.andpadchat.viewmodel.MessageItemViewModel
import jp.altarex.android.andpadchat.viewmodel.ReportFormView

/**
 * Implements the listener interfaces itself, so the time, radio and date pickers, the image picker
 * and the view model report back to this instance; the multi-select and action-type dialogs
 * instead get anonymous callbacks.
 */
class AddReportFragment
    : ImagePickerFragment()
    , ImagePickerFragment.Callback2
    , AddReportViewModel.PhotoChangeListener
    , TimePickerFragment.TimeSetListener
    , ItemSelectDialogFragment.ConfirmListener<FormItem.WorkItem>
    , ReportFormView.ReportFormActionListener
    , DatePickerDialog.OnDateSetListener
{
    // Passed into each new MessageItemViewModel created for a picked or captured photo.
    @Inject lateinit var attachmentFactory: ChatNavigator
    // Holds the last spinner position accepted as a non-header work item. When a header row is
    // chosen, the spinner jumps back here so the header does not stay selected.
    private var selectedTypePosition = 0
    // Inflated in onCreateView; setupPhotoList and observeViewModel both use it, so they must only
    // run after inflation, as onCreateView orders them.
    private lateinit var binding: FragmentAddReportBinding
    @Inject lateinit var viewModel: AddReportViewModel
    // Assigned in setupPhotoList; every photo callback calls notifyDataSetChanged on it, so those
    // callbacks assume the view has been created.
    private lateinit var photoAdapter: ReportPhotoAdapter
    // Assigned after observeViewModel registers the reportForms observer that refreshes it;
    // LiveData only delivers to a started owner, so the observer runs after this assignment.
    private lateinit var recyclerViewAdapter: ReportFormAdapter2

    // 破棄確認のダイアログを表示しない
    private val isEmptyDraft: Boolean get() {
        // A null photo list counts as empty through the ?: true, so a draft whose photos were
        // never loaded and whose form is empty closes without asking.
        return viewModel.isFormEmpty() && (viewModel.photos.value?.isEmpty() ?: true)
    }

    // Validates first: if any required item is unfilled, only the required-item dialog is shown.
    // Otherwise it refreshes the previews and starts PreviewReportActivity with request code 877.
    // The extras passed are the order id from the host activity's intent (0 when absent), the form
    // data, the photo items with the selected photo tag, the room id and the chat kind.
    private fun openPreview() {
        if (!viewModel.allFilled()) {
            showRequiredItemDialog()
            return
        }
        viewModel.updatePreviews()
        // Returns silently if the fragment is detached, even though updatePreviews has already
        // run.
        val context = context ?: return
        val activity = activity ?: return
        val orderId = activity.intent.getLongExtra("orderId", 0)
        val formData = viewModel.formData.value
        val photoItems = viewModel.buildPhotoItems()
        val previewItems = PreviewItems(photoTagId = viewModel.selectedPhotoTag.value?.id,
            phosos = photoItems,
            body = viewModel.errorMessage.value
        )
        val roomId = viewModel.roomId
        val chatKind = viewModel.chatInfo.value
        val intent = PreviewReportActivity.createIntent(context, orderId, formData, previewItems, roomId, chatKind)
        startActivityForResult(intent, 877)
    }

    // Scrolls the outer ScrollView so the first unfilled row sits at its top. A child's y is
    // relative to mentionList, so the list's own y is added: a row at y 120 in a list at y 400
    // scrolls to 520. Nothing happens when findFirstUnfilledIndex returns null.
    private fun scrollToErrorItem() {
        viewModel.findFirstUnfilledIndex()
            ?.let { index ->
                val childView = binding.mentionList.getChildAt(index) // エラーがあるアイテムのView
                val scrollView = binding.formScroll // エラーがあるアイテムが含まれるScrollView
                // スクロールを実行
                scrollView.scrollTo(0, (childView.y + binding.mentionList.y).toInt())
            }
    }
    // The positive button scrolls to the first unfilled item; the cancel button only dismisses the
    // dialog.
    private fun showRequiredItemDialog() {
        UiUtils.showDialog(requireContext(),
            StringResources.getString(R.string.dialog_report_required_item_title),
            StringResources.getString(R.string.dialog_report_required_item_message),
            StringResources.getString(R.string.dialog_report_required_item_button),
            { _, _ ->
                scrollToErrorItem()
            },
            StringResources.getString(R.string.cancel)
        )

    }
    // Builds the multi-select list from the row's options. Each option's value becomes a MultiItem
    // id (empty when null), and options whose id is in the row's selectedValues are preselected.
    // With no formItem, both lists stay empty.
    private fun showCheckDialog(bindId: String, formItem: FormItem?) {
        val itemViewModel = viewModel.findItemById(bindId)
        val selectedValues = itemViewModel?.selectedValues?.get()
        val selectedItems = mutableListOf<MultiItem>().toMutableList()
        val allItems = mutableListOf<MultiItem>().toMutableList()
        formItem?.values
            ?.forEach {
                val item = MultiItem()
                item.name = it.name ?: ""
                item.id = it.value ?: ""
                allItems.add(item)
                if (selectedValues?.contains(item.id) == true) {
                    selectedItems.add(item)
                }
            }

        val dialog = MultiSelectDialogFragment.newInstance(MultiSelectDialogFragment.Type.Report,
            formItem?.title,
            ArrayList(allItems),
            ArrayList(selectedItems)
        )
        // On confirm, the chosen ids are stored three ways on the row view model: as a list in
        // selectedValues, comma-joined in selectedValue (ids a and b give "a,b"), and through
        // UiUtils.joinQuoted in selectedKey. The row is looked up again for each write, so an
        // unknown bindId changes nothing.
        dialog.setCallback(object : MultiSelectDialogFragment.MultiSelectCallback {
            override fun onConfirmed(selected: List<MultiItem>) {
                viewModel.findItemById(bindId)
                    ?.selectedValues
                    ?.set(selected.map { it.id })
                viewModel.findItemById(bindId)
                    ?.selectedValue
                    ?.set(selected.map { it.id }.joinToString(","))

                viewModel.findItemById(bindId)
                    ?.selectedKey = UiUtils.joinQuoted(selected.map { it.id })
            }

            // Cancelling leaves the previous selection untouched.
            override fun onCancelled() {

            }

        })
        dialog.show(parentFragmentManager, "ChangeTextDialogFragment")
    }
    // An empty draft finishes the activity directly. Otherwise a discard confirmation is shown on
    // the UI thread: its positive button finishes the activity, and cancel keeps the screen open.
    private fun closeWithConfirm() {

        if (isEmptyDraft){
            // テキストも添付ファイルもない場合　=> そのまま閉じる
            activity?.finish()
        }else {
            // テキストだか添付ファイルがある場合　=>　dialogを表示して確認する

            activity?.runOnUiThread {
                context?.let {
                    UiUtils.showDialog(it,
                        "編集内容を破棄",
                        "このまま画面を閉じると、現在の編集内容は保存されません。" +
                                "編集内容を破棄してよろしいですか？",
                        "破棄",
                        { _, _ ->
                            activity?.finish()
                        },
                        negativeText = "キャンセル")
                }
            }
        }
    }

    // This fragment is passed as the listener; onDateSet finds the target row from the
    // DatePicker's tag rather than from a stored bind id.
    private fun showDatePicker(bindId: String) {
        DatePickerDialogFragment.newInstance(
            bindId,
            this
        ).show(parentFragmentManager, null)
    }

    // Used for both RADIO and SELECT rows. The bind id travels as the dialog tag and comes back as
    // bindId in onConfirm, and the row's current selectedItemPosition preselects an option.
    private fun showRadioDialog(bindId: String, formItem: FormItem?) {
        val dialog = ItemSelectDialogFragment.newInstance(
            items = formItem?.values,
            title = formItem?.title,
            tag = bindId,
            selected = formItem?.selectedItemPosition
        )
        dialog.callback = this
        // Shown in childFragmentManager, whereas the date and multi-select dialogs use
        // parentFragmentManager.
        dialog.show(this.childFragmentManager, null)
    }

    private fun showTimePicker(bindId: String) {
        // 時間
        val dialog = TimePickerFragment.newInstance(bindId).apply {
            listener = this@AddReportFragment
        }
        dialog.show(childFragmentManager, null)
    }

    /**
     * 選択された時間をformに設定する
     * @param bindId　対象のformItemのID
     * @param hour 時
     * @param minute　分
     *
     */
    override fun onTimeSelected(bindId: String?, hour: Int, minute: Int) {
        // Stores the text from TimeFormatUtils.formatDuration; a null or unknown bindId makes vm
        // null, and nothing is stored.
        val vm = viewModel.findItemById(bindId)
        vm?.selectedValue?.set(TimeFormatUtils.formatDuration(hour, minute))
    }
    /**
     * PhotoLibraryからの写真選択イベントのコールバック
     * @param uriList 選択された写真を添付リストへ追加する
     */
    override fun onPhotosPicked(uriList: List<Uri>) {
        // MessageItemViewModelへビューモデルを変換し、添付リストへ追加
        uriList.forEach {  uri ->
            val vm = MessageItemViewModel(attachmentFactory)
            // Each picked URI becomes an unselected attachment. The folder button's filter only
            // takes photos whose selected flag is set, so new picks are left out of it.
            vm.imageUri = uri
            vm.selected = false
            viewModel.addPhoto(vm)
        }
        // 添付リストのレイアウトを更新
        photoAdapter.notifyDataSetChanged()
    }

    /**
     * 以降のActivityからのコールバックを処理
     * @param requestCode リクエスト時に指定したコード
     * @param resultCode 呼び出し結果のコード
     * @param data 呼び出し先からのデータ
     *
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 13 is the folder screen opened from dividerView. A result code of 1234 with data
        // carries the chosen tag id, which is matched against photoTags. When no tag has that id,
        // Tag.allTag is used; a missing extra reads as 0.
        super.onActivityResult(requestCode, resultCode, data)
        // resultCodeの比較
        // 選択画面からのコールバックの場合
        if (requestCode == 13 && resultCode == 1234){
            // データがない場合は何もしない
            data ?: return
            // 戻ってきたデータから選択した写真タグをVMに設定
            val selectedTagId = data.getLongExtra("selected_tag", 0)
            viewModel.selectedPhotoTag.value = viewModel.photoTags.value?.firstOrNull { it.id == selectedTagId } ?: Tag.allTag
        }
        // プレビュー画面からの遷移の場合
        if (resultCode == 877){
            activity?.finish()
        }
    }

    /**
     * フラグメントが生成されたときの処理
     *
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Injection must happen before onCreateView, which uses viewModel and attachmentFactory.
        // Setting callback routes ImagePickerFragment results back to this fragment.
        presenter?.injectAddReportFragment(this)
        // imagepicker 用のコールバックを設定
        callback = this
    }

    /**
     * 戻るボタンを押した際の処理
     *
     */
    fun requestClose() {
        // Takes the same path as the toolbar up button, so both ask before discarding a non-empty
        // draft.
        closeWithConfirm()
    }

    /**
     * Fragmentのビューが生成される際の処理
     * @param inflater　レイアウトを生成するinflater
     * @param group 親となるViewGroup
     * @return  Fragmentのレイアウト
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        b: Bundle?
    ): View? {
        binding = FragmentAddReportBinding.inflate(inflater, group, false)
        // Lets the layout's data bindings observe LiveData for this fragment's lifecycle.
        binding.lifecycleOwner = this

        setupPhotoList()
        observeViewModel()
        recyclerViewAdapter = ReportFormAdapter2(viewModel)
        // Without a context, the form list gets no layout manager or adapter.
        context?.let {context ->
            val linearLayoutManager = UnScrolableLayoutManager(context)
            binding.mentionList.layoutManager = linearLayoutManager
            binding.mentionList.adapter = recyclerViewAdapter
        }
        // actionbar
        setHasOptionsMenu(true)
        val activity = activity as? AppCompatActivity
        // The home arrow enabled here is handled in onOptionsItemSelected through
        // android.R.id.home.
        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        return binding.root
    }

    /**
     * 選択されたワーク種別を設定する
     * @param selectedItem 選択されたワーク種別
     * @param bindId bind先のformItemのID
     * @param position 選択された位置
     *
     */
    override fun onConfirm(selectedItem: FormItem.WorkItem?, bindId: String?, position: Int){
        // Called back by the radio/select dialog. The option name is stored both as the displayed
        // value and as selectedKey (empty when null), and the position is saved on the FormItem so
        // reopening the dialog preselects it.
        val vm = viewModel.findItemById(bindId)
        vm?.selectedValue?.set(selectedItem?.name)
        vm?.selectedKey = selectedItem?.name ?: ""
        vm?.item?.selectedItemPosition = position
    }

    // Runs on every formData change. Choosing a header row snaps back to selectedTypePosition.
    // After the adapter is attached, the first non-header item is selected; for [header, A, B]
    // that is index 1. With a null list, the listener is still set, but no initial selection is
    // made.
    fun setupWorkItemSpinner() {
        val menuItem = viewModel.formData.value
        val itemList = menuItem?.workItems?.workItems

        // Without an activity, the adapter is not replaced, but the listener below is still
        // installed.
        activity?.let {
            binding.categorySpinner.adapter = WorkItemAdapter(
                it,
                itemList
            )
        }
        binding.categorySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (itemList?.get(position)?.isHeader == true) {
                    binding.categorySpinner.setSelection(selectedTypePosition)
                } else {
                    // Records the accepted position and writes that item into the workType row.
                    selectedTypePosition = binding.categorySpinner.selectedItemPosition
                    applyWorkItemSelection(selectedTypePosition)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // 何も選択しない
            }
        }
        if (itemList == null) return
        for ((index, item) in itemList.withIndex()) {
            if (!item.isHeader) {
                binding.categorySpinner.setSelection(index)
                selectedTypePosition = index
                break
            }
        }
    }

    private fun applyWorkItemSelection(position: Int) {
        val spinner = binding.categorySpinner
        // An out-of-range position gives a null item, which clears the displayed value and leaves
        // selectedKey empty.
        val item = (spinner.adapter as? WorkItemAdapter)?.getItems()?.getOrNull(position)
        val vm = viewModel.workType.value
        vm?.selectedValue?.set(item?.name)
        // Unlike onConfirm, selectedKey takes the item's value here, not its name.
        vm?.selectedKey = item?.value ?: ""
        vm?.item?.selectedItemPosition = position
    }

    /**
     * 添付ファイルリストをセットアップする
     *
     */
    fun setupPhotoList() {
        // 添付リスト(RecyclerView)のレイアウトマネージャを
        // サムネイル一覧(水平スクロール)に設定
        val context = getContext()
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.attachmentList.layoutManager = layoutManager

        // 写真のアダプタを生成してアタッチ
        photoAdapter = ReportPhotoAdapter(viewModel)
        binding.attachmentList.adapter = photoAdapter

        // Only photos that are both selected and have a clientId are passed on. The id and URL
        // lists come from the same filtered list, so index i in both refers to the same photo; a
        // photo without imageUri contributes an empty string.
        binding.cancelButton.setOnClickListener {
            // 選択された写真要素を抽出
            val selectedPhotoItems = viewModel.photos.value?.filter { messageItemViewModel ->  messageItemViewModel.selected && (messageItemViewModel.clientId != null)} ?: emptyList()
            // 写真IDリスト
            val selectedPhotoIdList = selectedPhotoItems.map { item -> item.clientId!! }
            // 写真URLリスト
            val selectedPhotoUrlList = selectedPhotoItems.map { item -> item.imageUri?.toString() ?: "" }
            // グループチャットか否か
            val isGroupChat = (viewModel.chatInfo .value)?.isGroupChat

            val roomId = viewModel.roomId
            val postId = activity?.intent?.getLongExtra("orderId", 0)
            showSelectFolderDialog(isGroupChat, roomId, postId, selectedPhotoIdList, selectedPhotoUrlList)
        }
        binding.sendButton.setOnClickListener {
            openPreview()
        }
        binding.footerView.setOnClickListener {
            // Opens the action-type chooser; the choice is applied through applySelectedOption.
            val item = viewModel.actionType.value
            showSingleChoiceDialog(item?.item?.id?.toString(), item?.item)
        }
        binding.dividerView.setOnClickListener {
            context?.let {
                val postId = activity?.intent?.getLongExtra("orderId", 0)
                val roomId = viewModel.roomId
                // Opens the folder root; the result returns in onActivityResult under request code
                // 13. A null roomId is sent as an empty string.
                val intent = SelectPhotoFolderActivity.createRootIntent(it, roomId ?: "", postId, ItemKind.FOLDER)
                startActivityForResult(intent, 13)
            }
        }
    }

    /**
     * Fragmentの画面をViewModelと結びつける
     *
     */
    fun observeViewModel() {
        // Adds the view model as a lifecycle observer, then reads the room token and chat kind
        // from the activity intent before loadForm is called. The formData observer rebuilds the
        // spinner, and the reportForms observer refreshes the form list.
        lifecycle.addObserver(viewModel)
        binding.setViewModel(viewModel)
        // 担当ChatRoomのIDを設定
        viewModel.roomId = activity?.intent?.getSerializableExtra("token") as? String
        viewModel.chatInfo.value = activity?.intent?.getSerializableExtra("type") as? ChatKind
        // ViewModelからのコールバック先を設定
        viewModel.setListener(this)
        viewModel.setPhotoChangeListener(this)
        // These observers are tied to the view lifecycle and are removed when the view is destroyed.
        viewModel.reportForms.observe(viewLifecycleOwner) {
            recyclerViewAdapter.notifyDataSetChanged()
        }
        viewModel.formData.observe(viewLifecycleOwner) {
            setupWorkItemSpinner()
        }
        viewModel.loadForm()
        // Triggers when the work type has no values and the current action type is connected to a
        // world item. A dialog then says there is no reportable process, and its OK skips the
        // leading run of complete-or-advance action types and applies the first other one. With
        // [complete, advance, normal], index ends at 2. If every value is of that kind, getOrNull
        // gives null, with index equal to the list size.
        viewModel.workType.observe(viewLifecycleOwner) { formViewModel ->
            if (formViewModel != null && formViewModel.isValuesEmpty){
                val actionTypeViewModel = viewModel.actionType.value
                if (actionTypeViewModel?.isConnectedWorldItem == true){
                    context?.let {
                        UiUtils.showDialog(it, null, "報告できる工程がありません", "ok",
                            { _, _ ->
                                var index = 0
                                // isCompleteOrAdvanceTypeが続く先頭部分を読み飛ばす
                                viewModel.formData.value?.actionTypeItems?.values?.let { values ->
                                    for (actionTypeItem in values) {
                                        if (!actionTypeItem.isCompleteOrAdvanceType) break
                                        index += 1
                                    }
                                }
                                val actionTypeItem = viewModel.formData.value?.actionTypeItems?.values?.getOrNull(index)
                                viewModel.applySelectedOption(actionTypeItem, index)
                            }
                        )
                    }
                }
            }
        }
    }

    // Replaces the photos uploaded from an earlier folder choice instead of merging with them. Ids
    // and URLs are zipped by position, so the shorter list sets the count, and a duplicate id
    // keeps its last URL.
    override fun onLibraryPhotosSelected(photoIdList: List<Long>, photoUrlList: List<String>) {
        // 前の選択をクリアする
        viewModel.removeUploadedPhotos()
        // IDとURLをペアにして渡す
        viewModel.addPhotos(photoIdList.zip(photoUrlList).toMap())
        photoAdapter.notifyDataSetChanged()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // 戻るボタンをクリック
        if (item.itemId == android.R.id.home) {
            closeWithConfirm()
        }
        // The super call still runs after home is handled, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    /**
     * ImagePickerFragment からコールバックを実装
     * カメラで写真をとったタイミングでの呼び出しの処理を実装
     * @param uri カメラの写真のURI
     *
     */
    override fun onCameraImageCaptured(uri: Uri) {
        // ギャラリー用にメディアスキャンを実行
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = uri
        // The broadcast asks the media scanner to index the new capture; the photo is then added
        // the same way as a gallery pick.
        requireActivity().sendBroadcast(intent)
        // MessageItemViewModelへビューモデルを変換し、添付リストへ追加
        val vm = MessageItemViewModel(attachmentFactory)
        vm.imageUri = uri
        vm.selected = false
        viewModel.addPhoto(vm)
        // 添付リストのレイアウトを更新
        photoAdapter.notifyDataSetChanged()
    }

    // Dispatches on formVary, and RADIO and SELECT share the single-choice dialog. The row id
    // string becomes the bind id that each dialog hands back. Any other kind, or a null uiModel,
    // does nothing.
    override fun onAction(id: Int, uiModel: FormItem?) {
        uiModel?.let {
            when (uiModel.formVary) {
                FormItem.FormVary.TIME -> {
                    showTimePicker(uiModel.id.toString())
                }
                FormItem.FormVary.CHECK -> {
                    showCheckDialog(uiModel.id.toString(), uiModel)
                }
                FormItem.FormVary.RADIO -> {
                    showRadioDialog(uiModel.id.toString(), uiModel)
                }
                FormItem.FormVary.SELECT -> {
                    showRadioDialog(uiModel.id.toString(), uiModel)
                }
                FormItem.FormVary.DATE -> {
                    showDatePicker(uiModel.id.toString())
                }
                else -> {
                }
            }
        }
    }

    /**
     * 選択された日付を、Viewのtagに対応するformに設定する
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months start at 0, so one is added: a month of 11 is formatted as 12.
        val dateString = DateFormatter.formatYmd(year, month + 1, dayOfMonth)
        val vm = viewModel.findItemById(view?.tag.toString())
        vm?.selectedValue?.set(dateString)
    }

    // Reads viewModel.photos on every call instead of keeping its own list, so callers must notify
    // it after each change; a null list shows zero rows.
    class ReportPhotoAdapter (
        val viewModel: AddReportViewModel
    ) : RecyclerView.Adapter<ReportPhotoAdapter.PhotoViewHolder>() {
        override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
            holder.binding.setPhotoViewModel(viewModel.photos.value?.get(position))
            holder.binding.executePendingBindings()
            holder.binding.removeButton.setOnClickListener {
                // Removal goes through the view model rather than the adapter.
                viewModel.removePhoto(position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
            val binding = ReportPhotoItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // Row taps get an empty handler, so the row itself has no action here.
            return PhotoViewHolder(binding) {

            }
        }

        override fun getItemCount(): Int {
            return viewModel.photos.value?.size ?: 0
        }

        inner class PhotoViewHolder(
            val binding: ReportPhotoItemBinding,
            onClick: (Int) -> Unit
        ) : RecyclerView.ViewHolder(binding.root) {
            init {
                binding.root.setOnClickListener {
                    // adapterPosition is read when the click happens, so the handler gets the
                    // row's current position.
                    onClick(adapterPosition)
                }
            }
        }
    }

    /**
     * 写真に変更があった際に呼び出すメソッド
     *
     */
    override fun onPhotosChanged() {
        // 変更があったためアダプタを更新
        photoAdapter.notifyDataSetChanged()
    }


    companion object {

        /**
         * AddReportFragmentを初期化して返す
         * @return 生成されたFragment
         */
        fun newInstance(): Fragment {
            return AddReportFragment()
        }
    }

    // Works like showRadioDialog but with its own callback: the choice goes to applySelectedOption
    // instead of onConfirm. bindId is null when there is no action type.
    private fun showSingleChoiceDialog(bindId: String?, formItem: FormItem?) {
        // 単一選択のみ
        // 画面上にリストをモーダル表示
        val dialog = ItemSelectDialogFragment.newInstance(
            items = formItem?.values,
            title = formItem?.title,
            tag = bindId,
            selected = formItem?.selectedItemPosition
        )
        //　選択時のコールバックを処理
        dialog.callback = (object : ItemSelectDialogFragment.ConfirmListener<FormItem.WorkItem> {

            override fun onConfirm(
                selectedItem: FormItem.WorkItem?,
                bindId: String?,
                position: Int
            ) {
                viewModel.applySelectedOption(selectedItem, position)
            }
        })
        dialog.show(this.childFragmentManager, null)
    }

}
