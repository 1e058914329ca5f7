package com.privovio.backend2.cmreach.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.cmreach.service.api.common.BatchResultResponseBody
import com.privovio.backend2.cmreach.service.api.decisiontrace.DecisionTraceRequestBody
import com.privovio.backend2.cmreach.service.api.init.RuleBundleResponseBody
import com.privovio.backend2.cmreach.service.api.tracking.TrackingEventRequestBody

/**
 * Each call's url default is built from domain, so a caller can pass only domain to switch hosts.
 * If a caller passes url, domain is ignored entirely. Results are wrapped in Result instead of
 * being thrown, so callers read failures through Result.
 */
interface CmReachWeb {
    /**
     * The domain defaults read manager.cmReachSettingAdapter.domain again on every call, so
     * swapping the adapter affects later calls. Implementations cannot redeclare these defaults;
     * overriding methods inherit them from this interface.
     */
    val manager: GlobalBackend2Manager

    /**
     * 取得規則包
     *
     * @param domain Service domain
     * @param url Service URL
     * @param platform 平台類型
     * @param appVersion App 版本
     * @param channel 管道
     * @param cursor 分頁游標
     * @return RuleBundleResponseBody
     */
    suspend fun getInit(
        platform: Int,
        appVersion: String,
        channel: String = "in_app",
        cursor: String? = null,
        domain: String = manager.cmReachSettingAdapter.domain,
        url: String = "${domain}CmReachService/api/v1/init"
    ): Result<RuleBundleResponseBody>

    /**
     * 回報單次決策
     *
     * @param domain Service domain
     * @param url Service URL
     * @param trace Decision trace request body
     */
    suspend fun postDecisionTrace(
        trace: DecisionTraceRequestBody,
        domain: String = manager.cmReachSettingAdapter.domain,
        url: String = "${domain}CmReachService/api/v1/decision-trace"
    ): Result<Unit>

    /**
     * 回報批次決策
     *
     * @param domain Service domain
     * @param url Service URL
     * @param traces Decision trace request body list
     * @return BatchResultResponseBody
     */
    suspend fun postDecisionTraceBatch(
        traces: List<DecisionTraceRequestBody>,
        domain: String = manager.cmReachSettingAdapter.domain,
        url: String = "${domain}CmReachService/api/v1/decision-trace/batch"
    ): Result<BatchResultResponseBody>

    /**
     * 回報單次事件
     *
     * @param domain Service domain
     * @param url Service URL
     * @param event Tracking event request body
     */
    suspend fun postTracking(
        event: TrackingEventRequestBody,
        domain: String = manager.cmReachSettingAdapter.domain,
        url: String = "${domain}CmReachService/api/v1/tracking"
    ): Result<Unit>

    /**
     * 回報批次事件
     *
     * @param domain Service domain
     * @param url Service URL
     * @param events Tracking event request body list
     * @return BatchResultResponseBody
     */
    suspend fun postTrackingBatch(
        events: List<TrackingEventRequestBody>,
        domain: String = manager.cmReachSettingAdapter.domain,
        url: String = "${domain}CmReachService/api/v1/tracking/batch"
    ): Result<BatchResultResponseBody>
}
