/*
 * Turns repository log records into the web service's request bodies and sends them in a single
 * call. Each record is split into a request part, a response part and top-level extra fields, and
 * the web call's result is handed back to the caller.
 */
package com.privovio.publicfeature.datacenter.repository.frontendlogger

import com.privovio.backend2.frontendlogger.service.FrontEndLoggerWeb
import com.privovio.backend2.frontendlogger.service.api.LogRequest
import com.privovio.backend2.frontendlogger.service.api.LogRequestBody
import com.privovio.backend2.frontendlogger.service.api.LogResponse
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.frontendlogger.data.RepoFrontEndLog
import kotlinx.coroutines.withContext

/**
 * Front End Logger repository implementation.
 *
 * @property dispatcherProvider dispatcher
 */
class FrontEndLoggerRepositoryImpl(
    private val frontEndLoggerWeb: FrontEndLoggerWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : FrontEndLoggerRepository {
    override suspend fun log(logs: List<RepoFrontEndLog>): Result<Unit> {
        // The mapping and the web call run on the compute dispatcher, and the block's last value
        // becomes the return value.
        return withContext(dispatcherProvider.compute()) {
            // Builds one body per record in the same order, so an empty list still makes the call
            // with an empty list.
            val requestBodies = logs.map { repo ->
                val request = LogRequest(
                    timeInMillis = repo.requestTimeInMillis,
                    httpMethod = repo.requestHttpMethod,
                    domain = repo.requestDomain,
                    path = repo.requestPath,
                    header = repo.requestHeader,
                    query = repo.requestQuery,
                    body = repo.requestBody
                )
                // Only the response time and status code go into the response part.
                val response = LogResponse(
                    timeInMillis = repo.responseTimeInMillis,
                    httpStatusCode = repo.responseHttpStatusCode
                )
                LogRequestBody(
                    request = request,
                    response = response,
                    additionalInfo = repo.additionalInfo,
                    message = repo.message
                )
            }
            // Its result is returned unchanged as this method's result.
            frontEndLoggerWeb.log(requestBodies)
        }
    }
}
