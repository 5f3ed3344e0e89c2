/*
 * Sets up the follow-list screen. The intent's state picks both the title and which list is
 * fetched. Results from the person-center view model, obtained for the host activity, go into the
 * paging helper. A tapped row opens that user's profile page. The paging loader passed to
 * createPage sends the last shown user's id as the cursor for later pages.
 */
package com.norronor.app.ui.user.attention

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.peugeotmotor.app.R
import com.selneren.app.databinding.AttentionActivityBinding
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.app.model.PersonCenterModel
import com.norronor.app.model.enums.AttentionStateEnum
import com.norronor.app.ui.user.page.PersonPageActivity
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener

/**
 * The users I follow (state MyConcern) or my followers (FollowMe), page by page; a row opens the
 * user's profile page.
 */
class AttentionDelegate : NoTitleBarDelegate() {

    val viewBinding: AttentionActivityBinding by lazy {
        // Reuses a binding already stored in viewBindingObj. Otherwise it calls the generated
        // static bind on the first child of content and stores the result back.
        viewBindingObj as AttentionActivityBinding? ?: (AttentionActivityBinding::class.java
            .getMethod("bind", View::class.java)
            .invoke(null, content.getChildAt(0)) as AttentionActivityBinding).also { viewBindingObj = it }
    }

    /**
     * Built on first use, and that first use also attaches it to the list.
     */
    val adapter by lazy { AttentionAdapter(activity).also { viewBinding.rv.adapter = it } }

    private var state = AttentionStateEnum.MyConcern

    override fun getContentLayoutId(): Int = R.layout.attention_activity

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        // A missing extra, or one that is not an AttentionStateEnum, falls back to MyConcern, the
        // same value as the field's default.
        state = intent.getSerializableExtra("state") as? AttentionStateEnum ?: AttentionStateEnum.MyConcern
        viewBinding.tvTitle.setText(
            if (state == AttentionStateEnum.FollowMe) R.string.user_fans else R.string.user_attention
        )
        val owner = activity as FragmentActivity
        val model = ViewModelProviders.of(owner, PersonCenterModel::class.java)
        // Each result goes to the paging helper: on success the page's data is handed on, on
        // failure its message.
        model.attentionLiveData.observe(owner) {
            if (it.isSuccess) onPageSuccess(it.data) else onPageFail(it.msg)
        }
        viewBinding.rv.addOnItemTouchListener(object : SimpleRecyclerClickListener() {
            override fun onItemClick(view: View, position: Int) {
                // position is the touched row's index in the adapter, so the row's customerId
                // picks the profile to open.
                PersonPageActivity.start(activity, adapter.getItem(position).customerId)
            }
        })
        // Pages after the first continue from the last row shown.
        createPage(adapter, viewBinding.srl, { page, size ->
            val lastId = if (page > 1 && adapter.itemCount > 0) adapter.getLastItem().customerId else null
            // On page 1, or while the list is empty, lastId is null and the list is fetched from
            // the top. On page 2 it is the customerId of the current last row.
            model.attentionList(state, lastId, size)
        }, true)
    }
}
