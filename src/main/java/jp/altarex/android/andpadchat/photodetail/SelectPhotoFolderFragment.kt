/*
 * Lets the user browse photo folders and photos, pick either a folder tag or a set of photos, and
 * hand the choice back to the launching activity as a result. Setup reads the launch intent into
 * SelectPhotoViewModel, then binds a folder grid and a paged photo grid to the view model's
 * observable lists. Picking a folder opens another SelectPhotoFolderActivity with the current
 * selection, and onActivityResult passes that screen's result codes up the chain. The selection
 * lives in viewModel.selectedPhotos, keyed by id, and survives recreation as parallel id and URL
 * arrays. viewModel must be injected in onCreate before onCreateView reads it.
 */
package jp.altarex.android.andpadchat.photodetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.SelectPhotoFolderBinding
import jp.altarex.android.andpadchat.binding.SplitPaneBinding
import jp.altarex.android.andpadchat.binding.SquareImageDetailBinding
import jp.altarex.android.andpadchat.fragment.BaseFragment
import jp.altarex.android.andpadchat.libs.chat.ItemKind
import jp.altarex.android.andpadchat.libs.listener.EndlessScrollListener
import jp.altarex.android.andpadchat.libs.utils.DeviceUtils
import jp.altarex.android.andpadchat.ui.activities.photo.SelectPhotoFolderActivity
import jp.altarex.android.andpadchat.ui.views.customview.BaseListAdapter
import jp.altarex.android.andpadchat.ui.views.customview.BindingViewHolder
import jp.altarex.android.andpadchat.viewmodel.FileItemViewModel
import jp.altarex.android.andpadchat.viewmodel.SelectPhotoViewModel
import timber.log.Timber

class SelectPhotoFolderFragment : BaseFragment() {

    companion object {

        fun newInstance(): SelectPhotoFolderFragment {
            return SelectPhotoFolderFragment()
        }
    }

    /**
     * When true, a back press finishes without setting a result, so the current selection is not
     * handed to the caller.
     */
    private val isRootTag by lazy { requireActivity().intent.getBooleanExtra("is_root_tag", false) }

    private val selectDocumentType by lazy {
        // Falls back to FOLDER when the extra is missing or is not an ItemKind.
        requireActivity().intent.getSerializableExtra("select_document_type") as? ItemKind ?: ItemKind.FOLDER
    }

    /**
     * Assigned by the presenter injection in onCreate. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SelectPhotoViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if no presenter is available when the fragment is created.
        presenter!!.injectSelectPhotoFolderFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 写真フォルダ選択画面を生成する
        binding = SelectPhotoFolderBinding.inflate(inflater, container, false)
        binding.setSelectPhotoViewModel(viewModel)
        binding.setFolderViewModel(this)
        // Ties LiveData-driven bindings to the view's lifecycle, so updates stop once the view is
        // destroyed.
        binding.setLifecycleOwner(viewLifecycleOwner)

        // ViewModelのセットアップを行う
        setupViewModel(savedInstanceState)

        // RecyclerViewのセットアップを行う
        setupRecyclerViews()

        // back押下処理を追加
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A non-root screen returns its selection with code 1236. The parent's
                // onActivityResult then replaces its own selection with it and stays open, so
                // picks made deeper in the folder tree are kept.
                if (!isRootTag) {
                    val intent = Intent().apply {
                        putExtra("selected_photo_urls", viewModel.selectedThumbnails().toTypedArray())
                        putExtra("selected_photo_ids", viewModel.selectedIds().toLongArray())
                    }
                    requireActivity().setResult(1236, intent)
                }
                requireActivity().finish()
            }
        })

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs the view model's cleanup with view teardown rather than with fragment destruction.
        viewModel.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Ids and URLs are saved as two parallel arrays, and setupViewModel zips them back into
        // id-to-URL pairs.
        outState.putLongArray("selected_photo_ids", viewModel.selectedIds().toLongArray())
        outState.putStringArray("selected_photo_urls", viewModel.selectedThumbnails().toTypedArray())
    }

    private lateinit var binding: SelectPhotoFolderBinding

    // 写真フォルダ選択画面のアダプタ・レイアウトマネージャをセットアップする
    private fun setupRecyclerViews() {
        val context = requireContext()
        val folders = viewModel.folderItems
        // The folder grid uses 4 columns on tablets and 2 otherwise, and the same count sizes each
        // cell's height.
        folderAdapter = FolderAdapter(context, folders, DeviceUtils.getScreenWidth(requireActivity()))
        binding.recyclerViewFolder.adapter = folderAdapter
        val spanCount = folderAdapter!!.columnCount
        binding.recyclerViewFolder.layoutManager = GridLayoutManager(context, spanCount)

        // 写真一覧画面のアダプタ・レイアウトマネージャをセットアップする
        val photos = viewModel.photoItems
        fileAdapter = FileAdapter(context, photos)
        binding.recyclerViewPhoto.adapter = fileAdapter
        // layoutManagerをセットする
        val spanCountPhoto = 4
        val layoutManagerPhoto = GridLayoutManager(context, spanCountPhoto)
        binding.recyclerViewPhoto.layoutManager = layoutManagerPhoto
        // ScrollListenerをセットする
        binding.recyclerViewPhoto.addOnScrollListener(object : EndlessScrollListener(layoutManagerPhoto) {
            override fun onLoadMore() {
                // 次のページを読み込む
                viewModel.loadPhotos()
            }

            override fun onScrolledToTop() {
            }
        })
    }

    // 写真フォルダ選択画面のViewModelをセットアップする
    private fun setupViewModel(savedInstanceState: Bundle?) {
        val intent = requireActivity().intent
        // The !! throws if the launching intent carries no chat_token.
        viewModel.searchWord = intent.getStringExtra("chat_token")!!
        viewModel.orderId = intent.getLongExtra("order_id", 0L)
        // Defaults to -2 when no parent_tag extra is present.
        viewModel.photoTagId = intent.getLongExtra("parent_tag", -2L)
        viewModel.selectDocumentType.value = selectDocumentType
        intent.getStringExtra("parent_tag_name")

        // 選択済み写真情報を初期化する
        if (savedInstanceState == null) {
            // On first creation both arrays must be in the intent, or the !! throws. zip pairs
            // them by index and drops the extras of the longer array: 3 ids and 2 URLs give 2
            // entries. A repeated id keeps the URL of its later pair.
            val selectedPhotoIds = intent.getLongArrayExtra("selected_photo_ids")!!
            val selectedPhotoUrls = intent.getStringArrayExtra("selected_photo_urls")!!
            viewModel.selectedPhotos.putAll(selectedPhotoIds.zip(selectedPhotoUrls))
        } else {
            // After recreation the intent is ignored. Missing saved arrays become empty, so the
            // selection starts empty.
            val selectedPhotoIds = savedInstanceState.getLongArray("selected_photo_ids") ?: longArrayOf()
            val selectedPhotoUrls = savedInstanceState.getStringArray("selected_photo_urls") ?: arrayOf()
            viewModel.selectedPhotos.putAll(selectedPhotoIds.zip(selectedPhotoUrls))
        }

        // フォルダ選択時に次の選択画面を開くようにする
        viewModel.folderSelected.observe(viewLifecycleOwner, Observer {
            // The child screen gets the current ids and thumbnails, so it starts with the same
            // picks. The request code is 123, but onActivityResult dispatches only on resultCode.
            val intentSelect = SelectPhotoFolderActivity.createIntent(requireContext(), viewModel.searchWord,
                    viewModel.orderId, it.first, false,
                    it.second, it.third,
                    viewModel.selectDocumentType.value!!,
                    viewModel.selectedIds(),
                    viewModel.selectedThumbnails())
            startActivityForResult(intentSelect, 123)
        })

        // The view model is registered on the fragment's lifecycle, not on the view's.
        lifecycle.addObserver(viewModel)
    }

    // 写真フォルダ選択アクティビティの終了
    fun finishCancelled() {
        // アクティビティを終了する
        requireActivity().setResult(Activity.RESULT_CANCELED, Intent())
        requireActivity().finish()
    }

    fun returnSelection() {
        // FOLDER returns the current photoTagId with code 1234, and FILE returns the selection
        // with code 1235. Any other value, including null, only logs a warning and leaves the
        // screen open.
        when (viewModel.selectDocumentType.value) {
            ItemKind.FOLDER -> {
                // アクティビティを終了する
                val intent = Intent().apply {
                    putExtra("selected_tag", viewModel.photoTagId)
                }
                requireActivity().setResult(1234, intent)
                requireActivity().finish()
            }
            ItemKind.FILE -> {
                // アクティビティを終了する
                val intent = Intent().apply {
                    putExtra("selected_photo_urls", viewModel.selectedThumbnails().toTypedArray())
                    putExtra("selected_photo_ids", viewModel.selectedIds().toLongArray())
                }
                requireActivity().setResult(1235, intent)
                requireActivity().finish()
            }
            else -> {
                Timber.w("SelectDocumentType ${viewModel.selectDocumentType.value} is unknown")
            }
        }
    }


    // フォルダ選択時に開く画面からの戻り
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked and requestCode is ignored. An unlisted code leaves this
        // screen open and unchanged.
        when(resultCode) {
            Activity.RESULT_CANCELED -> {
                // Finishing without setResult gives the next level up RESULT_CANCELED, so a cancel
                // deep in the tree unwinds every level.
                requireActivity().finish()
            }
            // フォルダが選択された
            1234 -> {
                val intent = Intent().apply {
                    // Relays the child's tag unchanged, or 0 when no data came back.
                    putExtra("selected_tag", data?.getLongExtra("selected_tag", 0L) ?: 0L)
                }
                requireActivity().setResult(1234, intent)
                requireActivity().finish()
            }
            // 写真が選択された
            1235 -> {
                val intent = Intent().apply {
                    // Relays the child's photo selection upward unchanged. A missing extra becomes
                    // an empty array.
                    putExtra("selected_photo_urls", data?.getStringArrayExtra("selected_photo_urls") ?: arrayOf())
                    putExtra("selected_photo_ids", data?.getLongArrayExtra("selected_photo_ids") ?: longArrayOf())
                }
                requireActivity().setResult(1235, intent)
                requireActivity().finish()
            }
            // 写真選択の途中で戻ってきた
            1236 -> {
                // The child was left with back, so its selection comes back here and this screen
                // stays open.
                val selectedPhotoIds = data?.getLongArrayExtra("selected_photo_ids") ?: longArrayOf()
                val selectedPhotoUrls = data?.getStringArrayExtra("selected_photo_urls") ?: arrayOf()
                // Clearing first makes photos that were deselected in the child drop out, rather
                // than being merged with the old picks.
                viewModel.selectedPhotos.clear()
                viewModel.selectedPhotos.putAll(selectedPhotoIds.zip(selectedPhotoUrls))
            }
        }
    }

    // フォルダRecyclerView
    private var folderAdapter: FolderAdapter? = null

    private var fileAdapter: FileAdapter? = null

    // 写真フォルダ一覧
    class FolderAdapter(context: Context, list: ObservableList<FileItemViewModel>, private val screenWidth: Int)
        : BaseListAdapter<FileItemViewModel, BindingViewHolder<ViewDataBinding>>(context, list) {

        init {
            // Turns each change to the view model's list into the matching RecyclerView
            // notification, so the grid follows loads and updates without manual refresh calls.
            list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<FileItemViewModel>>() {
                override fun onChanged(sender: ObservableList<FileItemViewModel>) {
                    notifyDataSetChanged()
                }

                override fun onItemRangeChanged(sender: ObservableList<FileItemViewModel>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeChanged(positionStart, itemCount)
                }

                override fun onItemRangeInserted(sender: ObservableList<FileItemViewModel>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeInserted(positionStart, itemCount)
                }

                override fun onItemRangeMoved(sender: ObservableList<FileItemViewModel>, fromPosition: Int, toPosition: Int, itemCount: Int) {
                    notifyItemMoved(fromPosition, toPosition)
                }

                override fun onItemRangeRemoved(sender: ObservableList<FileItemViewModel>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeRemoved(positionStart, itemCount)
                }
            })
        }

        /**
         * Computed once at construction from the screen width given then. It is not recalculated
         * when the configuration changes, and would only change if the adapter were recreated.
         */
        private var height = calculateItemHeight()

        // 画面幅と列数からセルの高さを求める
        private fun calculateItemHeight() = screenWidth / columnCount / 3 * 2

        val columnCount: Int
            get() = if (DeviceUtils.isTablet(context)) 4 else 2

        override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
            val item = getItem(position)
            // Assumes view_photo_folder_cell generates SplitPaneBinding. Any other layout makes
            // this cast throw ClassCastException.
            val binding = holder.binding as SplitPaneBinding
            binding.setViewModel(item)
            if (binding.root.layoutParams != null) {
                binding.root.layoutParams!!.height = height
                // The height is set, then a copied LayoutParams is assigned back. Assigning
                // layoutParams requests a new layout, so the changed height takes effect.
                binding.root.layoutParams = ViewGroup.LayoutParams(
                        binding.root.layoutParams
                )
                binding.executePendingBindings()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
            return BindingViewHolder(context, parent, R.layout.view_photo_folder_cell)
        }
    }

    // 写真一覧
    inner class FileAdapter(context: Context, list: ObservableList<FileItemViewModel>)
        : BaseListAdapter<FileItemViewModel, BindingViewHolder<ViewDataBinding>>(context, list) {

        init {
            list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<FileItemViewModel>>() {
                override fun onChanged(sender: ObservableList<FileItemViewModel>) {
                    notifyDataSetChanged()
                }

                override fun onItemRangeChanged(sender: ObservableList<FileItemViewModel>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeChanged(positionStart, itemCount)
                }

                override fun onItemRangeInserted(sender: ObservableList<FileItemViewModel>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeInserted(positionStart, itemCount)
                }

                override fun onItemRangeMoved(sender: ObservableList<FileItemViewModel>, fromPosition: Int, toPosition: Int, itemCount: Int) {
                    notifyItemMoved(fromPosition, toPosition)
                }

                override fun onItemRangeRemoved(sender: ObservableList<FileItemViewModel>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeRemoved(positionStart, itemCount)
                }
            })
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
            val item = getItem(position)
            // Assumes view_photo_file_cell generates SquareImageDetailBinding.
            // executePendingBindings applies the item immediately, so a recycled cell does not
            // briefly show the previous photo.
            val binding = holder.binding as SquareImageDetailBinding
            binding.setViewModel(item)
            binding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
            return BindingViewHolder(context, parent, R.layout.view_photo_file_cell)
        }
    }

}
