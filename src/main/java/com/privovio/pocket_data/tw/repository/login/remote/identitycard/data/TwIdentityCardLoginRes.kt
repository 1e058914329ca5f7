/*
 * Holds the outcome of an identity-card login: the customer's sequence number, name, ID number and
 * birthday, two tokens, whether ordering is allowed, and the linked trading accounts. A nested
 * class describes each account, and companion constants list the result codes the login service
 * can report. None of this class's fields holds such a code, so those constants are matched
 * against a code obtained elsewhere.
 */
package com.privovio.pocket_data.tw.repository.login.remote.identitycard.data

/**
 * web api 登入結果
 */
data class TwIdentityCardLoginRes(
    val sequenceNo: Int,
    val name: String,
    val identityCardNumber: String,
    val birthday: String,
    val cMoneyToken: String,
    val accessToken: String,
    val accounts: List<Account>,
    val canOrder: Boolean
) {

    /**
     * Each code is a six-character string. All-digit codes such as "000000" keep their leading
     * zeros, and codes like "M02500" start with a letter, so they must be compared as text, never
     * parsed as numbers.
     */
    companion object {
        /**
         * 交易成功(已存在帳戶+登入成功)
         */
        const val TRANSACTION_SUCCESS = "000000"

        /**
         * 交易不成功，查無資料(無存在的帳戶)
         */
        const val NOT_FOUND_DATA = "900001"

        /**
         * 交易不成功，系統錯誤
         */
        const val TRANSACTION_ERROR = "999999"

        /**
         * 密碼錯誤n次要停權(密碼輸入次數請注意)
         */
        const val PWD_INPUT_ERROR_COUNT = "701006"

        /**
         * 輸入密碼有誤
         */
        const val PWD_ERROR = "701007"

        /**
         * 密碼未輸入
         */
        const val PWD_NOT_INPUT = "701005"

        /**
         * 沒有輸入登入方式
         */
        const val LOGIN_TYPE_ERROR = "701004"

        /**
         * 身分證存在，但查無對應客戶密碼
         */
        const val HAS_ACCOUNT_BUT_PWD_NOT_FOUND = "701002"

        /**
         * 登入失敗
         */
        const val SYSTEM_MAINTAIN = "900020"

        /**
         * 登入錯誤次數太多
         */
        const val TRY_WRONG_PWD_TOO_MUCH = "M02500"

        /**
         * 使用預設密碼且時間超過90天, 請馬上更新密碼
         */
        const val PLEASE_CHANGE_PWD_RIGHT_NOW = "M02300"

        /**
         * 客戶密碼長達90天未更新，請聯絡客服
         */
        const val PWD_EXPIRED_PLEASE_CONTACT_CUSTOMER_SERVICE = "M02200"

        /**
         * 輸入密碼錯誤次數已達上限，需聯絡客服
         */
        const val LOCKED_BY_PWD_INPUT_ERROR_COUNT_LIMIT = "M02400"

        /**
         * 登入帳號之密碼為開通時預設密碼, 需先驗證登入後才可使用網銀系統
         */
        const val NEED_CHANGE_DEFAULT_PWD = "M02900"
    }

    /**
     * 對應帳號結構
     */
    data class Account(
        val branchId: String,
        val name: String,
        val type: Int,
        val sellerNo: String,
        val stockDayTrade: String,
        val creditDayTrade: String,
        val isVerify: String,
        val multipleLogin: String
    )

}
