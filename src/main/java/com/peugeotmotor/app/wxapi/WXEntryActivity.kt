/*
 * Receives WeChat's callbacks. The launching intent, or a later one delivered to the running
 * screen, goes to the WeChat API with this screen as handler, which then calls onReq or onResp;
 * each of those ends by closing the screen.
 */
package com.peugeotmotor.app.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.norronor.app.base.service.WXService
import com.norronor.app.ui.user.login.SignInActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * Where WeChat answers the app's requests: a sign-in's code goes back to the sign-in screen as
 * "key_code"; other answers just close this screen.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A false result means the intent was not handled and no callback will come to close the
        // screen, so it closes here.
        if (!WXService.getApi(this).handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the intent now being handled.
        setIntent(intent)
        WXService.getApi(this).handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // CLEAR_TOP with SINGLE_TOP hands the code to an existing sign-in screen through its
            // onNewIntent rather than stacking a second one; a cancelled or failed sign-in sends
            // nothing.
            startActivity(Intent(this, SignInActivity::class.java)
                .putExtra("key_code", resp.code)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
        finish()
    }
}
