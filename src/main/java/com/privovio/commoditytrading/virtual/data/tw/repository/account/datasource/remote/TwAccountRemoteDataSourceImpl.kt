/*
 * Fetches account data from the injected virtual-trading web client and turns raw response fields
 * into this module's data models, each result wrapped in a Result. Each public method switches to
 * the dispatcher's compute context, sends a query string built from its arguments, unwraps the
 * response with getOrThrow, and maps nullable strings into enums and BigDecimals. Only the two
 * constructor dependencies are held, so the methods share no changing state and can be called in
 * any order. The top-level AccountType mapper is shared by the list and the single-account
 * conversions.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote

import com.privovio.backend2.virtualtrading2.service.VirtualTrading2Web
import com.privovio.backend2.virtualtrading2.service.api.data.account.AccountType
import com.privovio.backend2.virtualtrading2.service.api.data.account.response.AccountInfo
import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwAccountPayType
import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwAccountType
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.create.data.TwCreateAccountReq
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.getaccountinformation.data.DataTwAccountInformation
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.getall.data.TwGetAllAccountsRes
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.getratio.data.TwGetAccountRatioReq
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.getratio.data.TwGetAccountRatioRes
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider

import kotlinx.coroutines.withContext

/**
 * The dispatcher is injectable so that callers can choose where the mapping work runs; it defaults
 * to DefaultDispatcherProvider.
 */
internal class TwAccountRemoteDataSourceImpl(
    private val virtualTradingWeb: VirtualTrading2Web,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwAccountRemoteDataSource {

    override suspend fun getAllAccount(): Result<TwGetAllAccountsRes> = withContext(dispatcherProvider.compute()) {
        try {
            // getOrThrow turns a failed web Result into an exception, so that the catch below
            // returns it as Result.failure.
            val res = virtualTradingWeb.getAllAccount(
                query = "{ allAccountInfo { account name groupId memberId accountPayType accountType isDelete } }"
            ).getOrThrow()

            // A null content or list gives an empty account list rather than a failure.
            val accounts = res.content?.allAccountInfo?.map { account ->
                TwGetAllAccountsRes.Account(
                    accountId = account.accountId ?: 0,
                    name = account.name ?: "",
                    groupId = account.groupId ?: 0,
                    memberId = account.memberId ?: 0,
                    accountType = account.accountType
                        ?.let { AccountType.valueOf(it) }
                        .asDataTwAccountType(),
                    accountPayType = account.accountPayType?.let { DataTwAccountPayType.valueOf(it) },
                    isDelete = account.isDelete ?: true
                )
            } ?: emptyList()

            Result.success(
                TwGetAllAccountsRes(
                    accounts = accounts
                )
            )
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    /**
     * 產生一個新帳號
     */
    override suspend fun createAccount(request: TwCreateAccountReq): Result<Unit> = withContext(dispatcherProvider.compute()) {
        try {
            // Only the invest type's code and cardSn are sent, and the response body is discarded.
            virtualTradingWeb.createAccount(
                accountInvestType = request.accountInvestType.code,
                cardSn = request.cardSn
            ).getOrThrow()

            Result.success(Unit)
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    override suspend fun getAccountRatio(request: TwGetAccountRatioReq): Result<TwGetAccountRatioRes> = withContext(dispatcherProvider.compute()) {
        try {
            // Request values are interpolated straight into the query text, so accountId 5 with
            // dateCount 30 yields accountRatios(accountId: 5, mkType: <code>, dateCount: 30).
            val query = "{ accountRatios(accountId: ${request.accountId}, mkType: ${request.marketType.code}, dateCount: ${request.dateCount}) { account dataDe funds inventoryValues isWeekend ratio totalROI } }"
            val res = virtualTradingWeb.getAccountRatio(
                query = query
            ).getOrThrow()

            // For example, funds "abc" becomes null and inventoryValues "12.5" becomes 12.5.
            val accountRatios = res.content?.accountRatios?.map { ratio ->
                TwGetAccountRatioRes.AccountRatio(
                    accountId = ratio.accountId,
                    time = ratio.time,
                    funds = ratio.funds?.toBigDecimalOrNull(),
                    inventoryValues = ratio.inventoryValues?.toBigDecimalOrNull(),
                    isWeekend = ratio.isWeekend,
                    ratio = ratio.roi?.toBigDecimal(),
                    totalRoi = ratio.totalRoi?.toBigDecimalOrNull(),
                )
            } ?: emptyList()

            Result.success(
                TwGetAccountRatioRes(
                    accountRatioList = accountRatios
                )
            )
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    override suspend fun getAccountInformation(
        accountId: Long
    ): Result<DataTwAccountInformation> = withContext(dispatcherProvider.compute()) {
        // This method has no try/catch, so any failure from the web call stays inside its returned
        // Result.
        val query = "query { accountInfo(accountId: ${accountId}) { account name groupId memberId defaultFunds funds needFee needTax canWatch isDefault isDelete accountType createTime updateTime viewTime accountPayType maxReadSn isEmail avgMonthOrderCount totalPunishment tradedWarrantDate extendFunds stockIncomeLoss warrantIncomeLoss tmxIncomeLoss optIncomeLoss borrowFunds borrowLimit } }"
        val result = virtualTradingWeb.getAccount(
            query = query
        )

        // Result.map does not catch exceptions from its transform, so an unknown accountType or
        // accountPayType name throws out of this method instead of becoming a failure; a null
        // content yields an information object whose fields are all null.
        result.map { it.content?.accountInfo.asDataTwAccountInformation() }
    }

    /**
     * 轉換成對內的帳戶資料
     *
     * @receiver [AccountInfo]
     *
     * @return 對內帳戶資料
     */
    private fun AccountInfo?.asDataTwAccountInformation(): DataTwAccountInformation  {
        // Every field goes through the safe-call on this, so a null receiver still yields an
        // instance with all fields null instead of throwing.
        return DataTwAccountInformation(
            accountId = this?.accountId,
            name = this?.name,
            groupId = this?.groupId,
            memberId = this?.memberId,
            defaultFunds = this?.defaultFunds?.toBigDecimalOrNull(),
            funds = this?.funds?.toBigDecimalOrNull(),
            isNeedFee = this?.isNeedFee,
            isNeedTax = this?.isNeedTax,
            canWatch = this?.canWatch,
            isDefault = this?.isDefault,
            isDelete = this?.isDelete,
            accountType = this?.accountType
                ?.let{AccountType.valueOf(it)}
                .asDataTwAccountType(),
            createTime = this?.createTime,
            updateTime = this?.updateTime,
            viewTime = this?.viewTime,
            accountPayType = this?.accountPayType?.let {
                DataTwAccountPayType.valueOf(it)
            },
            maxReadSn = this?.maxReadSn,
            isEmail = this?.isEmail,
            averageTradingCountInMonth = this?.averageTradingCountInMonth,
            totalPunishment = this?.totalPunishment,
            tradedWarrantTime = this?.tradedWarrantTime,
            extendFunds = this?.extendFunds?.toBigDecimalOrNull(),
            stockIncomeLoss = this?.stockIncomeLoss?.toBigDecimalOrNull(),
            warrantIncomeLoss = this?.warrantIncomeLoss?.toBigDecimalOrNull(),
            futureIncomeLoss = this?.futureIncomeLoss?.toBigDecimalOrNull(),
            optionIncomeLoss = this?.optionIncomeLoss?.toBigDecimalOrNull(),
            borrowFunds = this?.borrowFunds?.toBigDecimalOrNull(),
            borrowLimit = this?.borrowLimit?.toBigDecimalOrNull()
        )
    }
}

/**
 * 轉換成資料形象
 *
 * @receiver [AccountType]
 *
 * @return [DataTwAccountType]?
 */
internal fun AccountType?.asDataTwAccountType(): DataTwAccountType? = when (this) {
    // The else branch maps a null receiver to null; some names change here, for example
    // MoneyAndCreditAndWarrant becomes CreditAndSecurities and MoneyAndWarrant becomes Securities.
    AccountType.Money -> DataTwAccountType.Money
    AccountType.MoneyAndCredit -> DataTwAccountType.MoneyAndCredit
    AccountType.Future -> DataTwAccountType.Futures
    AccountType.MoneyAndCreditAndWarrant -> DataTwAccountType.CreditAndSecurities
    AccountType.Option -> DataTwAccountType.Options
    AccountType.FutureAndOption -> DataTwAccountType.FuturesAndOptions
    AccountType.MoneyAndWarrant -> DataTwAccountType.Securities
    AccountType.All -> DataTwAccountType.All
    AccountType.Credit -> DataTwAccountType.Credit
    AccountType.Warrant -> DataTwAccountType.Warrant
    else -> null
}
