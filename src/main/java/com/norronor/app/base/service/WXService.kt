package com.norronor.app.base.service

import android.app.Activity
import android.content.Context
import com.norronor.app.base.model.bean.ShareWXMiniBean
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The app's link to WeChat: sign-in, sharing a page as a mini program card, opening the mini
 * program, and paying. WeChat answers at com.peugeotmotor.app.wxapi.
 */
object WXService {
    /** The app's WeChat id and secret, set by the system properties wx.appid and wx.secret. */
    val wxAppId: String get() = System.getProperty("wx.appid", "")!!
    val secret: String get() = System.getProperty("wx.secret", "")!!

    /** The mini program's original id, set by the system property wx.mini.program. */
    private val miniProgramId: String get() = System.getProperty("wx.mini.program", "")!!

    private const val PAGE_INFORMATION = "pages/information/detail?id="
    private const val PAGE_ACTION = "pages/action/detail?id="
    private const val PAGE_HOMEPAGE = "pages/user/homepage?id="

    private var api: IWXAPI? = null

    fun getApi(context: Context): IWXAPI =
        api ?: WXAPIFactory.createWXAPI(context.applicationContext, wxAppId, true).also {
            it.registerApp(wxAppId)
            api = it
        }

    fun wxLogin(activity: Activity) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = activity.packageName
        getApi(activity).sendReq(req)
    }

    /** Opens the mini program at the page path; a null path opens its home page. */
    fun toWxMiniProgram(activity: Activity, path: String?) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = miniProgramId
        req.path = path
        req.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
        getApi(activity).sendReq(req)
    }

    /** Shares the page to a chat; the bitmap is read before this returns. */
    fun share(activity: Activity, bean: ShareWXMiniBean) {
        val page = when (bean.type) {
            0 -> PAGE_INFORMATION
            1 -> PAGE_ACTION
            else -> PAGE_HOMEPAGE
        }
        val mini = WXMiniProgramObject()
        mini.userName = miniProgramId
        mini.path = page + (bean.id ?: "")
        mini.webpageUrl = page + (bean.id ?: "")
        mini.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
        val message = WXMediaMessage(mini)
        message.title = bean.title
        message.setThumbImage(bean.bitmap)
        val req = SendMessageToWX.Req()
        req.transaction = "miniProgram" + System.currentTimeMillis()
        req.message = message
        req.scene = SendMessageToWX.Req.WXSceneSession
        getApi(activity).sendReq(req)
    }

    fun pay(activity: Activity, prepayId: String, packageValue: String, nonceStr: String, timeStamp: String, sign: String) {
        val req = PayReq()
        req.appId = wxAppId
        req.prepayId = prepayId
        req.packageValue = packageValue
        req.nonceStr = nonceStr
        req.timeStamp = timeStamp
        req.sign = sign
        getApi(activity).sendReq(req)
    }
}
