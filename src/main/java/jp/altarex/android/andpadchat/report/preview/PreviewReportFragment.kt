/*
 * Shows a report form and its photos for review before they are sent. The form structure, id,
 * token, chat kind and draft come from the hosting activity's intent and go into the view model.
 * onCreate asks the presenter to inject dependencies. onCreateView inflates the binding and then
 * calls setUpViewModel, which needs that binding, before it wires the photo strip, the submit
 * button and the progress dialog. Observers tied to the view lifecycle show or hide the progress
 * dialog while sending, and a completion dialog when a report is emitted.
 */
package jp.altarex.android.andpadchat.report.preview

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import jp.altarex.android.andpadchat.binding.PreviewReportBinding
import jp.altarex.android.andpadchat.libs.chat.ChatKind
import jp.altarex.android.andpadchat.libs.utils.UiUtils
import jp.altarex.android.andpadchat.models.ColumnSet
import jp.altarex.android.andpadchat.models.PreviewItems
import jp.altarex.android.andpadchat.models.Report
import jp.altarex.android.andpadchat.adapters.PreviewReportPhotoAdapter
import jp.altarex.android.andpadchat.adapters.ReportFormAdapter
import jp.altarex.android.andpadchat.fragment.BaseFragment
import jp.altarex.android.andpadchat.viewmodel.PreviewReportViewModel

class PreviewReportFragment : BaseFragment() {

    companion object {
        fun newInstance() = PreviewReportFragment()
    }

    private lateinit var binding: PreviewReportBinding
    /**
     * Nothing in this class assigns it, so it must be set before onCreateView; reading an unset
     * lateinit throws.
     */
    lateinit var viewModel: PreviewReportViewModel
    private lateinit var recyclerViewAdapter: ReportFormAdapter
    /**
     * Stays null until createProgressDialog runs, and the observers use ?. calls on it. LiveData
     * delivers values only after the view lifecycle starts, which is after onCreateView returns,
     * so the dialog already exists by then.
     */
    private var progressDialog: ProgressDialog? = null

    private fun setUpViewModel() {
        lifecycle.addObserver(viewModel)
        activity?.let {
            // Each as? cast yields null when an extra is missing or has another type, and that
            // null is passed on to the view model.
            val report = it.intent.getSerializableExtra("structure") as? ColumnSet
            viewModel.setFormItems(report)
            val order = it.intent.getSerializableExtra("order") as? Long
            viewModel.reportId = order
            val token = it.intent.getSerializableExtra("token") as? String
            viewModel.reportKey = token
            val type = it.intent.getSerializableExtra("type") as? ChatKind
            viewModel.onEvent(type)
            val draft = it.intent.getSerializableExtra("items") as? PreviewItems
            viewModel.setDraft(draft)
        }
        binding.setViewModel(viewModel)

        recyclerViewAdapter = ReportFormAdapter(viewModel)
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = recyclerViewAdapter

        // Any change to the form list calls the adapter's notifyDataSetChanged() with the adapter's existing data;
        // the list value itself is ignored.
        viewModel.forms.observe(viewLifecycleOwner, Observer { _: List<*> ->
            recyclerViewAdapter.notifyDataSetChanged()
        })

        viewModel.loading.observe(viewLifecycleOwner, Observer { sending: Boolean ->
            if (sending) {
                progressDialog?.show()
            } else {
                progressDialog?.dismiss()
            }
        })

        viewModel.report.observe(viewLifecycleOwner, Observer { _: Report ->
            context?.let {
                // OK sets result code 877 with an empty intent and closes the activity, so the
                // caller learns that the report was sent.
                UiUtils.showDialog(it, null, "報告が完了しました", "ok", DialogInterface.OnClickListener { _, _ ->
                    val intent = Intent()
                    activity?.setResult(877, intent)
                    activity?.finish()
                }, null, false, null)
            }
        })
    }

    fun createProgressDialog() {
        progressDialog = ProgressDialog(activity).apply {
            setTitle("送信中")
            setMessage("報告中です・・・")
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
            setCancelable(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When presenter is null, nothing is injected here.
        presenter?.injectPreviewReportFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PreviewReportBinding.inflate(inflater, container, false)
        // The binding needs a lifecycle owner so that LiveData used in the layout updates the
        // views.
        binding.setLifecycleOwner(this)

        setUpViewModel()

        val imageLayoutManager = LinearLayoutManager(context)
        imageLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.photoRecyclerView.layoutManager = imageLayoutManager
        // The photo adapter gets allPhotos as it is when the view is created.
        binding.photoRecyclerView.adapter = PreviewReportPhotoAdapter(viewModel.allPhotos)

        // The submit listener is set only when a context is available, and that same context is
        // passed to every submit.
        context?.let { ctx ->
            binding.closeButton.setOnClickListener {
                viewModel.submit(ctx)
            }
        }

        // Built after setUpViewModel, which is safe because the loading observer does not fire
        // until the view lifecycle starts.
        this.createProgressDialog()

        return binding.root
    }
}
