/*
 * Every helper takes the endpoint's arguments, then the VirtualTrading2WebImpl instance, then the
 * URL. Most pass their arguments in the same order to an impl-side call, with the URL moved last.
 * The last five do the request inline inside with(virtualTrading2Web): they wrap the query in its
 * request body, build a bearer header from the current access token, call the service and check
 * the response with gson. runCatching turns any exception from those steps into a failed Result.
 * No helper keeps state between calls.
 */
package com.privovio.backend2.virtualtrading2.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.virtualtrading2.service.api.data.competition.ContactInformation
import com.privovio.backend2.virtualtrading2.service.api.getcompetitionranking.GetCompetitionRankingRequestBody
import com.privovio.backend2.virtualtrading2.service.api.getcompetitionregistrationinformation.GetCompetitionRegistrationInformationRequestBody
import com.privovio.backend2.virtualtrading2.service.api.getmycreatecompetition.GetMyCreateCompetitionRequestBody
import com.privovio.backend2.virtualtrading2.service.api.getrecommendcompetition.GetRecommendCompetitionRequestBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.getprofitandlosslist.GetProfitAndLossListRequestBody

/*
 * The request helpers VirtualTrading2WebImpl calls, one per endpoint, each on the implementation's
 * service, gson and token. The positional calls below reach the implementation's extension
 * helpers, not its members of the same name.
 */

internal suspend fun createAccountRequest(accountInvestType: Int, cardSn: Long, virtualTrading2Web: VirtualTrading2WebImpl, url: String) =
    virtualTrading2Web.createAccount(accountInvestType, cardSn, url)

/**
 * All nine order fields and the URL are passed by position, and several share a type (four Ints,
 * two Longs, three Strings). Swapping two of the same type still compiles but silently sends the
 * wrong value.
 */
internal suspend fun createTseOtcDelegateRequest(
    accountId: Long,
    buySellType: Int,
    commodityId: String,
    subsistingType: Int,
    groupId: Long,
    delegatePrice: String,
    delegateVolume: String,
    marketUnit: Int,
    transactionType: Int,
    virtualTrading2Web: VirtualTrading2WebImpl,
    url: String
) = virtualTrading2Web.createTseOtcDelegate(
    accountId, buySellType, commodityId, subsistingType, groupId, delegatePrice, delegateVolume, marketUnit, transactionType, url
)

/**
 * accountId, groupId and delegateId are all Long and passed by position. Their order here must
 * match the impl-side helper's, or the request names the wrong account, group or delegate.
 */
internal suspend fun deleteTseOtcDelegateRequest(accountId: Long, groupId: Long, delegateId: Long, virtualTrading2Web: VirtualTrading2WebImpl, url: String) =
    virtualTrading2Web.deleteTseOtcDelegate(accountId, groupId, delegateId, url)

/**
 * The query-only helpers from here on pass the GraphQL query text and URL through unchanged; an
 * empty or malformed query is not checked here.
 */
internal suspend fun getAccountRequest(query: String, virtualTrading2Web: VirtualTrading2WebImpl, url: String) =
    virtualTrading2Web.getAccount(query, url)

internal suspend fun getAllAccountRequest(query: String, virtualTrading2Web: VirtualTrading2WebImpl, url: String) =
    virtualTrading2Web.getAllAccountResult(query, url)

internal suspend fun getAccountRatioRequest(query: String, virtualTrading2Web: VirtualTrading2WebImpl, url: String) =
    virtualTrading2Web.getAccountRatioResult(query, url)

internal suspend fun getTseOtcHistoryAllDelegateRequest(query: String, virtualTrading2Web: VirtualTrading2WebImpl, url: String) =
    virtualTrading2Web.getTseOtcHistoryAllDelegate(query, url)

internal suspend fun getTseOtcDelegateByIdRequest(query: String, virtualTrading2Web: VirtualTrading2WebImpl, url: String) =
    virtualTrading2Web.getTseOtcDelegateById(query, url)

internal suspend fun getTseOtcTodayAllDelegateRequest(query: String, virtualTrading2Web: VirtualTrading2WebImpl, url: String) =
    virtualTrading2Web.getTseOtcTodayAllDelegateResult(query, url)

internal suspend fun getTseOtcAllSuccessDealRequest(query: String, virtualTrading2Web: VirtualTrading2WebImpl, url: String) =
    virtualTrading2Web.getTseOtcAllSuccessDeal(query, url)

internal suspend fun getTseOtcSuccessDealByIdRequest(query: String, virtualTrading2Web: VirtualTrading2WebImpl, url: String) =
    virtualTrading2Web.getTseOtcSuccessDealByIdResult(query, url)

internal suspend fun getTseOtcAllInventoryRequest(query: String, virtualTrading2Web: VirtualTrading2WebImpl, url: String) =
    virtualTrading2Web.getTseOtcAllInventory(query, url)

/**
 * The contact list is passed on as given, with no check for empty or duplicate entries.
 */
internal suspend fun registerCompetitionRequest(
    groupId: Long,
    contactInformation: List<ContactInformation>,
    virtualTrading2Web: VirtualTrading2WebImpl,
    url: String
) = virtualTrading2Web.registerCompetitionResult(groupId, contactInformation, url)

internal suspend fun getCompetitionInformationRequest(query: String, virtualTrading2Web: VirtualTrading2WebImpl, url: String) =
    virtualTrading2Web.getCompetitionInformationResult(query, url)

internal suspend fun getAttendCompetitionInformationRequest(query: String, virtualTrading2Web: VirtualTrading2WebImpl, url: String) =
    virtualTrading2Web.getAttendCompetitionInformationResult(query, url)

internal suspend fun getBattleCompetitionRequest(query: String, virtualTrading2Web: VirtualTrading2WebImpl, url: String) =
    virtualTrading2Web.getBattleCompetitionResult(query, url)

/**
 * This helper and the four after it build the request here instead of handing it to an impl-side
 * helper.
 */
internal suspend fun getProfitAndLossListRequest(query: String, virtualTrading2Web: VirtualTrading2WebImpl, url: String) =
    with(virtualTrading2Web) {
        // runCatching catches whatever the service call or the body check throws, so callers get a
        // Result instead of an exception.
        runCatching {
            // The access token is read on each call, not cached, so a token replaced between calls
            // is used on the next one. checkResponseBody runs only after the service call returns.
            service.getProfitAndLossList(url, globalBackend2Manager.accessToken.createAuthorizationBearer(), GetProfitAndLossListRequestBody(query))
                .checkResponseBody(gson)
        }
    }

internal suspend fun getMyCreateCompetitionRequest(query: String, virtualTrading2Web: VirtualTrading2WebImpl, url: String) =
    with(virtualTrading2Web) {
        runCatching {
            // Same steps as the profit-and-loss helper, with the query wrapped in
            // GetMyCreateCompetitionRequestBody.
            service.getMyCreateCompetition(url, globalBackend2Manager.accessToken.createAuthorizationBearer(), GetMyCreateCompetitionRequestBody(query))
                .checkResponseBody(gson)
        }
    }

internal suspend fun getRecommendCompetitionRequest(query: String, virtualTrading2Web: VirtualTrading2WebImpl, url: String) =
    with(virtualTrading2Web) {
        runCatching {
            // Same flow; only the service method and the request body type differ.
            service.getRecommendCompetition(url, globalBackend2Manager.accessToken.createAuthorizationBearer(), GetRecommendCompetitionRequestBody(query))
                .checkResponseBody(gson)
        }
    }

internal suspend fun getCompetitionRankingRequest(query: String, virtualTrading2Web: VirtualTrading2WebImpl, url: String) =
    with(virtualTrading2Web) {
        runCatching {
            // Same flow again, with the ranking endpoint and its own request body.
            service.getCompetitionRanking(url, globalBackend2Manager.accessToken.createAuthorizationBearer(), GetCompetitionRankingRequestBody(query))
                .checkResponseBody(gson)
        }
    }

internal suspend fun getCompetitionRegistrationInformationRequest(query: String, virtualTrading2Web: VirtualTrading2WebImpl, url: String) =
    with(virtualTrading2Web) {
        runCatching {
            // The call is split over several lines only for length; the token, body and check
            // follow the same order as above.
            service.getCompetitionRegistrationInformation(
                url, globalBackend2Manager.accessToken.createAuthorizationBearer(), GetCompetitionRegistrationInformationRequestBody(query)
            ).checkResponseBody(gson)
        }
    }
