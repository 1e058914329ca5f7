/*
 * Request data for creating an account, pairing an investment type with cardSn.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.account.create.data

data class TwRepoCreateAccountReq(
    val accountInvestType: AccountInvestType,
    val cardSn: Long,
){

    /**
     * Closed choice of account kind: Money or FuturesAndOptions.
     */
    sealed class AccountInvestType{

        /**
         * 存股
         */
        object Money : AccountInvestType()

        /**
         * 期權
         */
        object FuturesAndOptions : AccountInvestType()
    }
}
