/*
 * Defines the account center screen's analytics events as subclasses of the sealed UserEvent
 * hierarchy. Each event returns a fixed name string. The two events that take a String hand it to
 * setParameters from their init block, wrapped in an EventParam, so the parameter is set as soon
 * as the event is built. The companion constants are the values meant for those arguments.
 */
package com.privovio.publicfeature.feature.analytics.model.event.order.pocket

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

sealed class PocketAccountCenter: UserEvent() {

    /**
     * 點選交易帳戶中心
     * @param tab 點選至 trading, 不同頁籤 - [EventParam.Tab]
     * [PARAM_ACCOUNT_CENTER_TAB_TAB_MARGIN_ACCOUNT]融資融券紀錄
     * [PARAM_ACCOUNT_CENTER_TAB_TAB_PASSWORD]交易密碼設定
     * [PARAM_ACCOUNT_CENTER_TAB_TAB_PROFILE]用戶資料確認
     * [PARAM_ACCOUNT_CENTER_TAB_TAB_SIGN]交易簽署
     * [PARAM_ACCOUNT_CENTER_TAB_TAB_POCKET_CRM]4D代碼去找還是交易密碼
     */
    data class AccountingTabClicked(val tab: String) :
        PocketAccountCenter() {
        /**
         * Runs at construction, so every instance carries its tab parameter; any String is
         * accepted and the constants are not enforced, e.g.
         * AccountingTabClicked(PARAM_ACCOUNT_CENTER_TAB_TAB_SIGN) carries "Sign".
         */
        init {
            setParameters(EventParam.Tab(value = tab))
        }

        override val name: String
            get() = "POC_AccountCenterTab_clicked"
    }

    /**
     * 點選憑證事件
     * @param status 憑證狀態  [PARAM_CA_STATUS_APPLY] [PARAM_CA_STATUS_EXTEND]
     */
    data class CAClicked(val status: String) :
        PocketAccountCenter() {
        /**
         * Same pattern, but wrapped in EventParam.Status, e.g. CAClicked(PARAM_CA_STATUS_EXTEND)
         * carries "Extend".
         */
        init {
            setParameters(EventParam.Status(value = status))
        }

        override val name: String
            get() = "POC_CA_clicked"
    }

    /**
     * @object logout 登出事件
     */
    data object LogoutClicked :
        PocketAccountCenter() {
        /**
         * Parameterless events are singletons that only override name, so every use is the same
         * instance.
         */
        override val name: String
            get() = "POC_Logout_clicked"
    }

    /**
     * @object 點選分享事件
     */
    data object MgmCodeShareClicked :
        PocketAccountCenter() {
        override val name: String
            get() = "POC_MgmCodeShare_clicked"
    }

    /**
     * @object 點選邀請碼事件
     */
    data object MgmCodeClicked :
        PocketAccountCenter() {
        override val name: String
            get() = "POC_MgmCode_clicked"
    }

    /**
     * The tab constants are meant for AccountingTabClicked and the CA ones for CAClicked.
     */
    companion object {
        /**
         * 融資融券紀錄
         */
        const val PARAM_ACCOUNT_CENTER_TAB_TAB_MARGIN_ACCOUNT = "MarginAccount"

        /**
         * 交易密碼設定
         */
        const val PARAM_ACCOUNT_CENTER_TAB_TAB_PASSWORD = "Password"

        /**
         * 用戶資料確認
         */
        const val PARAM_ACCOUNT_CENTER_TAB_TAB_PROFILE = "Profile"

        /**
         * 交易簽署
         */
        const val PARAM_ACCOUNT_CENTER_TAB_TAB_SIGN = "Sign"

        /**
         * 4D代碼去找還是交易密碼
         */
        const val PARAM_ACCOUNT_CENTER_TAB_TAB_POCKET_CRM = "PocketCRM"

        /**
         * 申請憑證
         */
        const val PARAM_CA_STATUS_APPLY = "Apply"

        /**
         * 展延憑證
         */
        const val PARAM_CA_STATUS_EXTEND = "Extend"
    }
}
