/*
 * Wraps the shared server calls so that each one's result goes, through launch, to a private
 * MutableLiveData that screens watch through its read-only LiveData twin. Each call has its own
 * live data, so a newer result of the same call replaces the older one. versionCheck reads the
 * version that versionIgnore stored in LocalStorage, so versionIgnore must run before a later
 * check for that version to be hidden.
 */
package com.norronor.app.base.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norronor.app.base.api.AppModel
import com.norronor.app.base.api.CommonApi
import com.norronor.app.base.api.responses.Attach
import com.norronor.app.base.api.responses.Banner
import com.norronor.app.base.api.responses.BannerLocationEnum
import com.norronor.app.base.api.responses.Property
import com.norronor.app.base.api.responses.Version
import com.norronor.app.base.framework.InfoResult
import com.norronor.app.base.util.LocalStorage
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Calls shared by many screens: texts kept under a key, banners, the app's latest version, and
 * file upload.
 */
class CommonModel : AppModel() {
    companion object {
        /**
         * Platform name that versionCheck sends to the server.
         */
        const val APP_SETTING_TYPE = "android"
        private const val KEY_IGNORE_VERSION = "key_ignore_version"
    }

    /**
     * Built on first use, then reused by every call of this model.
     */
    private val commonApi: CommonApi by lazy { create(CommonApi::class.java) }

    private val _propertyLiveData = MutableLiveData<InfoResult<Property>>()
    val propertyLiveData: LiveData<InfoResult<Property>> = _propertyLiveData
    fun getProperty(propertyKey: String) {
        launch(_propertyLiveData) { commonApi.getProperty(propertyKey) }
    }

    private val _bannerListLiveData = MutableLiveData<InfoResult<List<Banner>>>()
    val bannerListLiveData: LiveData<InfoResult<List<Banner>>> = _bannerListLiveData
    fun bannerList(location: BannerLocationEnum) {
        launch(_bannerListLiveData) { commonApi.bannerList(location.locationPage, location.location) }
    }

    private val _versionLiveData = MutableLiveData<InfoResult<Version>>()
    val versionLiveData: LiveData<InfoResult<Version>> = _versionLiveData

    /** Fetches the latest version; a version the user chose to ignore comes without data. */
    fun versionCheck() {
        launch(_versionLiveData) {
            val result = commonApi.versionCheck(APP_SETTING_TYPE)
            val ignored = LocalStorage.getString(KEY_IGNORE_VERSION)
            // Only an exact match hides the update: stored "2.1.0" with latest "2.1.0" hides it,
            // while latest "2.2.0" passes through, so a newer release shows again.
            if (result.isSuccess && ignored != null && ignored == result.data?.latestVersion) {
                // Keeps the code and message but drops the data, so observers get no version to
                // offer.
                return@launch InfoResult<Version>(result.code, result.msg)
            }
            result
        }
    }

    /** Remembers that the user does not want the given version. */
    fun versionIgnore(latestVersion: String) {
        // Overwrites any version ignored earlier, so only the latest choice is kept.
        LocalStorage.putString(KEY_IGNORE_VERSION, latestVersion)
    }

    private val _uploadLiveData = MutableLiveData<InfoResult<Attach>>()
    val uploadLiveData: LiveData<InfoResult<Attach>> = _uploadLiveData
    fun upload(file: File) {
        launch(_uploadLiveData) {
            // Sends the file under the form field "file" with its own name, typed as raw bytes
            // whatever its content.
            val part = MultipartBody.Part.createFormData(
                "file", file.name, file.asRequestBody("application/octet-stream".toMediaType())
            )
            commonApi.upload(part)
        }
    }
}
