/*
 * Drives the main tabbed screen. initWidget builds three fragments, passes them through a
 * TabAdapter to c, links b to c, and gives each tab a custom icon-and-title view. onShow checks
 * the login state each time. While logged out it marks positions 1 and 2 as disabled and starts
 * SignInActivity when they are tapped. The binding is created lazily and cached in viewBindingObj,
 * which is shared with the base delegate. Message counts and activity results reach fragments
 * through the activity's fragment manager.
 */
package com.norronor.app.ui.tab

import android.Manifest
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.amap.api.location.AMapLocationClientOption
import com.peugeotmotor.app.R
import com.selneren.app.databinding.MainTabActivityBinding
import com.norronor.app.base.common.AppConstants
import com.norronor.app.base.framework.BaseFragment
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.app.base.tab.TabAdapter
import com.norronor.app.ui.find.FindFragment
import com.norronor.app.ui.serve.ServeTabFragment
import com.norronor.app.ui.user.UserFragment
import com.norronor.app.ui.user.login.SignInActivity

import org.json.JSONException
import org.json.JSONObject

class MainTabDelegate : NoTitleBarDelegate() {

    // Reuses the cached binding, otherwise binds the first child of the content view
    val viewBinding : MainTabActivityBinding by lazy {
        viewBindingObj as MainTabActivityBinding? ?: (MainTabActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as MainTabActivityBinding).apply {
            viewBindingObj = this
        }
    }

    companion object {
        /**
         * Position 0 is the FindFragment in initTabs' fragment order.
         */
        const val homeTabIndex = 0
    }

    override fun getContentLayoutId(): Int {
        return R.layout.main_tab_activity
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        initShadow()
        initTabs()
    }

    /**
     * Each call returns a new option object. setLocationProtocol is a static call, so it changes
     * the protocol for every client, not only for this option.
     */
    fun getDefaultOption(): AMapLocationClientOption {
        val mOption = AMapLocationClientOption()
        //- com.amap.api.location.AMapLocationClientOption.AMapLocationMode.Hight_Accuracy：高精度模式
        mOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //- true，则在需要GPS时，先返回网络定位数据，再返回GPS数据。如果设置为false,则在GPS打开情况下，只返回GPS定位结果。
        mOption.isGpsFirst = false

        //单次定位请求后等待 httpTimeOut 毫秒定位未返回，则结束定位。
        //- 单位：毫秒
        mOption.httpTimeOut = 30000

        //设置的后台定位间隔。单位：毫秒。
        mOption.interval = 2000
        // Asks for address details along with the coordinates.
        mOption.isNeedAddress = true
        //如果设置了该接口为true，则配置的定位模式不生效，以单次模式为优先
        mOption.isOnceLocation = false

        //如果设置了该接口为true，则系统自动判断是否有新的gps数据
        mOption.isOnceLocationLatest = false


        //设置定位协议为https
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS)

        //设置是否使用传感器。
        mOption.isSensorEnable = false

        mOption.isWifiScan = true


        //设置是否开启模拟位置扫描功能。
        mOption.isMockEnable = true
        return mOption
    }

    override fun onShow() {
        super.onShow()
        // Runs on every show, so a login or logout since the last show takes effect here.
        setTabDisableClickListener()
    }

    /** 初始化阴影*/
    private fun initShadow() {}

    private fun initTabs() {
        // This order sets the tab positions: 0 find, 1 serve, 2 user. The title and icon arrays
        // below are indexed by the same i, so they must keep the same order and length.
        val fragments = arrayOf<BaseFragment<*>>(
                FindFragment.newInstance(),
                ServeTabFragment.newInstance(),
                UserFragment.newInstance()
        )
        val list = fragments.asList()
        val adapter = TabAdapter(getActivity<MainTabActivity>().supportFragmentManager, list)
        viewBinding.c.setAdapter(adapter)
        // list.size - 1 gives 2 for the three fragments here.
        viewBinding.c.setOffscreenPageLimit(list.size - 1)
        viewBinding.b.setupWithViewPager(viewBinding.c)

        val title = arrayOf(
                R.string.main_tab_home,
                R.string.main_tab_vehicle,
                R.string.main_tab_user
        )
        val icon = arrayOf(
                R.drawable.main_tab_home,
                R.drawable.main_tab_vehicle,
                R.drawable.main_tab_user
        )

        for (i in list.indices) {

            // Inflating with a null parent means the layout params of the root of
            // main_tab_layout_tab are not applied.
            val view = LayoutInflater.from(getActivity()).inflate(R.layout.main_tab_layout_tab, null)
            (view.findViewById<View>(R.id.ivTab) as ImageView).setImageResource(icon[i])
            (view.findViewById<View>(R.id.tvTab) as TextView).setText(title[i])
            // If getTabAt returns null, the custom view is dropped without an error.
            viewBinding.b.getTabAt(i)?.setCustomView(view)
        }
    }

    private fun setTabDisableClickListener() {
        if (!AppConstants.isLoggedIn) {
            // Positions 1 and 2 are the serve and user tabs from initTabs, so only tab 0 stays
            // open while logged out.
            viewBinding.b.disableClickPositions = listOf(1, 2)
            viewBinding.b.setDisableClickPositionListener({
                SignInActivity.start(getActivity(), true)
            })
        } else {
            // Once logged in, every earlier restriction is cleared.
            viewBinding.b.resetDisableClickPosition()
        }
    }

    /**
     * Returns true only when warningType equals vehicle_vibration exactly. Malformed JSON or a
     * missing key makes JSONObject or getString throw JSONException, which gives false.
     */
    fun parseDataIsContainVehicleVibration(jsonStr: String): Boolean {
        return try {
            val jsonObject = JSONObject(jsonStr)
            jsonObject.getString("warningType") == "vehicle_vibration"
        } catch (e: JSONException) {
            e.printStackTrace()
            false
        }
    }

    fun selectTabByIndex(idx: Int) {
        // idx follows the initTabs order; for example, homeTabIndex selects the first tab.
        viewBinding.c.setCurrentItem(idx, false)
    }

    fun setMessageCount(count: Int) {
        // Only fragments currently attached to the activity's manager get the count, and only the
        // two listed types use it. Other fragments are skipped.
        for (fragment in getActivity<MainTabActivity>().supportFragmentManager.fragments) {
            when (fragment) {
                is ServeTabFragment -> fragment.setUnReadMessageCount(count)
                is UserFragment -> fragment.setUnReadMessageCount(count)
            }
        }
    }

    /**
     * A new array is built on each access, so callers may change it without side effects.
     */
    val permission: Array<String>
        get() = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every attached fragment gets each result, whatever the requestCode, so each fragment
        // must ignore codes it did not send.
        for (fragment in getActivity<MainTabActivity>().supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
