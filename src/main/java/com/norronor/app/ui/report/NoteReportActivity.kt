/*
 * Report screen for one target object. On create it wires the reason list taps and the submit
 * button, registers observers for the reason list and the report result, shows a loader and asks
 * the model for reasons. A tap selects a reason. Submit checks that a valid reason is selected,
 * then sends the kind and id from the launch intent with the trimmed extra text. A successful
 * report toasts and closes the screen.
 */
package com.norronor.app.ui.report

import android.content.Context
import android.content.Intent
import android.view.View
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.enums.ReportFromEnum
import com.peugeotmotor.app.R
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener

/**
 * 举报某个对象（如某个用户）：选一个原因，可写补充说明，提交成功后提示并关闭。
 */
class NoteReportActivity : BaseActivity<NoteReportDelegate>() {

    companion object {
        private const val KEY_ID = "id"
        private const val KEY_FROM = "from"

        @JvmStatic
        fun start(context: Context, id: String, from: ReportFromEnum) {
            val intent = Intent(context, NoteReportActivity::class.java)
            intent.putExtra(KEY_ID, id)
            intent.putExtra(KEY_FROM, from)
            context.startActivity(intent)
        }
    }

    private val reportModel: NoteReportModel by lazy { ViewModelProviders.of(this, NoteReportModel::class.java) }

    override fun getDelegateClass() = NoteReportDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        setListeners()
        observeReasons()
        observeReport()
        viewDelegate.showLoadView()
        // Requested only after the observers and the loader are in place, so the reply always
        // finds them.
        reportModel.reasons()
    }

    private fun setListeners() {
        viewDelegate.viewBinding.rv.addOnItemTouchListener(object : SimpleRecyclerClickListener() {
            override fun onItemClick(view: View?, position: Int) {
                super.onItemClick(view, position)
                // The tapped position becomes the adapter's selected index, which submit reads
                // back through selectIndex.
                viewDelegate.adapter.setSelectIndex(position)
            }
        })
        viewDelegate.setOnClickListener({ submit() }, R.id.tvSubmit)
    }

    private fun submit() {
        val adapter = viewDelegate.adapter
        val index = adapter.selectIndex
        // Rejects a negative index, meaning nothing is picked, and any index past the current
        // list, such as one left over after the list changed size.
        if (index < 0 || index >= adapter.itemCount) {
            viewDelegate.showToast(getString(R.string.note_report_select_reason))
            return
        }
        // A missing or wrongly typed kind extra falls back to Personal instead of failing.
        val from = intent.getSerializableExtra(KEY_FROM) as? ReportFromEnum ?: ReportFromEnum.Personal
        val content = viewDelegate.viewBinding.contentEdit.text.toString().trim()
        viewDelegate.showProgress(null)
        // A blank or all-space note becomes null, so no empty text is sent. A missing id is sent
        // as "".
        reportModel.report(from, intent.getStringExtra(KEY_ID) ?: "", adapter.getItem(index).reason, content.ifEmpty { null })
    }

    private fun observeReasons() {
        observe(reportModel.reasonsLiveData) {
            if (it.isSuccess) {
                viewDelegate.adapter.setDataSource(it.data)
                // A successful but empty list shows the empty state rather than an empty list with
                // the loader gone.
                if (viewDelegate.adapter.itemCount > 0) viewDelegate.hideLoadView() else viewDelegate.showLoadEmpty()
            } else {
                // The error view's retry simply calls reasons() again; the same observer handles
                // the new reply.
                viewDelegate.showLoadError(it.msg) { reportModel.reasons() }
            }
        }
    }

    private fun observeReport() {
        observe(reportModel.reportLiveData) {
            // The submit progress is closed first on both paths, so a failure leaves the screen
            // usable for another try.
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                viewDelegate.showToast(getString(R.string.note_report_success))
                finish()
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
    }
}
