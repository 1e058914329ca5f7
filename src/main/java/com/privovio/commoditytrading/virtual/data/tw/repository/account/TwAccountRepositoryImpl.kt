/*
 * Keeps the account list in memory. The list is loaded from the remote source when asked or when
 * none is held. The current account is kept twice: as the latest value of a shared flow and as an
 * id string in TwVirtualSP. getCurrentAccount tries the flow first; after a restart or a reset, it
 * rebuilds the account by matching the stored id against the list. The read methods move to the
 * compute dispatcher and report errors as Result, while setCurrentAccount and deleteAll run on the
 * caller's context and write both stores.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.account

import com.privovio.commoditytrading.virtual.data.tw.model.TwVirtualSP
import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwAccountPayType
import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwAccountType
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.memory.TwAccountMemoryDataSource
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.TwAccountRemoteDataSource
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.create.data.TwCreateAccountReq
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.getratio.data.TwGetAccountRatioReq
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwAccount
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwAccountInformation
import com.privovio.commoditytrading.virtual.domain.tw.repository.account.TwAccountRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.account.create.data.TwRepoCreateAccountReq
import com.privovio.commoditytrading.virtual.domain.tw.repository.account.getall.data.TwRepoGetAllAccountsReq
import com.privovio.commoditytrading.virtual.domain.tw.repository.account.getall.data.TwRepoGetAllAccountsRes
import com.privovio.commoditytrading.virtual.domain.tw.repository.account.getratio.TwRepoGetAccountRatioReq
import com.privovio.commoditytrading.virtual.domain.tw.repository.account.getratio.TwRepoGetAccountRatioRes
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * 台股帳戶資訊實作：帳戶列表暫存於記憶體，目前帳戶的 id 存於 [TwVirtualSP]。
 *
 * @property remoteDataSource 打API
 * @property memoryDataSource 暫存於記憶體
 * @property twVirtualSP 只存在local
 * @property dispatcherProvider 執行緒排程
 */
internal class TwAccountRepositoryImpl(
    private val remoteDataSource: TwAccountRemoteDataSource,
    private val memoryDataSource: TwAccountMemoryDataSource,
    private val twVirtualSP: TwVirtualSP,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwAccountRepository {

    /**
     * The account last set in this process, else the account whose id is stored in [TwVirtualSP];
     * fails when neither is known.
     */
    override suspend fun getCurrentAccount(): Result<TwAccount> = withContext(dispatcherProvider.compute()) {
        // runCatching turns a failed list read, and the NoSuchElementException that first throws
        // when no id matches, into a failed Result.
        runCatching {
            // replayCache holds the flow's last emissions and is emptied by deleteAll; the
            // fallback reads the held list, or the remote one when none is held. Ids are compared
            // as strings, so account 1024 matches a stored "1024". An account deleted on the
            // server is dropped from the list and can no longer match.
            memoryDataSource.currentAccountFlow.replayCache.lastOrNull()
                ?: getAccounts(TwRepoGetAllAccountsReq(isFetchFromRemote = false)).getOrThrow().accounts
                    .first { it.accountId.toString() == twVirtualSP.currentAccount }
        }
    }

    /**
     * Exposes the same flow that setCurrentAccount emits into and deleteAll resets.
     */
    override fun getCurrentAccountFlow(): Flow<TwAccount> = memoryDataSource.currentAccountFlow

    /**
     * Both stores get the account, so getCurrentAccount's fallback finds the same one once the
     * flow's cache is gone.
     */
    override suspend fun setCurrentAccount(account: TwAccount) {
        twVirtualSP.currentAccount = account.accountId.toString()
        memoryDataSource.currentAccountFlow.emit(account)
    }

    override suspend fun getAccountInformation(accountId: Long): Result<TwAccountInformation> =
        withContext(dispatcherProvider.compute()) {
            // Result.map copies every remote field on success and passes a failure through
            // untouched; null type codes stay null.
            remoteDataSource.getAccountInformation(accountId).map {
                TwAccountInformation(
                    accountId = it.accountId,
                    name = it.name,
                    groupId = it.groupId,
                    memberId = it.memberId,
                    defaultFunds = it.defaultFunds,
                    funds = it.funds,
                    isNeedFee = it.isNeedFee,
                    isNeedTax = it.isNeedTax,
                    canWatch = it.canWatch,
                    isDefault = it.isDefault,
                    isDelete = it.isDelete,
                    accountType = it.accountType?.asTwAccountType(),
                    createTime = it.createTime,
                    updateTime = it.updateTime,
                    viewTime = it.viewTime,
                    accountPayType = it.accountPayType?.asTwAccountPayType(),
                    maxReadSn = it.maxReadSn,
                    isEmail = it.isEmail,
                    averageTradingCountInMonth = it.averageTradingCountInMonth,
                    totalPunishment = it.totalPunishment,
                    tradedWarrantTime = it.tradedWarrantTime,
                    extendFunds = it.extendFunds,
                    stockIncomeLoss = it.stockIncomeLoss,
                    warrantIncomeLoss = it.warrantIncomeLoss,
                    futureIncomeLoss = it.futureIncomeLoss,
                    optionIncomeLoss = it.optionIncomeLoss,
                    borrowFunds = it.borrowFunds,
                    borrowLimit = it.borrowLimit
                )
            }
        }

    /**
     * Reads the accounts held in memory unless [TwRepoGetAllAccountsReq.isFetchFromRemote] is set
     * or none are held; a remote read drops deleted accounts and replaces the held list.
     */
    override suspend fun getAccounts(request: TwRepoGetAllAccountsReq): Result<TwRepoGetAllAccountsRes> =
        withContext(dispatcherProvider.compute()) {
            // The remote call, getOrThrow and the mapping all run inside runCatching, so any of
            // their failures comes back as a failed Result.
            runCatching {
                // An empty remote answer leaves memory empty too, so the next call fetches again
                // even with isFetchFromRemote false.
                if (request.isFetchFromRemote || memoryDataSource.accounts.isEmpty()) {
                    // getOrThrow runs before the assignment, so a failed fetch returns a failure
                    // and keeps the list held so far.
                    memoryDataSource.accounts = remoteDataSource.getAllAccount().getOrThrow().accounts
                        .filterNot { it.isDelete }
                        .map {
                            // Only these six fields are kept; getAccountInformation is the call
                            // that maps the full record.
                            TwAccount(
                                accountId = it.accountId,
                                name = it.name,
                                groupId = it.groupId,
                                memberId = it.memberId,
                                accountType = it.accountType?.asTwAccountType(),
                                accountPayType = it.accountPayType?.asTwAccountPayType()
                            )
                        }
                }
                // Returns the held list, whether it was just fetched or held before.
                TwRepoGetAllAccountsRes(accounts = memoryDataSource.accounts)
            }
        }

    override suspend fun createAccount(request: TwRepoCreateAccountReq): Result<Unit> =
        withContext(dispatcherProvider.compute()) {
            // Maps the domain enum onto the request enum case by case; the remote Result is
            // returned as it is.
            val accountInvestType = when (request.accountInvestType) {
                TwRepoCreateAccountReq.AccountInvestType.Money -> TwCreateAccountReq.AccountInvestType.Money
                TwRepoCreateAccountReq.AccountInvestType.FuturesAndOptions -> TwCreateAccountReq.AccountInvestType.FuturesAndOptions
            }
            remoteDataSource.createAccount(TwCreateAccountReq(accountInvestType = accountInvestType, cardSn = request.cardSn))
        }

    override suspend fun getAccountRatio(request: TwRepoGetAccountRatioReq): Result<TwRepoGetAccountRatioRes> =
        withContext(dispatcherProvider.compute()) {
            // The same one-to-one mapping for the seven market types, while dateCount passes
            // through unchanged.
            val marketType = when (request.marketType) {
                TwRepoGetAccountRatioReq.MarketType.StockAndWarrant -> TwGetAccountRatioReq.MarketType.StockAndWarrant
                TwRepoGetAccountRatioReq.MarketType.FuturesAndOptions -> TwGetAccountRatioReq.MarketType.FuturesAndOptions
                TwRepoGetAccountRatioReq.MarketType.Stock -> TwGetAccountRatioReq.MarketType.Stock
                TwRepoGetAccountRatioReq.MarketType.Warrant -> TwGetAccountRatioReq.MarketType.Warrant
                TwRepoGetAccountRatioReq.MarketType.Futures -> TwGetAccountRatioReq.MarketType.Futures
                TwRepoGetAccountRatioReq.MarketType.Options -> TwGetAccountRatioReq.MarketType.Options
                TwRepoGetAccountRatioReq.MarketType.Mix -> TwGetAccountRatioReq.MarketType.Mix
            }
            // Each ratio entry is copied field by field; an empty list stays empty.
            remoteDataSource.getAccountRatio(
                TwGetAccountRatioReq(accountId = request.accountId, marketType = marketType, dateCount = request.dateCount)
            ).map { res ->
                TwRepoGetAccountRatioRes(
                    accountRatioList = res.accountRatioList.map {
                        TwRepoGetAccountRatioRes.AccountRatio(
                            accountId = it.accountId,
                            time = it.time,
                            funds = it.funds,
                            inventoryValues = it.inventoryValues,
                            isWeekend = it.isWeekend,
                            ratio = it.ratio,
                            totalRoi = it.totalRoi
                        )
                    }
                )
            }
        }

    /**
     * Forgets the held accounts and the current account, here and in [TwVirtualSP].
     */
    override suspend fun deleteAll() {
        // After this, getCurrentAccount finds no cached value and no held list. It fetches from
        // the remote source and then looks for an account whose id string equals the emptied
        // stored value.
        memoryDataSource.accounts = emptyList()
        memoryDataSource.currentAccountFlow.resetReplayCache()
        twVirtualSP.currentAccount = ""
    }

    /**
     * An exhaustive when with no else, so a new data enum value stops compilation here until it is
     * mapped.
     */
    private fun DataTwAccountType.asTwAccountType(): TwAccount.AccountType = when (this) {
        DataTwAccountType.All -> TwAccount.AccountType.All
        DataTwAccountType.Credit -> TwAccount.AccountType.Credit
        DataTwAccountType.CreditAndSecurities -> TwAccount.AccountType.CreditAndSecurities
        DataTwAccountType.Futures -> TwAccount.AccountType.Futures
        DataTwAccountType.FuturesAndOptions -> TwAccount.AccountType.FuturesAndOptions
        DataTwAccountType.Money -> TwAccount.AccountType.Money
        DataTwAccountType.MoneyAndCredit -> TwAccount.AccountType.MoneyAndCredit
        DataTwAccountType.Options -> TwAccount.AccountType.Options
        DataTwAccountType.Securities -> TwAccount.AccountType.Securities
        DataTwAccountType.Warrant -> TwAccount.AccountType.Warrant
    }

    /**
     * The same exhaustive mapping for the five pay types.
     */
    private fun DataTwAccountPayType.asTwAccountPayType(): TwAccount.AccountPayType = when (this) {
        DataTwAccountPayType.Free -> TwAccount.AccountPayType.Free
        DataTwAccountPayType.Rent -> TwAccount.AccountPayType.Rent
        DataTwAccountPayType.RentExpired -> TwAccount.AccountPayType.RentExpired
        DataTwAccountPayType.Sports -> TwAccount.AccountPayType.Sports
        DataTwAccountPayType.SportsFreeze -> TwAccount.AccountPayType.SportsFreeze
    }
}
