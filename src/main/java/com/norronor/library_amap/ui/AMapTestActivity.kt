/*
 * Initializes the app, subscribes to auth init results and runs an SM2 key, encrypt and decrypt
 * round trip when the activity is created. onCreate fixes the order: App.init with the application
 * first, then the observer is registered, then authInit, then sm2Test. Auth results reach the
 * screen as toasts through the delegate. SM2 output goes only to standard output.
 */
package com.norronor.library_amap.ui

import com.norronor.app.base.framework.BaseActivity
import com.norronor.library_amap.model.AuthModel
import com.norronor.library_amap.utils.SM2Utils
import library.common.App
import library.common.framework.logic.ViewModelProviders
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey
import org.bouncycastle.util.encoders.Hex
import java.security.KeyPair

class AMapTestActivity : BaseActivity<AMapTestDelegate>() {

    /**
     * Created on first access through ViewModelProviders, which happens when
     * observeAuthInitLiveData subscribes.
     */
    private val authModel: AuthModel by lazy { ViewModelProviders.of(this, AuthModel::class.java) }

    private fun initConfig() {
        App.init(application)
    }

    private fun observeAuthInitLiveData() {
        observe(authModel.authInitLiveData) {
            // A success shows the fixed text; a failure shows the message carried by the result.
            viewDelegate.showToast(if (it.isSuccess) "初始化成功" else it.msg)
        }
    }

    private fun authInit() {
    }

    private fun sm2Test(){
        try {
            val keyPair: KeyPair = SM2Utils.createECKeyPair()
            var publicKeyStr: String? = null
            val publicKey = keyPair.public
            if (publicKey is BCECPublicKey) {
                // The public key is exported as hex of the uncompressed point encoding, which is
                // the byte 04 followed by the X and Y coordinates.
                publicKeyStr = Hex.toHexString(publicKey.q.getEncoded(false))
                println("---->SM2公钥：$publicKeyStr")
            }
            val privateKey = keyPair.private
            if (privateKey is BCECPrivateKey) {
                // BigInteger.toString(16) drops leading zeros, so the printed private key can be
                // shorter than the full scalar length.
                val privateKeyStr: String = privateKey.d.toString(16)
                println("---->SM2私钥：$privateKeyStr")
            }

            val ori = "=========待加密数据========="
            // If the public key is not a BCECPublicKey, publicKeyStr is still null when it is
            // passed here.
            val enStr = SM2Utils.encrypt1(publicKeyStr, ori)
            println("---->加密结果：$enStr")
            val str: String = SM2Utils.decrypt1(
               "YOUR_SM2_PRIVATE_KEY_HEX",
                "049BA8F550B3BB50938AB87A9A38B837435AE8DEAE37579FCD2F1D1826FA741687CC95369DAF5B1056C05B6DA36CAE9F27289965BD05B2798A25A42B0C10B416863B6F8D0B4CE46C5F1BAC525BA3CC7834D27B73164586D2A169F01079646D64607513825BE7D104819B1412D7BC771EF67282DC5A8206D21171"
            )
            println("---->解密结果：$str")
        }catch (exception:Exception){
            // Any failure in key creation, encryption or decryption is caught and printed, so
            // onCreate still completes.
            exception.printStackTrace()
        }
    }

    override fun onCreate() {
        super.onCreate()
        initConfig()
        observeAuthInitLiveData()
        authInit()
        sm2Test()
    }

    override fun getDelegateClass(): Class<AMapTestDelegate>? {
        return AMapTestDelegate::class.java
    }

}
