/*
 * Models each login-screen user action as a sealed subtype, so a `when` over them can be checked
 * for exhaustiveness; the two checkbox changes carry their new Boolean and a campaign click
 * carries a url that may be null.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login.data

/**
 * TogglePasswordVisibility carries no target state, unlike the checkbox actions.
 */
sealed class PocketLoginUiAction {
    /**
     * 登入
     */
    data object ClickLogin : PocketLoginUiAction()

    /**
     * 點我開戶
     */
    data object ClickCreateAccount : PocketLoginUiAction()

    /**
     * 忘記密碼
     */
    data object ClickForgetPassword : PocketLoginUiAction()

    /**
     * 點擊走馬燈
     */
    data class ClickCampaign(
        val url: String?,
    ) : PocketLoginUiAction()

    /**
     * 勾選狀態改變 (記住身份證字號)
     */
    data class ChangeRememberIdNumberState(val isNeedRemember: Boolean) : PocketLoginUiAction()

    /**
     * 切換密碼可見
     */
    data object TogglePasswordVisibility : PocketLoginUiAction()

    /**
     * 勾選狀態改變(免責聲明)
     */
    data class ChangeReadDisclaimerState(val isReadDisclaimer: Boolean) : PocketLoginUiAction()

    /**
     * 點擊免責聲明
     */
    data object ClickDisclaimer : PocketLoginUiAction()
}
