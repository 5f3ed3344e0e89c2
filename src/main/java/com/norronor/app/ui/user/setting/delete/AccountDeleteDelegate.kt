/*
 * Holds the cancellation screen's views and switches between three step containers from one
 * layout, plus a bottom button shared by the steps. The activity reads state through getReason,
 * getAgreeState and step2IsVisible, and moves between steps with goNextStep, goBackReason and
 * goDeleteSuccess; each of these leaves exactly one step container visible.
 */
package com.norronor.app.ui.user.setting.delete

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.peugeotmotor.app.R
import com.selneren.app.databinding.AccountDeleteActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.app.base.util.LocalStorage
import com.norronor.app.base.util.StringUtil

class AccountDeleteDelegate : CommonTitleBarDelegate() {

    val viewBinding: AccountDeleteActivityBinding by lazy {
        // Reuses a binding already stored in viewBindingObj. Otherwise it calls the generated
        // static bind method by reflection on the content's first child and caches the result.
        var binding = viewBindingObj as AccountDeleteActivityBinding?
        if (binding == null) {
            binding = AccountDeleteActivityBinding::class.java
                .getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as AccountDeleteActivityBinding
            viewBindingObj = binding
        }
        binding
    }

    private val step1View by lazy {
        // Each step root is looked up by id inside its included layout.
        viewBinding.step1.root.findViewById<View>(R.id.step1)
    }

    private val step2View by lazy {
        viewBinding.step2.root.findViewById<View>(R.id.step2)
    }

    private val step3View by lazy {
        viewBinding.step3.root.findViewById<View>(R.id.step3)
    }

    /**
     * 原因
     */
    val reasonAdapter by lazy {
        // On first access the adapter and layout manager are attached to the RecyclerView, so
        // touching reasonAdapter is what puts the list on screen.
        val adapter = AccountDeleteAdapter(activity)
        viewBinding.step1.rvReason.layoutManager = LinearLayoutManager(activity)
        viewBinding.step1.rvReason.adapter = adapter
        adapter
    }

    private fun initView() {
        // When a phone number is stored, a masked form fills the account tips text; otherwise the
        // layout's text stays.
        val mob = LocalStorage.getString("key_phone")
        if (mob != null) {
            val mobStr = StringUtil.hideMobile(mob)
            viewBinding.step2.tvAccountTips.text = getString(R.string.user_setting_account_delete_account_tips, mobStr)
        }
    }

    fun getAgreeState(): Boolean {
        return viewBinding.step2.cbAgree.isChecked
    }

    override fun getContentLayoutId(): Int {
        return R.layout.account_delete_activity
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(getString(R.string.user_account_delete))
        initView()
    }

    fun getReason(): String {
        // The last row means a typed reason. With 4 rows and index 3 selected, the edit text is
        // returned; otherwise the selected row's label is returned.
        return if (reasonAdapter.getSelectIndex() == reasonAdapter.itemCount - 1) {
            //自己输入原因
            viewBinding.step1.etOtherReason.text.toString()
        } else {
            reasonAdapter.getItem(reasonAdapter.getSelectIndex())
        }
    }

    fun goBackReason() {
        step1View.visibility = View.VISIBLE
        step2View.visibility = View.GONE
        step3View.visibility=View.GONE
        // Returning to step 1 restores the submit label and background.
        viewBinding.btnNext.text = getString(R.string.common_submit)
        viewBinding.btnNext.setBackgroundResource(R.drawable.common_confirm_selector_bg)
    }

    /**
     * 注销成功
     */
    fun goDeleteSuccess(tip:String) {
        step1View.visibility=View.GONE
        step2View.visibility = View.GONE
        step3View.visibility = View.VISIBLE
        viewBinding.step3.tvDeleteResult.text=tip
        // On step 3 the next button is hidden, leaving btnKnow to close the screen.
        viewBinding.btnNext.visibility = View.GONE
    }

    fun goNextStep() {
        step1View.visibility = View.GONE
        step2View.visibility = View.VISIBLE
        step3View.visibility=View.GONE
        viewBinding.btnNext.text =
            getString(R.string.user_setting_account_delete_next)
        // Step 2 relabels the shared button and gives it a different background.
        viewBinding.btnNext.setBackgroundResource(R.drawable.common_f25354_22_bg)
    }

    /**
     * Whether step 2 is visible is the only state the activity uses to decide what the next button
     * and back key do.
     */
    fun step2IsVisible() = step2View.visibility == View.VISIBLE


    /**
     * 注销规则
     */
    fun setDeleteRule(rule: String) {
        viewBinding.step2.tvDeleteRule.text = rule
    }

    fun setDeleteResult(result: String) {
        viewBinding.step3.tvDeleteResult.text=result
    }


}
