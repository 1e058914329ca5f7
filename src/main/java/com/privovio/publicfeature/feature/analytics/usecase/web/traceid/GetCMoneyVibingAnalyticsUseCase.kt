/*
 * Produces a cold flow of tracking identifiers, computed on the compute dispatcher. It reads the
 * AppsFlyer UID first and emits it with an empty Adjust id. Then it reads the Adjust adid and
 * emits both ids. Each lookup turns a failure or a null into an empty string, but cancellation is
 * rethrown.
 */
package com.privovio.publicfeature.feature.analytics.usecase.web.traceid

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetCMoneyVibingAnalyticsUseCase(
    private val analyticsAdapter: AnalyticsAdapter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    operator fun invoke() : Flow<Response> = flow {
        val appsFlyerId: String = runCatching {
            analyticsAdapter.getAppsFlyerAdapter().getUID() ?: ""
        }
            .rethrowIfCancelled()
            .getOrDefault("")
        emit(
            Response(
                appsflyerId = appsFlyerId,
                adjustId = ""
            )
        )
        // A missing Adjust adapter or adid also yields an empty string, so a collection that is
        // not cancelled gets both responses.
        val adjustId: String = runCatching {
            analyticsAdapter.getAdjustAdapter()?.getAdid() ?: ""
        }
            .rethrowIfCancelled()
            .getOrDefault("")
        emit(
            Response(
                appsflyerId = appsFlyerId,
                adjustId = adjustId
            )
        )
    }.flowOn(dispatcherProvider.compute())

    data class Response(
        val appsflyerId: String,
        val adjustId: String
    )
}
