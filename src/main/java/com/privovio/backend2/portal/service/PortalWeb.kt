/*
 * Declares the suspend calls a client makes to one portal service, each returning its parsed reply
 * wrapped in Result so callers handle failure without catching exceptions. Every call takes a
 * domain and a url as defaulted trailing parameters. The url default is built from whatever domain
 * the call received, because Kotlin evaluates defaults left to right. Implementations receive the
 * final url and do not rebuild it from the domain.
 */
package com.privovio.backend2.portal.service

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

/**
 * Overriding members cannot redeclare default values, so implementations inherit the defaults
 * written here.
 */
interface PortalWeb {
    /**
     * Its portalSettingAdapter.domain is read anew on each call that omits domain, so changes to
     * that setting apply from the next call.
     */
    val manager: GlobalBackend2Manager
    /**
     * The url default joins domain and path with no separator, so a domain without a trailing
     * slash yields a malformed address. Passing url directly bypasses domain entirely.
     */
    suspend fun getRanking(
        commKey: String,
        fetchCount: Int,
        skipCount: Int,
        domain: String = manager.portalSettingAdapter.domain,
        url: String = domain + "CMPortal/api/GuessBullBear/GetRanking"
    ): Result<List<GetRanking>>

    /**
     * This path and the two pickstock paths end with a slash and are lower case, unlike the
     * GuessBullBear paths. An explicit url must match the casing and slash the server expects.
     */
    suspend fun getAdditionalInfo(
        settingId: Int,
        domain: String = manager.portalSettingAdapter.domain,
        url: String = domain + "cmportal/api/additionalinformation/getadditionalInfo/"
    ): Result<CmPortalAddition>

    suspend fun getActivitiesBaseInfo(
        domain: String = manager.portalSettingAdapter.domain,
        url: String = domain + "CMPortal/api/GuessBullBear/GetActivitiesBaseInfo"
    ): Result<GetActivitiesBaseInfo>

    suspend fun getActivityNowInfo(
        commKey: String,
        domain: String = manager.portalSettingAdapter.domain,
        url: String = domain + "CMPortal/api/GuessBullBear/GetActivityNowInfo"
    ): Result<GetActivityNowInfo>

    suspend fun askMemberForecastStatus(
        commKey: String,
        domain: String = manager.portalSettingAdapter.domain,
        url: String = domain + "CMPortal/api/GuessBullBear/AskMemberForecastStatus"
    ): Result<AskMemberForecastStatus>

    /**
     * Takes no request fields, so the reply depends only on the address.
     */
    suspend fun getSignals(domain: String = manager.portalSettingAdapter.domain, url: String =  domain + "cmportal/api/pickstock/getsignals/"   ) : Result<CmPortalSignal>

    suspend fun getTarget(domain: String = manager.portalSettingAdapter.domain, url: String =  domain + "cmportal/api/pickstock/gettarget/"   ) : Result<CmPortalTarget>

    suspend fun askMemberLastForecastInfo(
        commKey: String,
        domain: String = manager.portalSettingAdapter.domain,
        url: String = domain + "CMPortal/api/GuessBullBear/AskMemberLastForecastInfo"
    ): Result<AskMemberLastForecastInfo>

    /**
     * commKey and queryGuid are passed through as given, and nothing here checks them.
     */
    suspend fun getMemberPerformance(
        commKey: String,
        queryGuid: String,
        domain: String = manager.portalSettingAdapter.domain,
        url: String = domain + "CMPortal/api/GuessBullBear/GetMemberPerformance"
    ): Result<GetMemberPerformance>

    suspend fun askAllMemberLastForecastInfo(
        domain: String = manager.portalSettingAdapter.domain,
        url: String = domain + "CMPortal/api/GuessBullBear/AskAllMemberLastForecastInfo"
    ): Result<AskAllMemberLastForecastInfo>

    /**
     * Returns a list like getRanking, so an empty list is a possible success distinct from a
     * failed Result.
     */
    suspend fun getPersonActivityHistory(
        commKey: String,
        fetchCount: Int,
        skipCount: Int,
        queryGuid: String,
        domain: String = manager.portalSettingAdapter.domain,
        url: String = domain + "CMPortal/api/GuessBullBear/GetPersonActivityHistory"
    ): Result<List<GetPersonActivityHistory>>

    /**
     * The only call here that sends a caller-chosen ForecastValue.
     */
    suspend fun joinActivity(
        commKey: String,
        forecastValue: ForecastValue,
        domain: String = manager.portalSettingAdapter.domain,
        url: String = domain + "CMPortal/api/GuessBullBear/JoinActivity"
    ): Result<JoinActivity>
}
