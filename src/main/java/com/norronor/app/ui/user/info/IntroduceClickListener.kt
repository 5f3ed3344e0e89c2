package com.norronor.app.ui.user.info

/**
 * Saves the introduction typed in the edit dialog: shown on the profile screen, then the whole
 * profile is sent.
 */
class IntroduceClickListener(private val activity: PersonInfoActivity) : (String) -> Unit {
    override fun invoke(text: String) {
        activity.getViewDelegate().setIntroduceValue(text)
        activity.updatePersonInfo()
    }
}
