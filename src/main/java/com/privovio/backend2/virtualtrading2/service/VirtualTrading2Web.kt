/*
 * Declares a suspending client contract for a virtual trading backend that covers accounts, TseOtc
 * orders, deals, inventory and profit and loss, and competitions. Each call takes its host from
 * the setting adapter reached through globalBackend2Manager and appends a fixed service path. Each
 * call then returns a Result that wraps one typed response body. Read-style calls send a query
 * string built by the caller to one of three graphql endpoints: account-api, trading-api or
 * competition-api. Four calls take typed fields and target their own paths instead: creating an
 * account, placing a TseOtc order, cancelling one and registering for a competition.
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

/**
 * Kotlin evaluates these default arguments on every call, in parameter order, so each url default
 * uses the domain that was actually passed. Overriding only domain moves the default path to the
 * new host. Passing url directly means domain is not used at all. The path is joined to the domain
 * with no separator, so a domain of "x/" gives "x/trading-api/graphql", and a domain with no
 * trailing slash is joined straight onto the path. Required arguments such as query, accountId or
 * groupId come after the defaulted domain and url, so callers must pass them by name, for example
 * getAccount(query = q). Implementations inherit these defaults, and Kotlin does not let an
 * override declare them again. registerCompetition sends an empty contact list unless the caller
 * supplies one.
 */
interface VirtualTrading2Web {

    /**
     * Every default domain in this interface reads virtualTrading2SettingAdapter.domain through
     * this manager. Because defaults are re-evaluated on each call that omits domain, a change in
     * the adapter's domain value applies to the next such request without rebuilding the
     * implementation. As an abstract property, it must be provided by every implementation, and
     * its value is read whenever a call falls back to its default host.
     */
    val globalBackend2Manager: GlobalBackend2Manager

    /**
     * 取得帳戶
     */
    suspend fun getAccount(
        domain: String = globalBackend2Manager.virtualTrading2SettingAdapter.domain,
        url: String = "${domain}account-api/graphql",
        query: String
    ): Result<GetAccountResponseBody>

    /**
     * 取得報酬率
     */
    suspend fun getAccountRatio(
        domain: String = globalBackend2Manager.virtualTrading2SettingAdapter.domain,
        url: String = "${domain}account-api/graphql",
        query: String
    ): Result<GetAccountRatioResponseBody>

    /**
     * 取得全部帳戶
     */
    suspend fun getAllAccount(
        domain: String = globalBackend2Manager.virtualTrading2SettingAdapter.domain,
        url: String = "${domain}account-api/graphql",
        query: String
    ): Result<GetAllAccountResponseBody>

    /**
     * 建立帳號
     */
    suspend fun createAccount(
        domain: String = globalBackend2Manager.virtualTrading2SettingAdapter.domain,
        url: String = "${domain}account-api/Account",
        accountInvestType: Int,
        cardSn: Long,
    ): Result<CreateAccountResponseBody>

    /**
     * 取得所有庫存
     */
    suspend fun getTseOtcAllInventory(
        domain: String = globalBackend2Manager.virtualTrading2SettingAdapter.domain,
        url: String = "${domain}trading-api/graphql",
        query: String
    ): Result<GetAllInventoryResponseBody>

    /**
     * 證券下單
     */
    suspend fun createTseOtcDelegate(
        domain: String = globalBackend2Manager.virtualTrading2SettingAdapter.domain,
        url: String = "${domain}trading-api/Trading/TseOtc/NewOrder",
        accountId: Long,
        buySellType: Int,
        commodityId: String,
        subsistingType: Int,
        groupId: Long,
        delegatePrice: String,
        delegateVolume: String,
        marketUnit: Int,
        transactionType: Int
    ): Result<CreateDelegateResponseBody>

    /**
     * 取得所有成交回報
     */
    suspend fun getTseOtcAllSuccessDeal(
        domain: String = globalBackend2Manager.virtualTrading2SettingAdapter.domain,
        url: String = "${domain}trading-api/graphql",
        query: String
    ): Result<GetAllSuccessDealResponseBody>

    /**
     * 取歷史委託
     */
    suspend fun getTseOtcHistoryAllDelegate(
        domain: String = globalBackend2Manager.virtualTrading2SettingAdapter.domain,
        url: String = "${domain}trading-api/graphql",
        query: String
    ): Result<GetHistoryAllDelegateResponseBody>

    /**
     * 取本日所有委託
     */
    suspend fun getTseOtcTodayAllDelegate(
        domain: String = globalBackend2Manager.virtualTrading2SettingAdapter.domain,
        url: String = "${domain}trading-api/graphql",
        query: String
    ): Result<GetTodayAllDelegateResponseBody>

    /**
     * 取成交
     */
    suspend fun getTseOtcSuccessDealById(
        domain: String = globalBackend2Manager.virtualTrading2SettingAdapter.domain,
        url: String = "${domain}trading-api/graphql",
        query: String
    ): Result<GetSuccessDealByIdResponseBody>

    /**
     * 取得委託查詢
     */
    suspend fun getTseOtcDelegateById(
        domain: String = globalBackend2Manager.virtualTrading2SettingAdapter.domain,
        url: String = "${domain}trading-api/graphql",
        query: String
    ): Result<GetDelegateByIdResponseBody>

    /**
     * 取得個股損益列表
     */
    suspend fun getProfitAndLossList(
        domain: String = globalBackend2Manager.virtualTrading2SettingAdapter.domain,
        url: String = "${domain}trading-api/graphql",
        query: String
    ): Result<GetProfitAndLossListResponseBody>

    /**
     * 註冊競賽
     */
    suspend fun registerCompetition(
        domain: String = globalBackend2Manager.virtualTrading2SettingAdapter.domain,
        url: String = "${domain}competition-api/Competition/register",
        groupId: Long,
        contactInformation: List<ContactInformation> = emptyList(),
    ): Result<RegisterCompetitionResponseBody>

    /**
     * 撤單
     */
    suspend fun deleteTseOtcDelegate(
        domain: String = globalBackend2Manager.virtualTrading2SettingAdapter.domain,
        url: String = "${domain}trading-api/Trading/TseOtc/CancelOrder",
        accountId: Long,
        groupId: Long,
        delegateId: Long
    ): Result<DeleteDelegateResponseBody>

    /**
     * 取得可參加競賽資訊
     */
    suspend fun getAttendCompetitionInformation(
        domain: String = globalBackend2Manager.virtualTrading2SettingAdapter.domain,
        url: String = "${domain}competition-api/graphql",
        query: String
    ):Result<GetAttendCompetitionInformationResponseBody>

    /**
     * 取得推薦競賽
     */
    suspend fun getRecommendCompetition(
        domain: String = globalBackend2Manager.virtualTrading2SettingAdapter.domain,
        url: String = "${domain}competition-api/graphql",
        query: String
    ):Result<GetRecommendCompetitionResponseBody>

    /**
     * 取得我創建的競賽
     */
    suspend fun getMyCreateCompetition(
        domain: String = globalBackend2Manager.virtualTrading2SettingAdapter.domain,
        url: String = "${domain}competition-api/graphql",
        query: String
    ):Result<GetMyCreateCompetitionResponseBody>

    /**
     * 取得對賽資格査詢
     */
    suspend fun getBattleCompetition(
        domain: String = globalBackend2Manager.virtualTrading2SettingAdapter.domain,
        url: String = "${domain}competition-api/graphql",
        query: String
    ): Result<GetBattleCompetitionResponseBody>

    /**
     * 取得競賽資訊
     */
    suspend fun getCompetitionInformation(
        domain: String = globalBackend2Manager.virtualTrading2SettingAdapter.domain,
        url: String = "${domain}competition-api/graphql",
        query: String
    ): Result<GetCompetitionInformationResponseBody>

    /**
     * 取得競賽報名資料
     */
    suspend fun getCompetitionRegistrationInformation(
        domain: String = globalBackend2Manager.virtualTrading2SettingAdapter.domain,
        url: String = "${domain}competition-api/graphql",
        query: String
    ): Result<GetCompetitionRegistrationInformationResponseBody>

    /**
     * 取得競賽排名
     */
    suspend fun getCompetitionRanking(
        domain: String = globalBackend2Manager.virtualTrading2SettingAdapter.domain,
        url: String = "${domain}competition-api/graphql",
        query: String
    ): Result<GetCompetitionRankingResponseBody>
}
