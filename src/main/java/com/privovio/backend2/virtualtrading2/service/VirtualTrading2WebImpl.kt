/*
 * Implements VirtualTrading2Web for simulated-trading accounts, delegates, deals, inventory,
 * profit and loss, and competitions. Each method moves the call onto the IO dispatcher from the
 * injected DispatcherProvider. It then hands the work to a matching request function, passing this
 * instance and the url. The request function's Result becomes the method's return value, so every
 * override follows the same two steps and none needs a particular call order. The class holds only
 * vals and no mutable state. The dispatcher defaults to DefaultDispatcherProvider, so another
 * provider can be supplied, for example in tests, without touching any method.
 */
package com.privovio.backend2.virtualtrading2.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.virtualtrading2.service.api.createaccount.CreateAccountResponseBody
import com.privovio.backend2.virtualtrading2.service.api.data.competition.ContactInformation
import com.privovio.backend2.virtualtrading2.service.api.getaccount.GetAccountResponseBody
import com.privovio.backend2.virtualtrading2.service.api.getaccountratio.GetAccountRatioResponseBody
import com.privovio.backend2.virtualtrading2.service.api.getallaccount.GetAllAccountResponseBody
import com.privovio.backend2.virtualtrading2.service.api.getattendcompetitioninformation.GetAttendCompetitionInformationResponseBody
import com.privovio.backend2.virtualtrading2.service.api.getbattlecompetition.GetBattleCompetitionResponseBody
import com.privovio.backend2.virtualtrading2.service.api.getcompetitioninformation.GetCompetitionInformationResponseBody
import com.privovio.backend2.virtualtrading2.service.api.getcompetitionranking.GetCompetitionRankingResponseBody
import com.privovio.backend2.virtualtrading2.service.api.getcompetitionregistrationinformation.GetCompetitionRegistrationInformationResponseBody
import com.privovio.backend2.virtualtrading2.service.api.getmycreatecompetition.GetMyCreateCompetitionResponseBody
import com.privovio.backend2.virtualtrading2.service.api.getrecommendcompetition.GetRecommendCompetitionResponseBody
import com.privovio.backend2.virtualtrading2.service.api.registercompetition.RegisterCompetitionResponseBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.createdelegate.CreateDelegateResponseBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.deletedelagate.DeleteDelegateResponseBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.getallsuccessdeal.GetAllSuccessDealResponseBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.getdelegatebyid.GetDelegateByIdResponseBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.gethistoryalldelegate.GetHistoryAllDelegateResponseBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.getinventory.GetAllInventoryResponseBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.getprofitandlosslist.GetProfitAndLossListResponseBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.getsuccessdealbyid.GetSuccessDealByIdResponseBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.gettodayalldelegate.GetTodayAllDelegateResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * 模擬交易 API 實作層
 *
 * @param globalBackend2Manager 統一管理 domain/header info
 * @param service 打後端 request
 * @param dispatcher 作為 IO thread 的 dispatcher
 */
internal class VirtualTrading2WebImpl(
    override val globalBackend2Manager: GlobalBackend2Manager,
    internal val service: VirtualTrading2Service,
    internal val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider,
) : VirtualTrading2Web {

    /**
     * 開戶
     *
     * @param domain 環境
     * @param accountInvestType 類別
     * @param cardSn 卡片 sn
     * @return [Result]
     */
    override suspend fun createAccount(
        domain: String,
        url: String,
        accountInvestType: Int,
        cardSn: Long,
    ): Result<CreateAccountResponseBody> {
        // withContext suspends the caller until the block finishes and returns the block's value,
        // so the Result built by the request function is returned unchanged.
        return withContext(dispatcher.io()) {
            // Inside the withContext lambda, plain this refers to the CoroutineScope, so the
            // labelled this@VirtualTrading2WebImpl is needed to pass the outer instance. Named
            // arguments keep accountInvestType (Int) and cardSn (Long) bound to the right
            // parameters.
            createAccountRequest(
                accountInvestType = accountInvestType,
                cardSn = cardSn,
                virtualTrading2Web = this@VirtualTrading2WebImpl,
                url = url
            )
        }
    }

    /**
     * 創建委託 API
     */
    override suspend fun createTseOtcDelegate(
        domain: String,
        url: String,
        accountId: Long,
        buySellType: Int,
        commodityId: String,
        subsistingType: Int,
        groupId: Long,
        delegatePrice: String,
        delegateVolume: String,
        marketUnit: Int,
        transactionType: Int,
    ): Result<CreateDelegateResponseBody> {
        // Price and volume stay Strings here, and this method neither parses nor checks them, so a
        // value such as "12.5" reaches the request function exactly as the caller wrote it.
        return withContext(dispatcher.io()) {
            // Several of these arguments share a type: buySellType, subsistingType, marketUnit and
            // transactionType are Int, and accountId and groupId are Long. Passing them by name
            // means reordering either parameter list cannot silently swap two of them.
            createTseOtcDelegateRequest(
                accountId = accountId,
                buySellType = buySellType,
                commodityId = commodityId,
                subsistingType = subsistingType,
                groupId = groupId,
                delegatePrice = delegatePrice,
                delegateVolume = delegateVolume,
                marketUnit = marketUnit,
                transactionType = transactionType,
                virtualTrading2Web = this@VirtualTrading2WebImpl,
                url = url
            )
        }
    }

    /**
     * 刪除委託 API
     */
    override suspend fun deleteTseOtcDelegate(
        domain: String,
        url: String,
        accountId: Long,
        groupId: Long,
        delegateId: Long,
    ): Result<DeleteDelegateResponseBody> {
        // If the calling coroutine is cancelled while this block runs, withContext throws
        // CancellationException to the caller instead of returning a Result.
        return withContext(dispatcher.io()) {
            // accountId, groupId and delegateId are all Long, so only the argument names keep a
            // delegate id from being passed where an account id is expected.
            deleteTseOtcDelegateRequest(
                accountId = accountId,
                groupId = groupId,
                delegateId = delegateId,
                virtualTrading2Web = this@VirtualTrading2WebImpl,
                url = url
            )
        }
    }

    /**
     * 取得帳戶資訊
     *
     * @param domain 後端環境
     * @return [Result]
     */
    override suspend fun getAccount(
        domain: String,
        url: String,
        query: String,
    ): Result<GetAccountResponseBody> {
        // The query string is not built, encoded or checked here. An empty query is forwarded as
        // is, and getAccountRequest decides how it is combined with the url.
        return withContext(dispatcher.io()) {
            getAccountRequest(
                query = query,
                virtualTrading2Web = this@VirtualTrading2WebImpl,
                url = url
            )
        }
    }

    /**
     * 取得所有帳戶資訊
     *
     * @param domain 後端環境
     * @param query 要查詢的 query
     * @return [Result]
     */
    override suspend fun getAllAccount(
        domain: String,
        url: String,
        query: String,
    ): Result<GetAllAccountResponseBody> {
        return withContext(dispatcher.io()) {
            // It has the same parameters as getAccount, so the two endpoints differ only in which
            // request function is invoked, not in what is passed.
            getAllAccountRequest(
                query = query,
                virtualTrading2Web = this@VirtualTrading2WebImpl,
                url = url
            )
        }
    }

    /**
     * 取得帳戶勝率
     *
     * @param domain 後端環境
     * @return [Result]
     */
    override suspend fun getAccountRatio(
        domain: String,
        url: String,
        query: String,
    ): Result<GetAccountRatioResponseBody> {
        // This class adds no try/catch, so any exception thrown inside the block is rethrown by
        // withContext to the caller. Only failures that the request function itself turns into a
        // Result come back as a failed Result.
        return withContext(dispatcher.io()) {
            getAccountRatioRequest(
                query = query,
                virtualTrading2Web = this@VirtualTrading2WebImpl,
                url = url
            )
        }
    }

    /**
     * 取得全部歷史委託 API
     */
    override suspend fun getTseOtcHistoryAllDelegate(
        domain: String,
        url: String,
        query: String,
    ): Result<GetHistoryAllDelegateResponseBody> {
        return withContext(dispatcher.io()) {
            // The query and url pass through untouched, and this instance, with its
            // globalBackend2Manager, service and gson members, is handed over as
            // virtualTrading2Web.
            getTseOtcHistoryAllDelegateRequest(
                query = query,
                virtualTrading2Web = this@VirtualTrading2WebImpl,
                url = url
            )
        }
    }

    /**
     * 單筆歷史委託 API
     */
    override suspend fun getTseOtcDelegateById(
        domain: String,
        url: String,
        query: String,
    ): Result<GetDelegateByIdResponseBody> {
        return withContext(dispatcher.io()) {
            // Although this looks up a single delegate, it still takes a free-form query string
            // rather than a typed id, so the caller must already have placed the id in the query.
            getTseOtcDelegateByIdRequest(
                query = query,
                virtualTrading2Web = this@VirtualTrading2WebImpl,
                url = url
            )
        }
    }

    /**
     * 取得今天全部委託 API
     */
    override suspend fun getTseOtcTodayAllDelegate(
        domain: String,
        url: String,
        query: String,
    ): Result<GetTodayAllDelegateResponseBody> {
        // Nothing is cached between calls, so two concurrent calls to this method each run their
        // own withContext block and their own request function invocation.
        return withContext(dispatcher.io()) {
            getTseOtcTodayAllDelegateRequest(
                query = query,
                virtualTrading2Web = this@VirtualTrading2WebImpl,
                url = url
            )
        }
    }

    /**
     * 取得全部成交記錄 API
     */
    override suspend fun getTseOtcAllSuccessDeal(
        domain: String,
        url: String,
        query: String,
    ): Result<GetAllSuccessDealResponseBody> {
        return withContext(dispatcher.io()) {
            // The result type is GetAllSuccessDealResponseBody; the Result wrapper only reaches
            // the caller if the request function returns normally.
            getTseOtcAllSuccessDealRequest(
                query = query,
                virtualTrading2Web = this@VirtualTrading2WebImpl,
                url = url
            )
        }
    }

    /**
     * 單筆成交紀錄 API
     */
    override suspend fun getTseOtcSuccessDealById(
        domain: String,
        url: String,
        query: String,
    ): Result<GetSuccessDealByIdResponseBody> {
        return withContext(dispatcher.io()) {
            // Same shape as getTseOtcDelegateById: a single-record lookup expressed entirely
            // through the query string.
            getTseOtcSuccessDealByIdRequest(
                query = query,
                virtualTrading2Web = this@VirtualTrading2WebImpl,
                url = url
            )
        }
    }

    /**
     * 庫存明細 API
     */
    override suspend fun getTseOtcAllInventory(
        domain: String,
        url: String,
        query: String,
    ): Result<GetAllInventoryResponseBody> {
        return withContext(dispatcher.io()) {
            // The inventory query is forwarded verbatim, so any paging or filtering must already
            // be encoded in it by the caller.
            getTseOtcAllInventoryRequest(
                query = query,
                virtualTrading2Web = this@VirtualTrading2WebImpl,
                url = url
            )
        }
    }

    /**
     * 損益明細 API
     */
    override suspend fun getProfitAndLossList(
        domain: String,
        url: String,
        query: String,
    ): Result<GetProfitAndLossListResponseBody> {
        return withContext(dispatcher.io()) {
            // The request function's name lacks the TseOtc prefix used by the neighbouring calls,
            // but it is invoked with the same three arguments: query, virtualTrading2Web and url.
            getProfitAndLossListRequest(
                query = query,
                virtualTrading2Web = this@VirtualTrading2WebImpl,
                url = url
            )
        }
    }

    /**
     * 報名模擬交易大賽 API
     */
    override suspend fun registerCompetition(
        domain: String,
        url: String,
        groupId: Long,
        contactInformation: List<ContactInformation>,
    ): Result<RegisterCompetitionResponseBody> {
        // The contact list reference is passed straight through without copying or size checks, so
        // an empty list reaches registerCompetitionRequest unchanged.
        return withContext(dispatcher.io()) {
            // groupId and contactInformation are the only request values here, unlike the
            // query-based competition lookups that follow.
            registerCompetitionRequest(
                groupId = groupId,
                contactInformation = contactInformation,
                virtualTrading2Web = this@VirtualTrading2WebImpl,
                url = url
            )
        }
    }

    /**
     * 查詢賽事資訊 API
     */
    override suspend fun getCompetitionInformation(
        domain: String,
        url: String,
        query: String,
    ): Result<GetCompetitionInformationResponseBody> {
        return withContext(dispatcher.io()) {
            // Competition information is fetched with the same IO switch, so calling it from the
            // main thread does not run the request there.
            getCompetitionInformationRequest(
                query = query,
                virtualTrading2Web = this@VirtualTrading2WebImpl,
                url = url
            )
        }
    }

    /**
     * 取得目前報名中賽事 API
     */
    override suspend fun getAttendCompetitionInformation(
        domain: String,
        url: String,
        query: String,
    ): Result<GetAttendCompetitionInformationResponseBody> {
        return withContext(dispatcher.io()) {
            // As with the other lookups, an empty or malformed query is not rejected here;
            // whatever the request function returns is passed back.
            getAttendCompetitionInformationRequest(
                query = query,
                virtualTrading2Web = this@VirtualTrading2WebImpl,
                url = url
            )
        }
    }

    /**
     * 取得我的賽事 API
     */
    override suspend fun getMyCreateCompetition(
        domain: String,
        url: String,
        query: String,
    ): Result<GetMyCreateCompetitionResponseBody> {
        return withContext(dispatcher.io()) {
            // The result type is GetMyCreateCompetitionResponseBody, obtained through
            // getMyCreateCompetitionRequest with the caller's query.
            getMyCreateCompetitionRequest(
                query = query,
                virtualTrading2Web = this@VirtualTrading2WebImpl,
                url = url
            )
        }
    }

    /**
     * 取得賽事推薦 API
     */
    override suspend fun getRecommendCompetition(
        domain: String,
        url: String,
        query: String,
    ): Result<GetRecommendCompetitionResponseBody> {
        return withContext(dispatcher.io()) {
            // Recommendations use the same query-only path, so this method adds no defaults when
            // the query is blank.
            getRecommendCompetitionRequest(
                query = query,
                virtualTrading2Web = this@VirtualTrading2WebImpl,
                url = url
            )
        }
    }

    /**
     * 取得會員當前所對戰的賽事 API
     */
    override suspend fun getBattleCompetition(
        domain: String,
        url: String,
        query: String,
    ): Result<GetBattleCompetitionResponseBody> {
        return withContext(dispatcher.io()) {
            // The battle-competition lookup runs on dispatcher.io() like the rest, so replacing
            // the provider changes the thread for this call too.
            getBattleCompetitionRequest(
                query = query,
                virtualTrading2Web = this@VirtualTrading2WebImpl,
                url = url
            )
        }
    }

    /**
     * 取得賽事排名 API
     */
    override suspend fun getCompetitionRanking(
        domain: String,
        url: String,
        query: String,
    ): Result<GetCompetitionRankingResponseBody> {
        return withContext(dispatcher.io()) {
            // Ranking data is whatever getCompetitionRankingRequest returns; this method neither
            // sorts nor trims it.
            getCompetitionRankingRequest(
                query = query,
                virtualTrading2Web = this@VirtualTrading2WebImpl,
                url = url
            )
        }
    }

    /**
     * 取得報名賽事資訊
     */
    override suspend fun getCompetitionRegistrationInformation(
        domain: String,
        url: String,
        query: String,
    ): Result<GetCompetitionRegistrationInformationResponseBody> {
        return withContext(dispatcher.io()) {
            // Every query-based override in this class follows the same pattern: a
            // withContext(dispatcher.io()) block that calls a request function with query, this
            // instance as virtualTrading2Web, and url.
            getCompetitionRegistrationInformationRequest(
                query = query,
                virtualTrading2Web = this@VirtualTrading2WebImpl,
                url = url
            )
        }
    }
}
