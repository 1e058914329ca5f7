package com.privovio.commoditytrading.virtual.domain.tw.repository.account

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwAccount
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwAccountInformation
import com.privovio.commoditytrading.virtual.domain.tw.repository.account.create.data.TwRepoCreateAccountReq
import com.privovio.commoditytrading.virtual.domain.tw.repository.account.getall.data.TwRepoGetAllAccountsReq
import com.privovio.commoditytrading.virtual.domain.tw.repository.account.getall.data.TwRepoGetAllAccountsRes
import com.privovio.commoditytrading.virtual.domain.tw.repository.account.getratio.TwRepoGetAccountRatioReq
import com.privovio.commoditytrading.virtual.domain.tw.repository.account.getratio.TwRepoGetAccountRatioRes

import kotlinx.coroutines.flow.Flow

/**
 * 台股帳戶資訊
 */
interface TwAccountRepository {

    /**
     * 取得目前帳戶
     *
     * @see setCurrentAccount
     * @return [TwAccount]
     */
    suspend fun getCurrentAccount(): Result<TwAccount>

    /**
     * 監控目前帳戶變動
     *
     * @return Flow<[TwAccount]>
     * @see setCurrentAccount
     */
    fun getCurrentAccountFlow(): Flow<TwAccount>

    /**
     * 設定目前帳戶
     *
     * @param account [TwAccount]
     */
    suspend fun setCurrentAccount(account: TwAccount)

    /**
     * 取得帳戶資訊
     */
    suspend fun getAccountInformation(accountId: Long): Result<TwAccountInformation>

    /**
     * 取得帳戶列表
     */
    suspend fun getAccounts(request: TwRepoGetAllAccountsReq): Result<TwRepoGetAllAccountsRes>

    /**
     * 新增模擬交易帳戶
     *
     * @param request [TwRepoCreateAccountReq]
     */
    suspend fun createAccount(request: TwRepoCreateAccountReq): Result<Unit>

    /**
     * 取得模擬交易帳戶股票比例資訊
     *
     * @param request [TwRepoGetAccountRatioReq]
     * @return [TwRepoGetAccountRatioRes]
     */
    suspend fun getAccountRatio(request: TwRepoGetAccountRatioReq): Result<TwRepoGetAccountRatioRes>

    /**
     * 刪除全部
     */
    suspend fun deleteAll()
}
