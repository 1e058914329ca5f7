package com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote

import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.create.data.TwCreateAccountReq
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.getaccountinformation.data.DataTwAccountInformation
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.getall.data.TwGetAllAccountsRes
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.getratio.data.TwGetAccountRatioReq
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.getratio.data.TwGetAccountRatioRes

/**
 * TW 碼虛擬交易 Account 相關資訊 Remote Data Source
 *
 */
internal interface TwAccountRemoteDataSource {
    /**
     * Create account
     *
     * @param request [TwCreateAccountReq]
     * @return [Result]
     */
    suspend fun createAccount(request: TwCreateAccountReq): Result<Unit>

    /**
     * Get all account
     *
     * @return [Result]
     */
    suspend fun getAllAccount(): Result<TwGetAllAccountsRes>

    /**
     * Get account information
     *
     * @param accountId Account serial number
     * @return [Result]
     */
    suspend fun getAccountInformation(accountId: Long): Result<DataTwAccountInformation>

    /**
     * Get account ratio information
     *
     * @param request [TwGetAccountRatioReq]
     * @return [Result]
     */
    suspend fun getAccountRatio(request: TwGetAccountRatioReq): Result<TwGetAccountRatioRes>
}
