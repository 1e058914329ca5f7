package com.privovio.publicfeature.order.application.pocket.tw.view.login.data

import java.util.Date

/**
 * Pocket 登入使用者訊息
 */
sealed class PocketLoginDialogType {
    /**
     * 無
     */
    data object None : PocketLoginDialogType()

    /**
     * 啟用生物辨識彈窗
     */
    data object EnableBiometric : PocketLoginDialogType()

    /**
     * 無法連線
     */
    data object Unreachable : PocketLoginDialogType()

    /**
     * 尚未安裝憑證
     */
    data object CertificationInstallNotComplete : PocketLoginDialogType()

    /**
     * 憑證過期
     */
    data class CertificationExpired(
        val expireTime: Date,
    ) : PocketLoginDialogType()

    /**
     * 尚未有憑證
     */
    data object CertificationEmpty : PocketLoginDialogType()

    /**
     * 憑證申請成功
     */
    data object CertificationApplySuccess : PocketLoginDialogType()

    /**
     * 凭证展期成功
     */
    data object CertificationExtendSuccess : PocketLoginDialogType()

    /**
     * 凭证展期無回應
     */
    data object CertificationExtendNoResponse : PocketLoginDialogType()

    /**
     * 錯誤彈窗
     * @property isFinishLogin 是否直接finish當前登入頁面
     */
    data class Error(
        val throwable: Throwable,
        val isFinishLogin: Boolean,
    ) : PocketLoginDialogType()

    /**
     * 開戶提醒
     */
    data class TradeActivationAuthentication(
        val url : String
    ): PocketLoginDialogType()
}
