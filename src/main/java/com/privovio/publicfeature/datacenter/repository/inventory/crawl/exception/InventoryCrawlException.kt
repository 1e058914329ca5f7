/*
 * Base crawl error that carries the broker it concerns. The companion turns a crawler status code
 * into a typed exception with a user-facing message. The listener uses it for every status that is
 * neither connected nor response.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.crawl.exception

/**
 * 爬蟲錯誤
 *
 */
open class InventoryCrawlException(
    message: String,

    /**
     * 券商代號
     */
    val brokerId: String
) : Exception(message) {

    companion object {

        /**
         * 根據錯誤代碼轉換為自定義的錯誤
         *
         * @param code 錯誤代碼
         * @return 對應的[InventoryCrawlException]
         */
        fun getExceptionByCode(code: Int, brokerId: String): InventoryCrawlException {
            // Unknown codes fall to else and never throw. For example, code 500 gives a plain
            // InventoryCrawlException with the maintenance message, while 400512 gives
            // InventoryCrawlLoginFailedException with the account-locked message.
            return when (code) {
                InventoryCrawlLoginFailedException.LOGIN_FAILED_ERROR_CODE -> InventoryCrawlLoginFailedException(
                    message = InventoryCrawlLoginFailedException.LOGIN_FAILED_ERROR_MESSAGE,
                    brokerId = brokerId
                )

                in listOf(
                    InventoryCrawlLoginFailedException.ACCOUNT_LOCK_BY_SERVER_ERROR_CODE,
                    InventoryCrawlLoginFailedException.ACCOUNT_LOCK_BY_BROKER_ERROR_CODE,
                ) -> InventoryCrawlLoginFailedException(
                    message = InventoryCrawlLoginFailedException.ACCOUNT_LOCK_ERROR_MESSAGE,
                    brokerId = brokerId
                )

                else -> InventoryCrawlException(
                    message = "目前券商系統維護中，請您稍候一段時間再試",
                    brokerId = brokerId
                )
            }
        }
    }
}
