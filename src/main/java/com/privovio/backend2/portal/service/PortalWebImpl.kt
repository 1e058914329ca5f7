/*
 * Each public method hands call a lambda that receives the bearer string and invokes one
 * PortalService method with the same url. call switches to the IO dispatcher, runs that lambda and
 * passes the Response to checkResponseBody with the injected Gson. POST methods build their map
 * through body, so appId always comes first and the method's own fields follow. The GET methods
 * skip body entirely.
 */
package com.privovio.backend2.portal.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.portal.service.api.ForecastValue
import com.privovio.backend2.portal.service.api.askallmemberlastforecastinfo.AskAllMemberLastForecastInfo
import com.privovio.backend2.portal.service.api.askmemberforecaststatus.AskMemberForecastStatus
import com.privovio.backend2.portal.service.api.askmemberlastforecastinfo.AskMemberLastForecastInfo
import com.privovio.backend2.portal.service.api.getactivitiesbaseinfo.GetActivitiesBaseInfo
import com.privovio.backend2.portal.service.api.getactivitynowinfo.GetActivityNowInfo
import com.privovio.backend2.portal.service.api.getadditionalinfo.CmPortalAddition
import com.privovio.backend2.portal.service.api.getmemberperformance.GetMemberPerformance
import com.privovio.backend2.portal.service.api.getpersonactivityhistory.GetPersonActivityHistory
import com.privovio.backend2.portal.service.api.getranking.GetRanking
import com.privovio.backend2.portal.service.api.getsignals.CmPortalSignal
import com.privovio.backend2.portal.service.api.gettarget.CmPortalTarget
import com.privovio.backend2.portal.service.api.joinactivity.JoinActivity
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Every call runs on the IO dispatcher with a bearer header from the manager's current access
 * token; GuessBullBear calls also send the app id. Failures come back as a failed Result.
 */
internal class PortalWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: PortalService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : PortalWeb {

    /**
     * Header building, the request and checkResponseBody all run inside runCatching, so any
     * exception they throw becomes Result.failure; the token is read per call, so a refreshed
     * token applies to the next request.
     */
    private suspend fun <T> call(block: suspend (authorization: String) -> Response<T>): Result<T> =
        withContext(dispatcher.io()) {
            runCatching { block(manager.accessToken.createAuthorizationBearer()).checkResponseBody(gson) }
        }

    /**
     * mapOf keeps insertion order, and a later pair with the same key overwrites the earlier
     * value; body("commKey" to "k") yields appId then commKey "k", and body() yields appId alone.
     */
    private fun body(vararg fields: Pair<String, Any>): Map<String, Any> = mapOf("appId" to manager.appId, *fields)

    /**
     * Sends four keys (appId, commKey, fetchCount and skipCount), with the two counts as JSON
     * numbers.
     */
    override suspend fun getRanking(commKey: String, fetchCount: Int, skipCount: Int, domain: String, url: String): Result<List<GetRanking>> =
        call { service.getRanking(url, it, body("commKey" to commKey, "fetchCount" to fetchCount, "skipCount" to skipCount)) }

    /**
     * settingId goes on the query string; the manager's appId is not sent here.
     */
    override suspend fun getAdditionalInfo(settingId: Int, domain: String, url: String): Result<CmPortalAddition> =
        call { service.getAdditionalInfo(url, it, settingId) }

    /**
     * The body holds appId alone, as for askAllMemberLastForecastInfo.
     */
    override suspend fun getActivitiesBaseInfo(domain: String, url: String): Result<GetActivitiesBaseInfo> =
        call { service.getActivitiesBaseInfo(url, it, body()) }

    /**
     * commKey alone follows appId; askMemberForecastStatus and askMemberLastForecastInfo send the
     * same shape.
     */
    override suspend fun getActivityNowInfo(commKey: String, domain: String, url: String): Result<GetActivityNowInfo> =
        call { service.getActivityNowInfo(url, it, body("commKey" to commKey)) }

    override suspend fun askMemberForecastStatus(commKey: String, domain: String, url: String): Result<AskMemberForecastStatus> =
        call { service.askMemberForecastStatus(url, it, body("commKey" to commKey)) }

    /**
     * GET with only the bearer header: no appId and no body.
     */
    override suspend fun getSignals(domain: String, url: String): Result<CmPortalSignal> =
        call { service.getSignals(url, it) }

    override suspend fun getTarget(domain: String, url: String): Result<CmPortalTarget> =
        call { service.getTarget(url, it) }

    override suspend fun askMemberLastForecastInfo(commKey: String, domain: String, url: String): Result<AskMemberLastForecastInfo> =
        call { service.askMemberLastForecastInfo(url, it, body("commKey" to commKey)) }

    /**
     * queryGuid joins commKey in the body after appId.
     */
    override suspend fun getMemberPerformance(commKey: String, queryGuid: String, domain: String, url: String): Result<GetMemberPerformance> =
        call { service.getMemberPerformance(url, it, body("commKey" to commKey, "queryGuid" to queryGuid)) }

    override suspend fun askAllMemberLastForecastInfo(domain: String, url: String): Result<AskAllMemberLastForecastInfo> =
        call { service.askAllMemberLastForecastInfo(url, it, body()) }

    override suspend fun getPersonActivityHistory(
        commKey: String,
        fetchCount: Int,
        skipCount: Int,
        queryGuid: String,
        domain: String,
        url: String
    ): Result<List<GetPersonActivityHistory>> = call {
        // Five keys in order: appId, commKey, fetchCount, skipCount, queryGuid.
        service.getPersonActivityHistory(
            url, it,
            body("commKey" to commKey, "fetchCount" to fetchCount, "skipCount" to skipCount, "queryGuid" to queryGuid)
        )
    }

    /**
     * ForecastValue declares no fields, so Gson writes it as an empty object {}.
     */
    override suspend fun joinActivity(commKey: String, forecastValue: ForecastValue, domain: String, url: String): Result<JoinActivity> =
        call { service.joinActivity(url, it, body("commKey" to commKey, "forecastValue" to forecastValue)) }
}
