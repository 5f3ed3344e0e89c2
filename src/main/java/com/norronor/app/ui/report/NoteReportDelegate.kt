/*
 * Holds the report screen's view binding and its reason list adapter, both lazy. initWidget sets
 * the title and forces the adapter, so the list is wired before the activity feeds it data.
 */
package com.norronor.app.ui.report

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.peugeotmotor.app.R
import com.selneren.app.databinding.NoteReportActivityBinding

/** 举报：单选原因列表、补充说明和提交按钮。 */
class NoteReportDelegate : CommonTitleBarDelegate() {

    /**
     * Takes an existing viewBindingObj if present, else binds the content's first child and stores
     * it back for the base class.
     */
    val viewBinding: NoteReportActivityBinding by lazy {
        var binding = viewBindingObj as NoteReportActivityBinding?
        if (binding == null) {
            binding = NoteReportActivityBinding.bind(content.getChildAt(0))
            viewBindingObj = binding
        }
        binding!!
    }

    val adapter: NoteReportAdapter by lazy {
        // The first read also sets the layout manager and attaches the adapter, so this happens
        // exactly once.
        NoteReportAdapter(activity).also {
            viewBinding.rv.layoutManager = LinearLayoutManager(activity)
            viewBinding.rv.adapter = it
        }
    }

    override fun getContentLayoutId() = R.layout.note_report_activity

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(R.string.note_report_title)
        // A bare read that forces the lazy adapter setup to run here.
        adapter
    }
}
