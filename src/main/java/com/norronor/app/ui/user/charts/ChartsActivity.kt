/*
 * Drives the rankings screen. Each query sends two requests through the auth view model, one for
 * the ranked list and one for the user's own rank, and two observers put the results into the
 * delegate. The points ranking is queried when the screen opens, and each tab tap queries its own
 * kind.
 */
package com.norronor.app.ui.user.charts

import android.content.Context
import android.content.Intent
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.AuthModel
import library.common.framework.logic.ViewModelProviders

/**
 * My rankings: the riders ranked by points ("integral") or by ridden distance ("mileage").
 */
class ChartsActivity : BaseActivity<ChartsDelegate>() {

    private val authModel by lazy { ViewModelProviders.of(this, AuthModel::class.java) }

    override fun getDelegateClass(): Class<ChartsDelegate> = ChartsDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        // Only the list result hides the progress shown in query; the own-rank result never
        // touches it.
        observe(authModel.rankListLiveData) {
            viewDelegate.hideProgress()
            // A null list shows as no rows.
            if (it.isSuccess) viewDelegate.setRanks(it.data.orEmpty()) else viewDelegate.showToast(it.msg)
        }
        observe(authModel.rankLiveData) {
            // A success without data leaves the previous own-rank text in place.
            if (it.isSuccess) it.data?.let { mine -> viewDelegate.setMyRank(mine) } else viewDelegate.showToast(it.msg)
        }
        viewDelegate.setOnClickListener({ query("integral") }, com.peugeotmotor.app.R.id.tvIntegral)
        viewDelegate.setOnClickListener({ query("mileage") }, com.peugeotmotor.app.R.id.tvMileage)
        query("integral")
    }

    private fun query(type: String) {
        viewDelegate.selectTab(type == "integral")
        viewDelegate.showProgress(null)
        authModel.rankingList(type, null, null, null)
        authModel.rankingPerson(type, null, null)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ChartsActivity::class.java))
        }
    }
}
