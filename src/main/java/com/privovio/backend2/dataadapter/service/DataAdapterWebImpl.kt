/*
 * Implements DataAdapterWeb by forwarding each request to DataAdapterService, passing the url the
 * caller supplies and a bearer header built from the manager's access token. Every method runs on
 * the dispatcher's compute context and wraps the whole call, token lookup included, in
 * runCatching, so thrown errors come back as a failed Result instead of propagating.
 * checkResponseBody turns the raw response into the typed value, using the shared Gson instance.
 */
package com.privovio.backend2.dataadapter.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.dataadapter.service.api.BrokerReport
import com.privovio.backend2.dataadapter.service.api.IndustrialChainDetailInfo
import com.privovio.backend2.dataadapter.service.api.IndustrialChainItem
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Passing a provider other than DefaultDispatcherProvider changes the context that every request
 * runs on.
 */
internal class DataAdapterWebImpl constructor(
    override val manager: GlobalBackend2Manager,
    private val service: DataAdapterService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider,
) : DataAdapterWeb {
    override suspend fun getIndustrialChainsByCommodity(
        commodityId: String,
        domain: String,
        url: String
    ): Result<List<IndustrialChainItem>> = withContext(dispatcher.compute()) {
        // The token is read fresh on each call and inside runCatching, so if it cannot be
        // obtained, that failure is also returned as the Result's failure.
        runCatching {
            service.getIndustrialChainsByCommodity(
                url = url,
                authorization = manager.getAccessToken().createAuthorizationBearer()
            ).checkResponseBody(gson)
        }
    }

    override suspend fun getIndustrialChainsByIndustrialChainId(
        industrialChainId: String,
        domain: String,
        url: String
    ): Result<IndustrialChainItem> = withContext(dispatcher.compute()) {
        runCatching {
            service.getIndustrialChainsByIndustrialChainId(
                url = url,
                authorization = manager.getAccessToken().createAuthorizationBearer()
            ).checkResponseBody(gson)
        }
    }

    override suspend fun getIndustrialChainDetailInfo(
        industrialChainId: String,
        domain: String,
        url: String
    ): Result<IndustrialChainDetailInfo> = withContext(dispatcher.compute()) {
        runCatching {
            service.getIndustrialChainDetailInfo(
                url = url,
                authorization = manager.getAccessToken().createAuthorizationBearer()
            ).checkResponseBody(gson)
        }
    }

    override suspend fun getBrokerReport(
        commKeys: List<String>,
        count: Int,
        domain: String,
        url: String
    ): Result<List<BrokerReport>> = withContext(dispatcher.compute()) {
        runCatching {
            // take keeps the first MAX_COMM_KEYS_SIZE keys in order and drops the rest. For
            // example, 12 keys become the first 10 joined as "k1,...,k10", and an empty list gives
            // an empty string.
            val validCommKeys = commKeys.take(MAX_COMM_KEYS_SIZE)  // 限制最大數量
            service.getBrokerReport(
                url = url,
                authorization = manager.getAccessToken().createAuthorizationBearer(),
                commKeys = validCommKeys.joinToString(separator = ","),
                count = count
            ).checkResponseBody(gson)
        }
    }

    companion object {
        /**
         * Only getBrokerReport applies this cap.
         */
        private const val MAX_COMM_KEYS_SIZE = 10 // 最大 commKeys 數量限制
    }
}
