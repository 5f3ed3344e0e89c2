package com.norronor.app.ui.user.info

/**
 * Saves the nickname typed in the edit dialog: shown on the profile screen, then the whole
 * profile is sent.
 */
class NickNameClickListener(private val activity: PersonInfoActivity) : (String) -> Unit {
    override fun invoke(text: String) {
        activity.getViewDelegate().setNickNameValue(text)
        activity.updatePersonInfo()
    }
}
