/*
 * Shows a single-choice list in a borderless, transparent dialog, and reports the choice or a
 * cancel to a SelectListener. The caller calls setType, setListener and, if needed, sets
 * selectedPosition before the dialog is created, because onCreateDialog reads all of them once.
 * onCreateDialog builds the rows from an enum, or for ALLPHOTOTAG starts empty and fills them
 * later from ChatRepository. The layout's buttons reach cancelSelection and confirmSelection
 * through the binding, and both call the listener and then dismiss.
 */
package jp.altarex.android.andpadchat.ui.views.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.api.AppEnvironment
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.binding.ChatListBinding3
import jp.altarex.android.andpadchat.libs.chat.OfficeCode
import jp.altarex.android.andpadchat.libs.utils.UserPreferences
import jp.altarex.android.andpadchat.models.PhotoTagList
import jp.altarex.android.andpadchat.ui.activities.photo.PhotoSelectActivity
import jp.altarex.android.andpadchat.ui.views.dialog.adapter.SingleSelectDialogAdapter
import timber.log.Timber

class SingleSelectDialog : BaseDialogFragment() {

  @Inject
  lateinit var userPreferences: UserPreferences

  @Inject
  lateinit var client: ChatRepository

  @Inject
  lateinit var compositeDisposable: CompositeDisposable

  private lateinit var binding: ChatListBinding3
  private var listener: SelectListener? = null
  private var adapter: SingleSelectDialogAdapter? = null
  private var layoutManager: LinearLayoutManager? = null
  /**
   * Row the adapter marks as chosen when the dialog is built; changing it afterwards has no effect
   * on the open list.
   */
  var selectedPosition: Int = 0
  private var initialValue: String? = null
  private var type: SelectType = SelectType.OFFICETYPE
  /**
   * Observable title the layout binding reads; it is set from type in onCreateDialog.
   */
  val displayTitle = ObservableField<String>()
  /**
   * Token read from the host activity's intent and passed to getPhotoTags; it is null when the
   * extra is absent.
   */
  private var selectedPhotoId: String? = null

  /**
   * One row of the list. For photo tags, position is the tag's index and id is its numeric id as
   * text; for enum rows, id is the constant name and position stays 0.
   */
  inner class SelectItem {
    var position: Int = 0
    var name: String? = ""
    var id: String = ""
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {


    val dialog = Dialog(requireContext())
    // A window feature has to be requested before setContentView below, or the platform throws.
    dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
    dialog.window!!.setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
    )

    val inflater = LayoutInflater.from(activity)
    binding = DataBindingUtil.inflate(inflater, R.layout.dialog_single_select, null, false)
    // Binds this dialog into the layout as its variable, which is how the layout reaches
    // displayTitle and the selection methods.
    binding.setAdapter(this)

    dialog.setContentView(binding.root)
    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    // Injection has to happen before the when block, since loadPhotoTags uses client and
    // compositeDisposable right away.
    getComponent()?.injectSingleSelectDialog(this)

    displayTitle.set(type.displayString)


    val list = ArrayList<SelectItem>()
    selectedPhotoId = activity?.intent?.getStringExtra(PhotoSelectActivity.TOKEN_KEY)

    // OFFICETYPE gives one row per OfficeCode constant, with id set to the constant name, so a
    // constant FOO has id "FOO". SORT, PHOTOTAG, ALLDOCUMENTTAG and ALLCOMPANY add nothing, so
    // their list stays empty.
    when (type) {
      SelectType.OFFICETYPE -> {
        val codeList = OfficeCode.values()
        for (code in codeList) {
          val item = SelectItem()
          item.name = code.displayString
          item.id = code.name
          list.add(item)
        }
      }
      SelectType.SELECTAPI -> {
        val apiList = AppEnvironment.values()
        apiList.forEach { api ->
          val item = SelectItem()
          item.name = api.displayName
          item.id = api.name
          list.add(item)
        }
      }
      // Returns at once; the adapter is created below with an empty list, and the fetched rows
      // replace its items later.
      SelectType.ALLPHOTOTAG -> loadPhotoTags()
      else -> {
      }
    }

    val recyclerView = binding.recyclerView

    layoutManager = LinearLayoutManager(activity)
    recyclerView.layoutManager = layoutManager
    adapter = SingleSelectDialogAdapter(list)
    // Initial selection comes from selectedPosition and initialValue, both read only here.
    adapter!!.setSelectedPosition(selectedPosition)
    adapter!!.setSelectedValue(initialValue)
    recyclerView.adapter = adapter
    adapter!!.notifyDataSetChanged()

    return dialog
  }

  /**
   * Kinds of list the dialog can show. displayString is the title; the two photo-tag kinds and the
   * document kind share one title.
   */
  enum class SelectType {
    OFFICETYPE, SORT, PHOTOTAG, ALLPHOTOTAG, ALLDOCUMENTTAG, ALLCOMPANY, SELECTAPI;

    val displayString: String
      get() = when (this) {
        OFFICETYPE -> "職種の変更"
        SORT -> "並び順"
        PHOTOTAG, ALLPHOTOTAG, ALLDOCUMENTTAG -> "フォルダ"
        ALLCOMPANY -> "作成会社"
        SELECTAPI -> "接続先の選択"
      }
  }

  interface SelectListener {
    fun onCancelled()
    fun onSelected(selectedItem: SelectItem)
  }

  fun setRequestId(id: Long) {
    // No-op.
  }

  /**
   * Has to be called before cancelSelection or confirmSelection, which dereference listener with
   * !!.
   */
  fun setListener(listener: SelectListener) {
    this.listener = listener
  }

  fun setType(type: SelectType) {
    this.type = type
  }

  /**
   * Fetches tags on the io scheduler and handles the result on the main thread, so the adapter is
   * touched only on the UI thread. An error is only logged and leaves the list empty. A null tag
   * name becomes "", and position is the tag's index in the response. The subscription is added to
   * the injected compositeDisposable.
   */
  private fun loadPhotoTags() {

    val observer = object : DisposableSingleObserver<PhotoTagList>() {

      override fun onError(e: Throwable) {
        Timber.e(e)
      }

      override fun onSuccess(photoTags: PhotoTagList) {
        val list = ArrayList<SelectItem>()

        photoTags.list.forEachIndexed { index, photoTag ->
          val item = SelectItem()
          item.name = photoTag.name ?: ""
          item.id = photoTag.id.toString()
          item.position = index
          list.add(item)
        }

        adapter?.setItems(list)
        adapter?.notifyDataSetChanged()
      }
    }

    val disposable = client.getPhotoTags(selectedPhotoId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(observer)

    compositeDisposable.add(disposable)
  }

  fun cancelSelection() {
    listener!!.onCancelled()
    dismiss()
  }

  /**
   * Needs an adapter with a non-null selectedItem, which is passed straight to onSelected before
   * the dialog closes.
   */
  fun confirmSelection() {
    val position = adapter!!.selectedPosition
    listener!!.onSelected(adapter!!.selectedItem!!)
    dismiss()
  }

  companion object {

    private val TAG = SingleSelectDialog::class.java.simpleName

    /**
     * Simple class name, a fixed string for all instances.
     */
    val tag: String
      get() = SingleSelectDialog.TAG
  }
}
