/*
 * Holds the string response codes: "0" marks success, the M-prefixed codes mark OTP failures, and
 * M999 marks an unknown result.
 */
package com.privovio.pocket_data.tw.model.responsecode

object TwResponseCode {

    /**
     * 業務端回應的回應代號
     */
    const val SUCCESS_0 = "0"

    const val OTP_INVALID_USER = "M013" //無此使用者
    const val OTP_Over_Limit_Tries = "M014" //超過嘗試次數上限
    const val OTP_SEND_FAILURE = "M016" //發送驗證碼失敗
    const val OTP_NOT_ALLOW_RESEND = "M017" //不允許重送

    const val UNKNOWN = "M999" //未知
}
