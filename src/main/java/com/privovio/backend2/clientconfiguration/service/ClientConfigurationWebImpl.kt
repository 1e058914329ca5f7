/*
 * Fetches configuration values for a list of keys on the IO dispatcher, passing the caller's url
 * to the Retrofit service and returning the configs list from the reply body.
 */
package com.privovio.backend2.clientconfiguration.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.clientconfiguration.service.api.ClientConfigInfo
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Any failure comes back as a failed Result.
 */
internal class ClientConfigurationWebImpl(
    override val manager: GlobalBackend2Manager,
    private val clientConfigurationService: ClientConfigurationService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : ClientConfigurationWeb {

    /**
     * domain is not read here. It only feeds the interface's default url, so a caller that passes
     * url directly decides the endpoint alone.
     */
    override suspend fun getConfig(keys: List<String>, domain: String, url: String): Result<List<ClientConfigInfo>> =
        withContext(dispatcher.io()) {
            // Whatever the network call or checkResponseBody throws is caught by runCatching and
            // becomes the failed Result.
            runCatching { clientConfigurationService.getConfig(url, keys).checkResponseBody(gson).configs }
        }
}
