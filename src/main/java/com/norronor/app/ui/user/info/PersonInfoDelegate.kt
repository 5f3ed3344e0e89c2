/*
 * Backs the personal-info screen: it keeps a working copy of the user's profile in properties,
 * shows it through a lazily created view binding, and opens wheel pickers and the photo album for
 * edits. setPersonInfo fills the properties through initData and then the views from the same
 * object. setNickNameValue, setIntroduceValue and setArea each change one property and its view
 * together, so what is stored and what is shown stay the same. The picker methods only build and
 * show the wheel, and a choice goes back through the OptionsSelectListener the caller passes in.
 */
package com.norronor.app.ui.user.info

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.Builder.AlbumBuilder
import com.huantansheng.easyphotos.setting.Setting
import com.selneren.app.databinding.PersonInfoActivityBinding
import com.norronor.app.api.responses.PersonInfo
import com.norronor.app.base.api.responses.IdNameBean
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.app.base.model.bean.Area
import com.norronor.app.base.util.ImageUtils
import com.norronor.app.glide.GlideEngine
import com.norronor.app.model.enums.SexTypeEnum

import thirdparty.picker.wheel.config.PickerOptions
import thirdparty.picker.wheel.listener.OptionsSelectListener
import thirdparty.picker.wheel.view.OptionsPickerView

class PersonInfoDelegate: CommonTitleBarDelegate() {

    /**
     * Working copy of the profile, filled by initData and kept in step with the views by the
     * setters below.
     */
    var avatar: String? = null
    var introduce: String? = null
    var nickName: String? = null
    var background: String? = null
    var sex: String? = null
    var province: String? = null
    /**
     * Each code travels with its display name: initData and setArea always set province with
     * provinceCode and city with cityCode.
     */
    var provinceCode: String? = null
    var city: String? = null
    var cityCode: String? = null
    /**
     * Both flags stay false until initData copies them from a PersonInfo.
     */
    var realAuth: Boolean = false
    var driverLicense: Boolean = false

    /**
     * Shows a one-level wheel of IdNameBean items; only options1Items is handed to the picker, and
     * the second and third lists are passed as null.
     */
    fun showPickView(activity: Activity, options1Items: List<IdNameBean>,
                     optionsSelectListener: OptionsSelectListener) {
        // Styles the picker with the app's theme colours, a 2.0 line spacing and larger centre
        // text; isCancelable lets the user close it without choosing.
        val pickViewBuilder = PickerOptions(1)
                .apply {
                    mContext = activity
                    this.optionsSelectListener = optionsSelectListener
                    btText = activity.getString(com.peugeotmotor.app.R.string.common_confirm)
                    btCancelText = activity.getString(com.norronor.amap.R.string.common_cancel)
                    textColorConfirm = ContextCompat.getColor(activity, com.norronor.amap.R.color.text_color_theme)
                    textColorCancel = ContextCompat.getColor(activity, com.norronor.amap.R.color.text_color_shallow_theme)
                    textSize = 16
                    bgColorWheel = ContextCompat.getColor(activity, com.norronor.amap.R.color.page_main_background_color)
                    titleBackgroundColorTxt = ContextCompat.getColor(activity, com.norronor.amap.R.color.page_main_background_color)
                    textColorCenter = ContextCompat.getColor(activity, com.norronor.amap.R.color.text_color_shallow_theme)
                    colorCenterTextColor = ContextCompat.getColor(activity, com.norronor.amap.R.color.text_color_theme)
                    centerTextFontSize = 18
                    colorDividerColor = ContextCompat.getColor(activity, com.norronor.amap.R.color.c_divider_line)
                    lineSpacingMultiplier = 2.0f
                    isCancelable = true
                    // The activity's android.R.id.content container is given as the parent view
                    // for the picker.
                    pickView = activity.window.decorView.findViewById<ViewGroup>(
                        android.R.id.content)
                }

        // The picker is built from these options and shown at once; a choice is reported only
        // through optionsSelectListener.
        val pvOptions = OptionsPickerView<IdNameBean>(pickViewBuilder)
        pvOptions.setItems(options1Items, null, null)
        pvOptions.show()
    }

    /**
     * 显示省市两级联动
     */
    fun showAreaPickView(activity: Activity, options1Items: List<Area>,
                         options2Items: List<List<Area>>?,
                         options3Items: List<List<List<Area>>>?,
                         optionsSelectListener: OptionsSelectListener) {
        // Same styling as showPickView, written out again, so a change to the picker's look has to
        // be made in both builders.
        val pickViewBuilder = PickerOptions(1)
                .apply {
                    mContext = activity
                    this.optionsSelectListener = optionsSelectListener
                    btText = activity.getString(com.peugeotmotor.app.R.string.common_confirm)
                    btCancelText = activity.getString(com.norronor.amap.R.string.common_cancel)
                    textColorConfirm = ContextCompat.getColor(activity, com.norronor.amap.R.color.text_color_theme)
                    textColorCancel = ContextCompat.getColor(activity, com.norronor.amap.R.color.text_color_shallow_theme)
                    textSize = 16
                    bgColorWheel = ContextCompat.getColor(activity, com.norronor.amap.R.color.page_main_background_color)
                    titleBackgroundColorTxt = ContextCompat.getColor(activity, com.norronor.amap.R.color.page_main_background_color)
                    textColorCenter = ContextCompat.getColor(activity, com.norronor.amap.R.color.text_color_shallow_theme)
                    colorCenterTextColor = ContextCompat.getColor(activity, com.norronor.amap.R.color.text_color_theme)
                    centerTextFontSize = 18
                    colorDividerColor = ContextCompat.getColor(activity, com.norronor.amap.R.color.c_divider_line)
                    lineSpacingMultiplier = 2.0f
                    isCancelable = true
                    pickView = activity.window.decorView.findViewById<ViewGroup>(
                        android.R.id.content)
                }

        val pvOptions = OptionsPickerView<Area>(pickViewBuilder)
        // For the linked wheels, options2Items at index i holds the entries under options1Items at
        // index i, so both lists must keep the same order.
        pvOptions.setItems(options1Items, options2Items, null)
        pvOptions.show()
    }

    /**
     * Opens the EasyPhotos album through builder.start(requestCode), so the result arrives in the
     * activity's result callback under that requestCode.
     */
    fun startCamera(requestCode: Int) {
        val builder: AlbumBuilder = EasyPhotos.createAlbum(activity, true, false, GlideEngine.getInstance())
        // Setting fields are static, so they are set before start and also apply to any album
        // opened later; the authority must match the FileProvider the app declares.
        Setting.fileProviderAuthority = "%s.android7.fileprovider".format("com.peugeotmotor.app")
        Setting.showCleanMenu = false
        Setting.showGif = false
        Setting.cameraLocation = 0
        builder.start(requestCode)
    }

    /**
     * The root of this layout becomes the first child of content, which is the view that
     * viewBinding binds.
     */
    override fun getContentLayoutId(): Int {
        return com.peugeotmotor.app.R.layout.person_info_activity
    }

    // Reuses the cached binding, otherwise binds the inflated content view and caches it
    val viewBinding: PersonInfoActivityBinding by lazy {
        // bind is found by reflection and invoked with a null receiver because it is a static
        // method of the generated binding class.
        viewBindingObj as PersonInfoActivityBinding? ?: (PersonInfoActivityBinding::class.java.getMethod(
            "bind", View::class.java
        ).invoke(null, content.getChildAt(0)) as PersonInfoActivityBinding).also {
            viewBindingObj = it
        }
    }

    /**
     * Calls super first, then sets the title and switches the avatar view to circular drawing
     * before any image is loaded into it.
     */
    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(getString(com.peugeotmotor.app.R.string.user_person_info))
        viewBinding.ivAvatar.setDrawCircle()
    }

    /**
     * A null info is ignored and leaves both the properties and the views as they were.
     */
    fun setPersonInfo(info: PersonInfo?) {
        info?.also {
            initData(it)
            // The same default avatar drawable is passed for both fallback slots.
            ImageUtils.display(
                activity,
                it.avatar,
                viewBinding.ivAvatar,
                com.norronor.amap.R.drawable.user_default_avatar,
                com.norronor.amap.R.drawable.user_default_avatar
            )
            viewBinding.o.text = it.nickName
            viewBinding.m.text = it.introduce
            // When SexTypeEnum.of returns null, the gender text is left unchanged.
            SexTypeEnum.of(it.sex)?.let { sete ->
                viewBinding.tvGender.text = getString(sete.descRes)
            }
            // Province and city are joined with no separator, e.g. province A and city B show as
            // AB, and a missing part counts as empty text.
            viewBinding.j.text = "${it.province ?: ""}${it.city ?: ""}"
            // Each verification flag picks between the authenticated and unauthenticated strings
            // and also sets isEnabled, so the view is enabled only when the flag is true.
            viewBinding.n.text = if (it.realAuth) {
                getString(com.peugeotmotor.app.R.string.user_setting_authenticationed)
            } else {
                getString(com.peugeotmotor.app.R.string.user_setting_unauthentication)
            }
            viewBinding.n.isEnabled = it.realAuth
            viewBinding.k.text = if (it.driverLicense) {
                getString(com.peugeotmotor.app.R.string.user_setting_authenticationed)
            } else {
                getString(com.peugeotmotor.app.R.string.user_setting_unauthentication)
            }
            viewBinding.k.isEnabled = it.driverLicense
        }
    }

    /**
     * Copies every profile field from info into the properties without touching any view; a null
     * info changes nothing.
     */
    fun initData(info: PersonInfo?) {
        info?.also {
            avatar = it.avatar
            nickName = it.nickName
            introduce = it.introduce
            sex = it.sex
            province = it.province
            provinceCode = it.provinceCode
            city = it.city
            cityCode = it.cityCode
            background = it.background
            realAuth = it.realAuth
            driverLicense = it.driverLicense
        }
    }

    /**
     * Each single-field setter stores the value first and then shows the stored value.
     */
    fun setNickNameValue(value: String?) {
        nickName = value
        viewBinding.o.text = nickName
    }

    fun setIntroduceValue(value: String?) {
        introduce = value
        viewBinding.m.text = introduce
    }

    /**
     * province and provinceCode are required while the city parts may be null, so a province-only
     * choice clears any earlier city and shows just the province name.
     */
    fun setArea(province: String, provinceCode: String, city: String?, cityCode: String?) {
        this.province = province
        this.provinceCode = provinceCode
        this.city = city
        this.cityCode = cityCode
        viewBinding.j.text = "$province${city ?: ""}"
    }
}
