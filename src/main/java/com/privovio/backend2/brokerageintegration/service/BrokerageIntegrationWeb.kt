/*
 * Defines the higher-level brokerage API, and each call returns a Result so failures arrive as
 * values instead of raw responses. Every method builds its default URL from a domain read from the
 * manager's setting adapter, so callers normally pass only the business arguments. Overriding
 * domain changes the host and keeps the path, while overriding url replaces the whole address.
 */
package com.privovio.backend2.brokerageintegration.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.brokerageintegration.service.api.authenticationsessions.AuthenticationSessionResponseBody
import com.privovio.backend2.brokerageintegration.service.api.connections.ConnectionsResponseBody
import com.privovio.backend2.brokerageintegration.service.api.holdings.HoldingsResponseBody

interface BrokerageIntegrationWeb {
    /**
     * The manager is read whenever a default domain is evaluated, so it must be usable before any
     * call that leaves domain unset.
     */
    val manager: GlobalBackend2Manager

    suspend fun updateConnectionOrder(
        brokerageAuthorizationIds: List<String>,
        domain: String = manager.brokerageIntegrationSettingAdapter.domain,
        url: String = "${domain}api/snaptrade/connections/order"
    ): Result<Unit>

    suspend fun getHoldings(
        domain: String = manager.brokerageIntegrationSettingAdapter.domain,
        url: String = "${domain}api/snaptrade/holdings"
    ): Result<HoldingsResponseBody>

    suspend fun createAuthenticationSession(
        redirectUri: String,
        reconnectingBrokerageAuthorizationId: String? = null,
        domain: String = manager.brokerageIntegrationSettingAdapter.domain,
        url: String = "${domain}api/snaptrade/authentication-sessions"
    ): Result<AuthenticationSessionResponseBody>

    suspend fun refreshHoldings(
        domain: String = manager.brokerageIntegrationSettingAdapter.domain,
        url: String = "${domain}api/snaptrade/holdings/refresh"
    ): Result<HoldingsResponseBody>

    suspend fun getConnections(
        domain: String = manager.brokerageIntegrationSettingAdapter.domain,
        url: String = "${domain}api/snaptrade/connections"
    ): Result<ConnectionsResponseBody>

    /**
     * The default url embeds brokerageAuthorizationId, so a caller passing a custom url must
     * include the id in it.
     */
    suspend fun deleteConnection(
        brokerageAuthorizationId: String,
        domain: String = manager.brokerageIntegrationSettingAdapter.domain,
        url: String = "${domain}api/snaptrade/connections/$brokerageAuthorizationId"
    ): Result<Unit>
}
