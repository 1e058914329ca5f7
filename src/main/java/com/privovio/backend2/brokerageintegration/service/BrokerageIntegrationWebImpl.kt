/*
 * Implements BrokerageIntegrationWeb by forwarding each brokerage-integration call to the service,
 * using a URL supplied by the caller and a bearer header built from the manager's current access
 * token. Every method moves to the dispatcher's IO context, wraps the call in runCatching and
 * returns a Result, so failures reach the caller as values rather than as exceptions. Calls that
 * return data pass the response through checkResponseBody with the shared Gson. Delete and reorder
 * use handleNoContent and yield Unit. The class keeps no mutable state of its own.
 */
package com.privovio.backend2.brokerageintegration.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.brokerageintegration.service.api.authenticationsessions.AuthenticationSessionResponseBody
import com.privovio.backend2.brokerageintegration.service.api.authenticationsessions.CreateAuthenticationSessionRequestBody
import com.privovio.backend2.brokerageintegration.service.api.connections.ConnectionsResponseBody
import com.privovio.backend2.brokerageintegration.service.api.connections.order.UpdateConnectionOrderRequestBody
import com.privovio.backend2.brokerageintegration.service.api.holdings.HoldingsResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider but can be replaced, letting another
 * provider decide which thread the IO work runs on.
 */
class BrokerageIntegrationWebImpl constructor(
    override val manager: GlobalBackend2Manager,
    private val service: BrokerageIntegrationService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : BrokerageIntegrationWeb {

    override suspend fun createAuthenticationSession(
        redirectUri: String,
        reconnectingBrokerageAuthorizationId: String?,
        domain: String,
        url: String
    ): Result<AuthenticationSessionResponseBody> = withContext(dispatcher.io()) {
        // runCatching captures exceptions thrown by the service call or by checkResponseBody, so
        // the method completes with a failed Result instead of throwing.
        runCatching {
            // The access token is read from the manager on each call, so a token replaced there
            // between calls is picked up without rebuilding this class.
            service.createAuthenticationSession(
                url = url,
                body = CreateAuthenticationSessionRequestBody(
                    redirectUri = redirectUri,
                    reconnectingBrokerageAuthorizationId = reconnectingBrokerageAuthorizationId
                ),
                authorization = manager.accessToken.createAuthorizationBearer()
            ).checkResponseBody(gson)
        }
    }

    override suspend fun getConnections(
        domain: String,
        url: String
    ): Result<ConnectionsResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            // Only the URL and the bearer header are sent, with no request body.
            service.getConnections(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer()
            ).checkResponseBody(gson)
        }
    }

    override suspend fun deleteConnection(
        brokerageAuthorizationId: String,
        domain: String,
        url: String
    ): Result<Unit> = withContext(dispatcher.io()) {
        runCatching {
            // The value from handleNoContent becomes the Unit inside a successful Result, so
            // success carries no payload.
            service.deleteConnection(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer()
            ).handleNoContent(gson)
        }
    }

    override suspend fun updateConnectionOrder(
        brokerageAuthorizationIds: List<String>,
        domain: String,
        url: String
    ): Result<Unit> = withContext(dispatcher.io()) {
        runCatching {
            // The ids list is wrapped as given, so its order is the order that is sent, and an
            // empty list is still sent.
            service.updateConnectionOrder(
                url = url,
                body = UpdateConnectionOrderRequestBody(brokerageAuthorizationIds),
                authorization = manager.accessToken.createAuthorizationBearer()
            ).handleNoContent(gson)
        }
    }

    override suspend fun getHoldings(
        domain: String,
        url: String
    ): Result<HoldingsResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            service.getHoldings(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer()
            ).checkResponseBody(gson)
        }
    }

    override suspend fun refreshHoldings(
        domain: String,
        url: String
    ): Result<HoldingsResponseBody> = withContext(dispatcher.io()){
        runCatching {
            // The request is built and parsed the same way as in getHoldings, and both return
            // HoldingsResponseBody; only the service method differs.
            service.refreshHoldings(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer()
            ).checkResponseBody(gson)
        }
    }

}
