/*
 * Shows the signed-in user's profile and sends every edit back to the server as one full profile
 * update built from the fields held by PersonInfoDelegate. A new avatar takes this path: a picked
 * album photo arrives in onActivityResult, is cropped through launchCropImage, compressed by
 * Luban, uploaded by CommonModel, and the upload observer stores the returned URL and calls
 * updatePersonInfo. A progress indicator spans each such chain and is hidden by whichever observer
 * ends it. Any value posted to the shared ID-card or driver auth LiveData re-fetches the profile,
 * and the area picker waits on the shared AreaLiveData when the area list is not yet loaded.
 */
package com.norronor.app.ui.user.info

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.peugeotmotor.app.R
import com.norronor.app.api.requests.PersonInfoRequest
import com.norronor.app.base.api.responses.IdNameBean
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.base.model.CommonModel
import com.norronor.app.base.model.bean.AreaPickBean
import com.norronor.app.base.model.observable.AreaLiveData
import com.norronor.app.base.util.ImageUtils
import com.norronor.app.model.PersonCenterModel
import com.norronor.app.model.enums.SexTypeEnum
import com.norronor.app.model.observable.DriverAuthLiveData
import com.norronor.app.model.observable.IdCardAuthLiveData
import com.norronor.app.ui.user.info.dialog.PersonEditDialog
import com.norronor.app.ui.user.setting.account.ocr.DriverOcrActivity
import com.norronor.app.ui.user.setting.account.ocr.IDCardOcrActivity
import com.norronor.app.util.CropImageContract
import com.norronor.app.util.FileUtils
import java.io.File
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.widget.ToastHelper
import library.common.util.APKUtils
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class PersonInfoActivity : BaseActivity<PersonInfoDelegate>() {

    /**
     * Both models are created on first access, which happens in onCreate when the observers are
     * registered.
     */
    private val personCenterModel by lazy { ViewModelProviders.of(this, PersonCenterModel::class.java) }
    private val commonModel by lazy { ViewModelProviders.of(this, CommonModel::class.java) }

    // Set when the area picker was requested before the area list had loaded
    private var showAreaPickViewAfter = false

    /**
     * A successful update only hides the progress indicator and does not re-query, so the screen
     * keeps the values the user just picked; a failed update shows the server message and leaves
     * those local values on screen.
     */
    private fun observeLiveData() {
        observe(personCenterModel.personInfoLiveData) {
            if (it.isSuccess) {
                viewDelegate.setPersonInfo(it.data)
            }
        }

        observe(personCenterModel.updatePersonInfoLiveData) {
            viewDelegate.hideProgress()
            if (!it.isSuccess) {
                ToastHelper.showToast(this, it.msg)
            }
        }
    }

    /**
     * AreaLiveData is shared, so it may emit at any time; the picker opens only if a click set the
     * flag, and the flag is cleared first so later emissions do not reopen it.
     */
    private fun observeAreaLiveData() {
        observe(AreaLiveData) {
            if (showAreaPickViewAfter) {
                showAreaPickViewAfter = false
                viewDelegate.hideProgress()
                showAreaPickView(it)
            }
        }
    }

    /**
     * Any value posted to either auth LiveData triggers a fresh profile fetch, so the
     * authentication rows reflect the latest state.
     */
    private fun observeAuthLiveData() {
        observe(IdCardAuthLiveData){
            query()
        }
        observe(DriverAuthLiveData){
            query()
        }
    }

    private fun query() {
        personCenterModel.personInfo()
    }

    private fun setListeners() {
        viewDelegate.setOnClickListener({
            viewDelegate.startCamera(0)
        }, R.id.llAvatar)
        viewDelegate.setOnClickListener({
            PersonEditDialog.show(this)
                .setTitle(getString(R.string.user_person_user_name))
                .setContent(viewDelegate.nickName)
                .setClickListener(NickNameClickListener(this))
        }, R.id.llUserName)
        viewDelegate.setOnClickListener({
            PersonEditDialog.show(this)
                .setTitle(getString(R.string.user_person_introduce))
                .setContent(viewDelegate.introduce)
                .setClickListener(
                    IntroduceClickListener(
                        this
                    )
                )
        }, R.id.llIntroduce)
        viewDelegate.setOnClickListener({ showGenderPickView() }, R.id.llGender)

        // With no area list yet, the click shows progress and sets the flag; observeAreaLiveData
        // then hides the progress and opens the picker once AreaLiveData delivers a value.
        viewDelegate.setOnClickListener({
            val areaPickBean = AreaLiveData.value
            if (areaPickBean != null) showAreaPickView(areaPickBean) else {
                viewDelegate.showProgress(null)
                showAreaPickViewAfter = true
            }
        }, R.id.llAddress)

        viewDelegate.setOnClickListener({
            IDCardOcrActivity.start(this,viewDelegate.realAuth)
        }, R.id.llUserAuthen)

        viewDelegate.setOnClickListener({
            DriverOcrActivity.start(this,viewDelegate.driverLicense)
        }, R.id.llDriverAuthen)
    }

    /**
     * In the callback, options1 indexes provinceList and option2 indexes the city inside that
     * province, for example options1 = 2 and option2 = 0 pick provinceList[2] and cityList[2][0].
     * The region index options3 is ignored, so only province and city are saved, and a null
     * cityList leaves the city name and id null.
     */
    private fun showAreaPickView(bean: AreaPickBean) {
        APKUtils.hideSoftInputFromWindow(this)
        viewDelegate.showAreaPickView(
            this,
            bean.provinceList,
            bean.cityList,
            bean.regionList
        ) { options1: Int, option2: Int, options3: Int, v: View? ->
            viewDelegate.setArea(
                bean.provinceList[options1].name,
                bean.provinceList[options1].id,
                bean.cityList?.get(options1)?.get(option2)?.name,
                bean.cityList?.get(options1)?.get(option2)?.id
            )
            updatePersonInfo()
        }
    }

    private fun showGenderPickView() {
        // The list order fixes the mapping: picker index 0 is Woman and index 1 is Man, and the
        // enum's state becomes the id sent as sex.
        val list: List<IdNameBean> = listOf(
            IdNameBean(SexTypeEnum.Woman.state, getString(SexTypeEnum.Woman.descRes), ""),
            IdNameBean(SexTypeEnum.Man.state, getString(SexTypeEnum.Man.descRes), ""))
        viewDelegate.showPickView(this, list) { options1: Int, option2: Int, options3: Int, v: View? ->
            viewDelegate.sex = list[options1].id
            viewDelegate.viewBinding.tvGender.text = list[options1].name
            updatePersonInfo()
        }
    }

    /**
     * Every delegate field goes into the request, so changing one field also resends all the
     * others as they currently stand. The progress shown here is hidden by the
     * updatePersonInfoLiveData observer.
     */
    fun updatePersonInfo() {
        val request = PersonInfoRequest(
            avatar = viewDelegate.avatar,
            nickname = viewDelegate.nickName,
            sign = viewDelegate.introduce,
            sex = viewDelegate.sex,
            cityName = viewDelegate.city,
            cityId = viewDelegate.cityCode,
            provinceName = viewDelegate.province,
            provinceId = viewDelegate.provinceCode,
            background = viewDelegate.background
        )
        viewDelegate.showProgress(null)
        personCenterModel.updatePersonInfo(request)
    }

    override fun getDelegateClass(): Class<PersonInfoDelegate> {
        return PersonInfoDelegate::class.java
    }

    /**
     * Registered as a property initializer so that registration happens before the activity
     * starts, as the Activity Result API requires. A null Uri hides the progress and does nothing
     * else.
     */
    val launchCropImage = registerForActivityResult(CropImageContract()) { uri: Uri? ->
        uri?.let {
            viewDelegate.showProgress(getString(R.string.user_person_upload_header_imaging))
            compressImage(File(uri.path))
        } ?: viewDelegate.hideProgress()
    }

    /**
     * ignoreBy(300) sets Luban's size threshold below which the image is kept uncompressed, and
     * output goes to the "album" disk cache directory. On success the progress stays visible until
     * the upload observer finishes.
     */
    private fun compressImage(f: File) {
        Luban.with(this).apply {
            load(f.absolutePath)
            ignoreBy(300)
            setTargetDir(FileUtils.getDiskCacheDir(this@PersonInfoActivity, "album")
                .path)
            setCompressListener(object : OnCompressListener {
                override fun onStart() {}
                override fun onError(throwable: Throwable?) {
                    viewDelegate.hideProgress()
                    viewDelegate.showToast(throwable?.message)
                }

                override fun onSuccess(file: File?) {
                    // Upload runs only if Luban returned a file that still exists on disk; any
                    // other result ends the chain with a toast.
                    if (file != null && FileUtils.fileExists(file.path)) {
                        commonModel.upload(file)
                    } else {
                        viewDelegate.hideProgress()
                        viewDelegate.showToast(getString(R.string.user_person_compress_image_error))
                    }
                }
            })
        }.launch()
    }

    private fun observeUploadLiveData() {
        // On success the avatar URL is stored and shown, then the whole profile is saved with it,
        // so the progress continues into the update call.
        observe(commonModel.uploadLiveData) {
            if (it.isSuccess) {
                viewDelegate.avatar = it.data?.url
                ImageUtils.display(this, it.data?.url, viewDelegate.viewBinding.ivAvatar)
                updatePersonInfo()
            } else {
                viewDelegate.hideProgress()
                viewDelegate.showToast(it.msg)
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, PersonInfoActivity::class.java))
        }
    }

    override fun onCreate() {
        super.onCreate()
        // All observers and click listeners are in place before the first profile fetch and the
        // area list request are made.
        observeLiveData()
        observeAreaLiveData()
        observeAuthLiveData()
        observeUploadLiveData()
        setListeners()
        query()
        personCenterModel.areaList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // requestCode is not checked, so any OK result carrying the EasyPhotos extra is handled.
        // Only the first photo is cropped, and a missing or empty list returns without feedback.
        if (resultCode == RESULT_OK) {
            // Crop the first photo picked from the album
            val resultPhotos =
                intent?.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")
            if (resultPhotos.isNullOrEmpty()) return
            val uri = resultPhotos[0].uri
            launchCropImage.launch(uri)
        }
    }
}
