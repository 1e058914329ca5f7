package com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.create.data

/**
 * 建立帳戶 Request
 *
 * @property accountInvestType 交易商品
 * @property cardSn 比賽卡片係列號
 */
internal data class TwCreateAccountReq(
    val accountInvestType: AccountInvestType,
    val cardSn: Long,
) {
    /**
     * 交易商品
     */
    sealed class AccountInvestType(val code: Int) {
        /**
         * 期貨/選擇權
         */
        object FuturesAndOptions : AccountInvestType(code = 2)

        /**
         * 現金
         */
        object Money : AccountInvestType(code = 1)
    }
}
