/*
 * Wraps the guess-bull-bear network calls so that each returns a Result instead of throwing. Every
 * method follows the same path: it switches to the IO dispatcher, reads the current access token
 * from globalBackend2Manager and turns it into a bearer authorization header, then calls the
 * matching service method with the caller's url. The response then passes through
 * checkResponseBody with gson. Any exception thrown along that path is caught by runCatching and
 * comes back as Result.failure, so callers only need to inspect the Result.
 */
package com.privovio.backend2.guessbullbear.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.guessbullbear.service.api.Direction
import com.privovio.backend2.guessbullbear.service.api.GetHistoriesResponseBody
import com.privovio.backend2.guessbullbear.service.api.GetLatestRoundResponseBody
import com.privovio.backend2.guessbullbear.service.api.GetLeaderboardResponseBody
import com.privovio.backend2.guessbullbear.service.api.GetSettlementsResponseBody
import com.privovio.backend2.guessbullbear.service.api.bet.BetRequestBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * dispatcher defaults to DefaultDispatcherProvider, and a different provider can be injected to
 * change which dispatcher these requests run on.
 */
internal class GuessBullBearWebImpl(
    override val globalBackend2Manager: GlobalBackend2Manager,
    private val service: GuessBullBearService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : GuessBullBearWeb {

    override suspend fun getLatestRound(
        stockId: String,
        domain: String,
        url: String
    ): Result<GetLatestRoundResponseBody> {
        // The access token is read on each call rather than stored at construction, so the next
        // request picks up whatever token globalBackend2Manager currently holds.
        return withContext(dispatcher.io()) {
            // The token lookup and header building happen inside runCatching, so anything they
            // throw also ends up as a failure result.
            runCatching {
                service.getLatestRound(
                    url = url,
                    authorization = globalBackend2Manager.accessToken.createAuthorizationBearer()
                ).checkResponseBody(gson)
            }
        }
    }

    override suspend fun getLeaderboard(
        stockId: String,
        offset: Int,
        fetch: Int,
        domain: String,
        url: String
    ): Result<GetLeaderboardResponseBody> {
        return withContext(dispatcher.io()) {
            runCatching {
                // offset and fetch are forwarded unchanged, and no range is checked here, so zero
                // or negative values reach the service as given.
                service.getLeaderboard(
                    url = url,
                    authorization = globalBackend2Manager.accessToken.createAuthorizationBearer(),
                    offset = offset,
                    fetch = fetch
                ).checkResponseBody(gson)
            }
        }
    }

    override suspend fun getHistories(
        stockId: String,
        offset: Int,
        fetch: Int,
        domain: String,
        url: String
    ): Result<GetHistoriesResponseBody> {
        return withContext(dispatcher.io()) {
            runCatching {
                service.getHistories(
                    url = url,
                    authorization = globalBackend2Manager.accessToken.createAuthorizationBearer(),
                    offset = offset,
                    fetch = fetch
                ).checkResponseBody(gson)
            }
        }
    }

    override suspend fun bet(
        stockId: String,
        direction: Direction,
        amount: Int,
        domain: String,
        url: String
    ): Result<GetLatestRoundResponseBody> {
        return withContext(dispatcher.io()) {
            runCatching {
                // Only direction and amount go into the request body, and amount is not validated
                // here.
                val body = BetRequestBody(
                    direction = direction,
                    amount = amount
                )
                // The bet response is decoded as GetLatestRoundResponseBody, the same type that
                // getLatestRound returns.
                service.bet(
                    url = url,
                    authorization = globalBackend2Manager.accessToken.createAuthorizationBearer(),
                    body = body
                ).checkResponseBody(gson)
            }
        }
    }

    override suspend fun getSettlements(
        offset: Int,
        fetch: Int,
        domain: String,
        url: String
    ): Result<GetSettlementsResponseBody> {
        return withContext(dispatcher.io()) {
            runCatching {
                // The request is built only from url, the token and the paging values, with no
                // stock identifier.
                service.getSettlements(
                    url = url,
                    authorization = globalBackend2Manager.accessToken.createAuthorizationBearer(),
                    offset = offset,
                    fetch = fetch
                ).checkResponseBody(gson)
            }
        }
    }
}
