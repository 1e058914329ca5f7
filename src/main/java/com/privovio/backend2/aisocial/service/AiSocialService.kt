/*
 * Declares the Retrofit endpoints of the AI social backend as suspend calls. Each one takes an
 * absolute address through @Url, which overrides the Retrofit base address, and takes the
 * Authorization header value per call. Every call returns a Retrofit Response, so the caller must
 * check the HTTP status and read or convert the body itself. Multi-value inputs such as commkeys
 * are sent as one pre-joined query string. Holdings suggestions work in two steps:
 * createHoldingsSuggestionsJobId yields a job id, and a later GET to an address containing that id
 * returns the raw body.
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
import com.privovio.backend2.aisocial.service.api.stockfluctuation.GetStockFluctuationSummaryResponseBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit creates the implementation in the DI module. Query names are case-sensitive as written,
 * for example "commkeys" versus "stockId".
 */
interface AiSocialService {

    /**
     * 取得商品說明書，提供多個商品的基本內容，跟比較明細。
     *
     * @param url 商品說明書的API網址.
     * @param authorization JWTToken方便權限控制。
     * @param commKeys 商品的代號。
     */
    @GET
    suspend fun getStocksPreferenceInfo(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("type") type: Int,
        @Query("commkeys") commKeys: String
    ): Response<List<GetAiStockPreferenceInfoResponseBody>>

    /**
     * Sends only the type filter, with no stock codes, and receives a list of summaries.
     */
    @GET
    suspend fun getInventoryStockSummaries(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("type") type: Int
    ): Response<List<GetInventoryStockSummariesResponseBody>>

    /**
     * Sends type and stockId as query parameters and returns a single object, not a list.
     */
    @GET
    suspend fun getAiStockInformationOutputTime(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("type") type: Int,
        @Query("stockId") stockId: String
    ): Response<GetAiStockInformationOutputTimeResponseBody>

    /**
     * A POST whose stock id list is serialized as the request body by the Retrofit converter. The
     * response is one wrapper object, not a list.
     */
    @POST
    suspend fun getInvestmentNews(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: List<String>
    ): Response<GetInvestmentNewsResponseBody>

    /**
     * Sends a single commkeys string and no type parameter, unlike getStocksPreferenceInfo.
     */
    @GET
    suspend fun getStockEventSignalSummary(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("commkeys") commKeys: String
    ): Response<List<GetStockEventSignalSummaryResponseBody>>

    /**
     *  取得AI投信建模的訊號
     */
    @GET
    suspend fun getAiStockInformationUrl(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("type") type: Int,
        @Query("stockId") stockId: String
    ): Response<GetAiStockInformationResponseBody>

    /**
     * 建立自有庫存表建議的工作，回傳該job id
     */
    @POST
    suspend fun createHoldingsSuggestionsJobId(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: CreateHoldingsSuggestionsRequestBody
    ): Response<String>

    /**
     *  取得自有庫存表清單
     */
    @GET
    suspend fun getHoldingsSuggestionsByJobId(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<ResponseBody>

    /**
     * Sends only stockId and no type parameter, and returns one summary object.
     */
    @GET
    suspend fun getStockFluctuationSummary(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("stockId") stockId: String
    ): Response<GetStockFluctuationSummaryResponseBody>

    /**
     * 取得AI股票訊號
     *
     * @param url
     * @param authorization
     * @return [ParseAiStockInformationUrlResponseBody]
     */
    @GET
    suspend fun getAiStockInformationFromResponseUrl(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<ParseAiStockInformationUrlResponseBody>
}
