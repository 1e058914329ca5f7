/*
 * A closed set of one-off events from the settings screen: logout, the web follow-ups grouped
 * under PocketWebType, toast text, and a URL to open. Because the types are sealed, a when over
 * them can be exhaustive without an else branch.
 */
package com.privovio.publicfeature.order.feature.setting

/**
 * Setting view event
 */
sealed class SettingViewEvent {

    /**
     * 登出
     */
    object Logout : SettingViewEvent()

    /**
     * 小幫手頁面後續行為（導頁、開 web）
     */
    sealed class PocketWebType : SettingViewEvent() {
        /**
         * 修改密碼
         */
        object ChangePassword : PocketWebType()

        /**
         * 編輯個人訊息
         */
        object EditProfile : PocketWebType()

        /**
         * 風險簽署
         */
        object RiskSign : PocketWebType()

        /**
         * 客服中心
         */
        object CallCenter : PocketWebType()
    }

    data class Toast(val message: String) : SettingViewEvent()

    /**
     * 開啟 WebPage
     */
    data class WebPage(val url: String) : SettingViewEvent()
}
