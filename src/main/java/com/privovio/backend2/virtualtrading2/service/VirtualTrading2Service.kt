/*
 * Declares the Retrofit calls of the virtual trading service: creating and reading accounts,
 * TseOtc delegates, inventory, deals, profit and loss, and competitions. Every method has the same
 * shape: a url chosen by the caller, an Authorization header string and a request object
 * serialized by the Retrofit instance's converter. Each returns Response rather than the bare
 * body, so an HTTP error status arrives as a Response to inspect, while a network failure is
 * thrown from the suspend call. All methods carry RecordApi.
 */
package com.privovio.backend2.virtualtrading2.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.virtualtrading2.service.api.createaccount.CreateAccountRequestBody
import com.privovio.backend2.virtualtrading2.service.api.createaccount.CreateAccountResponseBody
import com.privovio.backend2.virtualtrading2.service.api.getaccount.GetAccountRequestBody
import com.privovio.backend2.virtualtrading2.service.api.getaccount.GetAccountResponseBody
import com.privovio.backend2.virtualtrading2.service.api.getaccountratio.GetAccountRatioRequestBody
import com.privovio.backend2.virtualtrading2.service.api.getaccountratio.GetAccountRatioResponseBody
import com.privovio.backend2.virtualtrading2.service.api.getallaccount.GetAllAccountRequestBody
import com.privovio.backend2.virtualtrading2.service.api.getallaccount.GetAllAccountResponseBody
import com.privovio.backend2.virtualtrading2.service.api.getattendcompetitioninformation.GetAttendCompetitionInformationRequestBody
import com.privovio.backend2.virtualtrading2.service.api.getattendcompetitioninformation.GetAttendCompetitionInformationResponseBody
import com.privovio.backend2.virtualtrading2.service.api.getbattlecompetition.GetBattleCompetitionRequestBody
import com.privovio.backend2.virtualtrading2.service.api.getbattlecompetition.GetBattleCompetitionResponseBody
import com.privovio.backend2.virtualtrading2.service.api.getcompetitioninformation.GetCompetitionInformationRequestBody
import com.privovio.backend2.virtualtrading2.service.api.getcompetitioninformation.GetCompetitionInformationResponseBody
import com.privovio.backend2.virtualtrading2.service.api.getcompetitionranking.GetCompetitionRankingRequestBody
import com.privovio.backend2.virtualtrading2.service.api.getcompetitionranking.GetCompetitionRankingResponseBody
import com.privovio.backend2.virtualtrading2.service.api.getcompetitionregistrationinformation.GetCompetitionRegistrationInformationRequestBody
import com.privovio.backend2.virtualtrading2.service.api.getcompetitionregistrationinformation.GetCompetitionRegistrationInformationResponseBody
import com.privovio.backend2.virtualtrading2.service.api.getmycreatecompetition.GetMyCreateCompetitionRequestBody
import com.privovio.backend2.virtualtrading2.service.api.getmycreatecompetition.GetMyCreateCompetitionResponseBody
import com.privovio.backend2.virtualtrading2.service.api.getrecommendcompetition.GetRecommendCompetitionRequestBody
import com.privovio.backend2.virtualtrading2.service.api.getrecommendcompetition.GetRecommendCompetitionResponseBody
import com.privovio.backend2.virtualtrading2.service.api.registercompetition.RegisterCompetitionRequestBody
import com.privovio.backend2.virtualtrading2.service.api.registercompetition.RegisterCompetitionResponseBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.createdelegate.CreateDelegateRequestBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.createdelegate.CreateDelegateResponseBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.deletedelagate.DeleteDelegateRequestBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.deletedelagate.DeleteDelegateResponseBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.getallsuccessdeal.GetAllSuccessDealRequestBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.getallsuccessdeal.GetAllSuccessDealResponseBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.getdelegatebyid.GetDelegateByIdRequestBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.getdelegatebyid.GetDelegateByIdResponseBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.gethistoryalldelegate.GetHistoryAllDelegateRequestBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.gethistoryalldelegate.GetHistoryAllDelegateResponseBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.getinventory.GetAllInventoryRequestBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.getinventory.GetAllInventoryResponseBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.getprofitandlosslist.GetProfitAndLossListRequestBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.getprofitandlosslist.GetProfitAndLossListResponseBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.getsuccessdealbyid.GetSuccessDealByIdRequestBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.getsuccessdealbyid.GetSuccessDealByIdResponseBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.gettodayalldelegate.GetTodayAllDelegateRequestBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.gettodayalldelegate.GetTodayAllDelegateResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 模擬交易 api: every call is a POST to the url [VirtualTrading2Web] builds (the GraphQL ones
 * carry their query in the body).
 */
interface VirtualTrading2Service {

    /**
     * Sends a CreateAccountRequestBody. The CreateAccountResponseBody comes back unchecked inside
     * the Response, so the caller decides what a non-success status means.
     */
    @POST
    @RecordApi
    suspend fun createAccount(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: CreateAccountRequestBody
    ): Response<CreateAccountResponseBody>

    /**
     * Reads one account, selected by what GetAccountRequestBody carries. The reply is
     * GetAccountResponseBody wrapped in Response.
     */
    @POST
    @RecordApi
    suspend fun getAccount(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetAccountRequestBody
    ): Response<GetAccountResponseBody>

    /**
     * Reads account ratio data. Although it only reads, it is a POST, so its parameters travel in
     * the request body.
     */
    @POST
    @RecordApi
    suspend fun getAccountRatio(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetAccountRatioRequestBody
    ): Response<GetAccountRatioResponseBody>

    /**
     * Reads every account. The body parameter is non-null, so a GetAllAccountRequestBody is always
     * sent even when it carries few fields.
     */
    @POST
    @RecordApi
    suspend fun getAllAccount(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetAllAccountRequestBody
    ): Response<GetAllAccountResponseBody>

    /**
     * Creates a TseOtc delegate from CreateDelegateRequestBody. The HTTP status and the
     * CreateDelegateResponseBody both come back in the Response.
     */
    @POST
    @RecordApi
    suspend fun createTseOtcDelegate(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: CreateDelegateRequestBody
    ): Response<CreateDelegateResponseBody>

    /**
     * Deletes the TseOtc delegate named in DeleteDelegateRequestBody and answers with
     * DeleteDelegateResponseBody.
     */
    @POST
    @RecordApi
    suspend fun deleteTseOtcDelegate(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: DeleteDelegateRequestBody
    ): Response<DeleteDelegateResponseBody>

    /**
     * Reads the whole TseOtc inventory. Its request type is GetAllInventoryRequestBody from the
     * getinventory package.
     */
    @POST
    @RecordApi
    suspend fun getTseOtcAllInventory(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetAllInventoryRequestBody
    ): Response<GetAllInventoryResponseBody>

    /**
     * Reads the successful TseOtc deals selected by GetAllSuccessDealRequestBody, all in one
     * response.
     */
    @POST
    @RecordApi
    suspend fun getTseOtcAllSuccessDeal(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetAllSuccessDealRequestBody
    ): Response<GetAllSuccessDealResponseBody>

    @POST
    @RecordApi
    suspend fun getTseOtcSuccessDealById(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body requestBody: GetSuccessDealByIdRequestBody
    ): Response<GetSuccessDealByIdResponseBody>

    /**
     * Reads one delegate by id; it is the single-item counterpart of the two delegate list calls
     * that follow.
     */
    @POST
    @RecordApi
    suspend fun getTseOtcDelegateById(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetDelegateByIdRequestBody
    ): Response<GetDelegateByIdResponseBody>

    /**
     * Reads historical delegates as GetHistoryAllDelegateRequestBody selects them, through a
     * separate url from the other delegate list call.
     */
    @POST
    @RecordApi
    suspend fun getTseOtcHistoryAllDelegate(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetHistoryAllDelegateRequestBody
    ): Response<GetHistoryAllDelegateResponseBody>

    /**
     * Reads the delegates listed by GetTodayAllDelegateRequestBody. As with
     * getTseOtcSuccessDealById, the body parameter is named requestBody.
     */
    @POST
    @RecordApi
    suspend fun getTseOtcTodayAllDelegate(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body requestBody: GetTodayAllDelegateRequestBody
    ): Response<GetTodayAllDelegateResponseBody>

    /**
     * Reads the profit and loss list. Its request and response types come from the tseotc package,
     * although the method name has no TseOtc prefix.
     */
    @POST
    @RecordApi
    suspend fun getProfitAndLossList(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetProfitAndLossListRequestBody
    ): Response<GetProfitAndLossListResponseBody>

    /**
     * Sends a RegisterCompetitionRequestBody and returns RegisterCompetitionResponseBody. Its body
     * parameter is also named requestBody.
     */
    @POST
    @RecordApi
    suspend fun registerCompetition(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body requestBody: RegisterCompetitionRequestBody
    ): Response<RegisterCompetitionResponseBody>

    /**
     * Reads competition information as GetCompetitionInformationRequestBody selects it.
     */
    @POST
    @RecordApi
    suspend fun getCompetitionInformation(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetCompetitionInformationRequestBody
    ): Response<GetCompetitionInformationResponseBody>

    /**
     * Reads information on attended competitions through its own request and response types, kept
     * apart from getCompetitionInformation.
     */
    @POST
    @RecordApi
    suspend fun getAttendCompetitionInformation(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetAttendCompetitionInformationRequestBody
    ): Response<GetAttendCompetitionInformationResponseBody>

    /**
     * Reads the competitions returned for GetMyCreateCompetitionRequestBody. The same bearer
     * header accompanies it as for every call here.
     */
    @POST
    @RecordApi
    suspend fun getMyCreateCompetition(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetMyCreateCompetitionRequestBody
    ): Response<GetMyCreateCompetitionResponseBody>

    /**
     * Reads recommended competitions as selected by GetRecommendCompetitionRequestBody.
     */
    @POST
    @RecordApi
    suspend fun getRecommendCompetition(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetRecommendCompetitionRequestBody
    ): Response<GetRecommendCompetitionResponseBody>

    /**
     * Reads battle competitions as selected by GetBattleCompetitionRequestBody.
     */
    @POST
    @RecordApi
    suspend fun getBattleCompetition(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetBattleCompetitionRequestBody
    ): Response<GetBattleCompetitionResponseBody>

    /**
     * Reads a competition ranking as selected by GetCompetitionRankingRequestBody. Like every call
     * here, an error status is left in the Response for the caller.
     */
    @POST
    @RecordApi
    suspend fun getCompetitionRanking(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetCompetitionRankingRequestBody
    ): Response<GetCompetitionRankingResponseBody>

    /**
     * Reads competition registration information. Its request and response types are separate from
     * those of registerCompetition.
     */
    @POST
    @RecordApi
    suspend fun getCompetitionRegistrationInformation(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetCompetitionRegistrationInformationRequestBody
    ): Response<GetCompetitionRegistrationInformationResponseBody>
}
