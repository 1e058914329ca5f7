/*
 * Marks login failure or account lock as its own type, so callers can catch these apart from other
 * crawl errors. The message and brokerId pass unchanged to the base class.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.crawl.exception

/**
 * 登入失敗或帳號被封鎖錯誤
 *
 */
internal class InventoryCrawlLoginFailedException(
    message: String,
    brokerId: String
) : InventoryCrawlException(message, brokerId) {

    companion object {

        /**
         * 伺服器封鎖錯誤代碼
         */
        const val ACCOUNT_LOCK_BY_SERVER_ERROR_CODE = 400451

        /**
         * 券商封鎖錯誤代碼
         */
        const val ACCOUNT_LOCK_BY_BROKER_ERROR_CODE = 400512

        /**
         * 登入失敗錯誤代碼
         */
        const val LOGIN_FAILED_ERROR_CODE = 400515

        /**
         * 帳號被封鎖錯誤訊息
         */
        const val ACCOUNT_LOCK_ERROR_MESSAGE = "帳號已被券商封鎖。\n請聯絡您的券商營業員或客服，解除帳號封鎖。"

        /**
         * 登入失敗錯誤訊息
         */
        const val LOGIN_FAILED_ERROR_MESSAGE = "登入失敗，請確認您的帳號密碼。\n請注意若密碼錯誤多次，帳號將可能被券商鎖住。"
    }
}
