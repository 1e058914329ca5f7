/*
 * Exposes the AI social endpoints as suspend functions that return Kotlin Result instead of a raw
 * Retrofit Response. Most functions take a domain defaulting to the manager's adapter domain and a
 * url defaulting to that domain plus a fixed path. Passing domain redirects only the base, while
 * passing url replaces the whole address. Holdings suggestions need an order:
 * createHoldingsSuggestionsJobId first, then getHoldingsSuggestionsByJobId with the returned id,
 * whose default url embeds that id. getAiStockInformationFromResponseUrl has no default and needs
 * a full address.
 */
package com.privovio.backend2.aisocial.service

import com.privovio.backend2.aisocial.service.api.GetAiStockInformationOutputTimeResponseBody
import com.privovio.backend2.aisocial.service.api.GetAiStockInformationResponseBody
import com.privovio.backend2.aisocial.service.api.GetAiStockPreferenceInfoResponseBody
import com.privovio.backend2.aisocial.service.api.GetInventoryStockSummariesResponseBody
import com.privovio.backend2.aisocial.service.api.GetInvestmentNewsResponseBody
import com.privovio.backend2.aisocial.service.api.GetStockEventSignalSummaryResponseBody
import com.privovio.backend2.aisocial.service.api.ParseAiStockInformationUrlResponseBody
import com.privovio.backend2.aisocial.service.api.holdingsuggestion.CreateHoldingsSuggestionsRequestBody
import com.privovio.backend2.aisocial.service.api.holdingsuggestion.GetHoldingsSuggestionsResponse
import com.privovio.backend2.aisocial.service.api.stockfluctuation.GetStockFluctuationSummaryResponseBody
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager

/**
 * Default arguments live only here, because Kotlin forbids overriding functions from redeclaring
 * them. They are evaluated left to right on each call through this type, so url can use domain and
 * earlier parameters. For example, getHoldingsSuggestionsByJobId("42") with domain D builds D +
 * "AiSocialApp.App/clientpreference/holdingssuggestions/jobs/42". Domain must therefore end with
 * "/", or the path is glued on without a separator.
 */
interface AiSocialWeb {
    /**
     * Default domain expressions read manager.aiSocialSettingAdapter.domain at every call that
     * omits domain, rather than capturing it once. The address used therefore reflects the adapter
     * the manager returns at call time.
     */
    val manager: GlobalBackend2Manager

    /**
     * 批次取得股票商品說明書訊息
     *
     * @param commKeys 股票代號
     * @param domain 自定義環境。
     * @param url 無傳入會自動依照domain拼接。
     * @return Result結果，成功的情況視型態的List<GetAiStockPreferenceInfoResponseBody>商品訊息。
     */
    suspend fun getStocksPreferenceInfo(
        commKeys: List<String>,
        type: Int,
        domain: String = manager.aiSocialSettingAdapter.domain,
        url: String = "${domain}AiSocialApp.App/clientpreference/getstockspreferenceinfo"
    ): Result<List<GetAiStockPreferenceInfoResponseBody>>

    /**
     * 取得自有庫存表清單
     *
     * @param type
     * @param domain 自定義環境。
     * @param url 無傳入會自動依照domain拼接。
     * @return Result結果，成功的情況視型態的List<GetInventoryStockSummariesResponseBody>庫存表清單。
     */
    suspend fun getInventoryStockSummaries(
        type: Int,
        domain: String = manager.aiSocialSettingAdapter.domain,
        url: String = "${domain}AiSocialApp.App/clientpreference/getstocksummaries"
    ): Result<List<GetInventoryStockSummariesResponseBody>>

    /**
     * 取得該商品用智慧機器人建模的訊號結果下一次的回傳訊號產生時間
     *
     * @param stockId 商品代碼
     * @param type
     * @param domain 自定義環境。
     * @param url 無傳入會自動依照domain拼接。
     * @return Result結果，成功的情況視型態的GetAiStockInformationOutputTimeResponseBody商品訊息。
     */
    suspend fun getAiStockInformationOutputTime(
        stockId: String,
        type: Int,
        domain: String = manager.aiSocialSettingAdapter.domain,
        url: String = "${domain}AiSocialApp.App/aistock/outputtime"
    ): Result<GetAiStockInformationOutputTimeResponseBody>

    /**
     * 取得股票的投資新聞。
     *
     * @param stockIds
     * @param domain 自定義環境。
     * @param url 無傳入會自動依照domain拼接。
     * @return Result結果，成功的情況為List<GetInvestmentNewsResponseBody.InvestmentNews>。
     */
    suspend fun getInvestmentNews(
        stockIds: List<String>,
        domain: String = manager.aiSocialSettingAdapter.domain,
        url: String = "${domain}AiSocialApp.App/news/message"
    ): Result<List<GetInvestmentNewsResponseBody.InvestmentNews>>

    /**
     * 取得個股的事件訊號摘要。
     * @param commKeys 商品的代號。
     */
    suspend fun getStockEventSignalSummary(
        commKeys: List<String>,
        domain: String = manager.aiSocialSettingAdapter.domain,
        url: String = "${domain}AiSocialApp.App/clientpreference/getstockeventsignalsummary"
    ): Result<List<GetStockEventSignalSummaryResponseBody>>

    /**
     * 取得AI投信建模的訊號
     *
     * @param stockId
     * @param type
     * @param domain 環境
     * @return AI投信建模的訊號
     */
    suspend fun getAiStockInformationUrl(
        stockId: String,
        type: Int,
        domain: String = manager.aiSocialSettingAdapter.domain,
        url: String = "${domain}AiSocialApp.App/aistock/signedurl"
    ): Result<GetAiStockInformationResponseBody>

    /**
     * 建立自有庫存表建議的工作
     *
     * @param request 建立工作的內容。
     * @return Result結果，成功的情況回傳該job id
     */
    suspend fun createHoldingsSuggestionsJobId(
        request: CreateHoldingsSuggestionsRequestBody,
        domain: String = manager.aiSocialSettingAdapter.domain,
        url: String = "${domain}AiSocialApp.App/clientpreference/holdingssuggestions/jobs"
    ): Result<String>

    /**
     *  取得自有庫存表清單
     *
     * @param jobId 利用api： createHoldingsSuggestionsJobId 獲取
     * @return [GetHoldingsSuggestionsResponse]
     */
    suspend fun getHoldingsSuggestionsByJobId(
        jobId: String,
        domain: String = manager.aiSocialSettingAdapter.domain,
        url: String = "${domain}AiSocialApp.App/clientpreference/holdingssuggestions/jobs/$jobId"
    ): Result<GetHoldingsSuggestionsResponse>


    /**
     * 取得股票簡述
     *
     * @param stockId 股票代號
     * @param domain 自定義環境。
     * @param url 無傳入會自動依照domain拼接。
     * @return Result結果，成功的情況視型態的GetStockFluctuationSummaryResponseBody商品訊息。
     */
    suspend fun getStockFluctuationSummary(
        stockId: String,
        domain: String = manager.aiSocialSettingAdapter.domain,
        url: String = "${domain}AiSocialApp.App/stockfluctuationsummary/getsummary"
    ): Result<GetStockFluctuationSummaryResponseBody>

    /**
     * 取得AI股票訊號
     *
     * @param url
     * @return [ParseAiStockInformationUrlResponseBody]
     */
    suspend fun getAiStockInformationFromResponseUrl(
        url: String,
    ): Result<ParseAiStockInformationUrlResponseBody>
}
