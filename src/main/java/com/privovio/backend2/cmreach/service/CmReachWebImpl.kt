/*
 * Sends CMReach backend-2 requests through the CmReachService client. Each of the five methods
 * switches to the provider's io dispatcher and builds a Bearer authorization from the manager's
 * current access token. It then forwards the caller's url and body, and passes the response to
 * checkResponseBody with the shared Gson. Any exception from that chain becomes a failed Result.
 * Single-item posts drop the checked body and return Unit, while init and the two batch calls
 * return it.
 */
package com.privovio.backend2.cmreach.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.cmreach.service.api.common.BatchResultResponseBody
import com.privovio.backend2.cmreach.service.api.decisiontrace.DecisionTraceBatchRequestBody
import com.privovio.backend2.cmreach.service.api.decisiontrace.DecisionTraceRequestBody
import com.privovio.backend2.cmreach.service.api.init.RuleBundleResponseBody
import com.privovio.backend2.cmreach.service.api.tracking.TrackingEventBatchRequestBody
import com.privovio.backend2.cmreach.service.api.tracking.TrackingEventRequestBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * CMReach backend-2 實作。
 *
 * 實作 [CmReachWeb]，處理 Bearer Authentication 與網路請求。
 *
 * **動態 URL**
 *  - 完整 url 由呼叫端帶入，直接傳給 [CmReachService]；domain 引數未使用。
 *
 * **失敗語意**
 *  - 所有請求的例外都包成 `Result.failure` 回傳，不 throw。
 *
 * @property gson 供 [checkResponseBody] 使用。
 */
internal class CmReachWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: CmReachService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : CmReachWeb {

    /**
     * 取得 init 設定。
     */
    override suspend fun getInit(
        platform: Int,
        appVersion: String,
        channel: String,
        cursor: String?,
        domain: Domain,
        url: Url
    ): Result<RuleBundleResponseBody> = withContext(dispatcher.io()) {
        // The access token is read from the manager on every call rather than stored in this
        // class, so each request carries whatever token the manager holds when the request runs.
        runCatching {
            service.getInit(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                platform = platform,
                appVersion = appVersion,
                channel = channel,
                cursor = cursor
            ).checkResponseBody(gson)
        }
    }

    /**
     * 上報單筆 tracking 事件。
     */
    override suspend fun postTracking(
        event: TrackingEventRequestBody,
        domain: Domain,
        url: Url
    ): Result<Unit> = withContext(dispatcher.io()) {
        // map { } leaves a failure as it is but replaces a successful checked body with Unit, so
        // callers of a single tracking post learn only whether it succeeded.
        runCatching {
            service.postTracking(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                body = event
            ).checkResponseBody(gson)
        }.map { }
    }

    /**
     * 批次上報 tracking 事件。
     */
    override suspend fun postTrackingBatch(
        events: List<TrackingEventRequestBody>,
        domain: Domain,
        url: Url
    ): Result<BatchResultResponseBody> = withContext(dispatcher.io()) {
        // The list is wrapped in one TrackingEventBatchRequestBody with no size or emptiness check
        // here; for example, three events become one request, and its BatchResultResponseBody is
        // returned.
        runCatching {
            service.postTrackingBatch(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                body = TrackingEventBatchRequestBody(events)
            ).checkResponseBody(gson)
        }
    }

    /**
     * 上報單筆決策軌跡。
     */
    override suspend fun postDecisionTrace(
        trace: DecisionTraceRequestBody,
        domain: Domain,
        url: Url
    ): Result<Unit> = withContext(dispatcher.io()) {
        // This uses the same Unit mapping as the single tracking post: errors from the response
        // check still surface as failures, but a successful body is discarded.
        runCatching {
            service.postDecisionTrace(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                body = trace
            ).checkResponseBody(gson)
        }.map { }
    }

    /**
     * 批次上報決策軌跡。
     */
    override suspend fun postDecisionTraceBatch(
        traces: List<DecisionTraceRequestBody>,
        domain: Domain,
        url: Url
    ): Result<BatchResultResponseBody> = withContext(dispatcher.io()) {
        // This mirrors the tracking batch: all traces go into one DecisionTraceBatchRequestBody,
        // and the checked batch result is returned rather than reduced to Unit.
        runCatching {
            service.postDecisionTraceBatch(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                body = DecisionTraceBatchRequestBody(traces)
            ).checkResponseBody(gson)
        }
    }
}
