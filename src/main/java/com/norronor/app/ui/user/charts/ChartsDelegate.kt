package com.norronor.app.ui.user.charts

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.peugeotmotor.app.R
import com.selneren.app.databinding.ChartsActivityBinding
import com.norronor.app.api.responses.RankResponse
import com.norronor.app.base.framework.CommonTitleBarDelegate

/** The rankings screen: a tab per ranking kind and the ranked rows. */
class ChartsDelegate : CommonTitleBarDelegate() {

    val viewBinding: ChartsActivityBinding by lazy {
        viewBindingObj as ChartsActivityBinding? ?: (ChartsActivityBinding::class.java
            .getMethod("bind", View::class.java)
            .invoke(null, content.getChildAt(0)) as ChartsActivityBinding).also { viewBindingObj = it }
    }

    override fun getContentLayoutId(): Int = R.layout.charts_activity

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(R.string.user_my_rank)
    }

    /** Marks the tab of the ranking shown. */
    fun selectTab(integral: Boolean) {
        viewBinding.tvIntegral.typeface = if (integral) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        viewBinding.tvMileage.typeface = if (integral) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
    }

    /** Shows one row per ranked rider, in rank order: the rank, the rider's name and value. */
    fun setRanks(ranks: List<RankResponse>) {
        viewBinding.llRank.removeAllViews()
        for (rank in ranks) {
            viewBinding.llRank.addView(TextView(activity).apply {
                text = getString(R.string.user_charts_position_user, rank.rank, rank.nickName.orEmpty(), rank.value)
                setPadding(36, 24, 36, 24)
            })
        }
    }

    /** Shows the signed-in rider's own rank and value. */
    fun setMyRank(mine: RankResponse) {
        viewBinding.tvMyRank.text = getString(R.string.user_charts_my_rank, mine.rank, mine.value)
    }
}
