/*
 * Receives WeChat's payment callbacks the same way: intents go to the WeChat API with this screen
 * as handler, and the answer's error code becomes a PayStatus on PayStatusLiveData before the
 * screen closes.
 */
package com.peugeotmotor.app.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.norronor.app.base.service.PayStatus
import com.norronor.app.base.service.PayStatusLiveData
import com.norronor.app.base.service.WXService
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/** Where WeChat answers a payment: the outcome goes to PayStatusLiveData. */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the intent was not handled, no callback will close the screen, so it closes here.
        if (!WXService.getApi(this).handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Keeps getIntent in step with the intent now being handled.
        WXService.getApi(this).handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        // A null answer or any error code other than the three listed counts as Failure.
        PayStatusLiveData.value = when (resp?.errCode) {
            BaseResp.ErrCode.ERR_OK -> PayStatus.Success
            BaseResp.ErrCode.ERR_USER_CANCEL -> PayStatus.Canceled
            BaseResp.ErrCode.ERR_SENT_FAILED -> PayStatus.NetworkError
            else -> PayStatus.Failure
        }
        finish()
    }
}
