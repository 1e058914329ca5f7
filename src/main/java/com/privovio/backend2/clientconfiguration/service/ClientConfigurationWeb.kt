/*
 * Declares the remote app-configuration call. When domain and url are left out, the url becomes
 * the client configuration adapter's domain plus ClientConfigurationService/Config, rebuilt on
 * every call.
 */
package com.privovio.backend2.clientconfiguration.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.clientconfiguration.service.api.ClientConfigInfo

/**
 * App 的遠端設定
 */
interface ClientConfigurationWeb {

    val manager: GlobalBackend2Manager

    /**
     * 取得 [keys] 的設定值
     */
    suspend fun getConfig(
        keys: List<String>,
        domain: String = manager.clientConfigurationSettingAdapter.domain,
        url: String = domain + "ClientConfigurationService/Config"
    ): Result<List<ClientConfigInfo>>
}
