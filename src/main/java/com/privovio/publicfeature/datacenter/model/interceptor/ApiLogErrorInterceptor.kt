/*
 * Logs requests whose encoded path contains one of the allowed fragments, ignoring case. It logs a
 * successful response that took longer than the slow threshold, or any exception thrown by the
 * rest of the chain. Other paths, and responses that are fast or have a failing status, pass
 * through without a log. Each record is built by createRepoApiLog and handed to the lazily
 * resolved event handler. On an exception the log is sent before the exception is rethrown, so
 * callers still receive the original failure.
 */
package com.privovio.publicfeature.datacenter.model.interceptor

import com.privovio.publicfeature.datacenter.model.tracker.apilog.ApiLogEventHandler
import com.privovio.publicfeature.datacenter.repository.tracker.apilog.data.RepoApiLog
import com.privovio.publicfeature.datacenter.repository.tracker.apilog.data.RepoApiLogAdditionalInfo
import com.privovio.publicfeature.datacenter.repository.tracker.apilog.data.RepoApiLogRequest
import com.privovio.publicfeature.datacenter.repository.tracker.apilog.data.RepoApiLogResponse
import kotlin.Lazy
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import java.net.URI
import java.nio.charset.Charset

class ApiLogErrorInterceptor(
    lazyApiLogEventHandler: Lazy<ApiLogEventHandler>
) : Interceptor {
    companion object {
        private const val SLOW_THRESHOLD_MILLS = 3000L // 慢請求判定阈值（毫秒）

        // 僅記錄包含以下路徑片段的API
        private val ALLOWED_PATHS = setOf(
            "AdditionInformationRevisit",
            "additionInformationRevisit_www.cmoney.tw",
        )
    }

    private val apiLogEventHandler by lazyApiLogEventHandler

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val requestTime = System.currentTimeMillis()

        if (!shouldLogPath(request)) {
            return chain.proceed(request)
        }

        return try {
            val response: Response = chain.proceed(request)
            val responseTime = System.currentTimeMillis()
            val durationTime = responseTime - requestTime

            // Only successful responses are timed against the threshold. For example, a 200 after
            // 3200 ms is logged with the message "slow request: 3200 ms", while a 500 after 5000
            // ms is not logged.
            if (response.isSuccessful && durationTime > SLOW_THRESHOLD_MILLS) {
                val message = "slow request: $durationTime ms"
                val apiLog = createRepoApiLog(
                    request,
                    response,
                    requestTime,
                    responseTime,
                    durationTime,
                    message
                )

                apiLogEventHandler.sendEvent(
                    event = ApiLogEventHandler.Event.CreateApiLog(apiLog)
                )
            }
            // The response is returned whether or not it was logged, and its body is never read
            // here.
            response
        } catch (e: Exception) {
            // With no response, createRepoApiLog records status code -1 and status "failure", and
            // the exception message becomes the log message.
            val responseTime = System.currentTimeMillis()
            val apiLog = createRepoApiLog(
                request = request,
                response = null,
                requestTime = requestTime,
                responseTime = responseTime,
                durationTime = responseTime - requestTime,
                errorMessage = e.message.orEmpty()
            )

            apiLogEventHandler.sendEvent(
                event = ApiLogEventHandler.Event.CreateApiLog(apiLog)
            )
            // Rethrowing leaves error handling to upstream code, so logging is only a side effect.
            throw e
        }
    }

    private fun shouldLogPath(
        request: Request
    ): Boolean {
        val path = request.url.encodedPath
        return ALLOWED_PATHS
            .any { allowedPath ->
                path.contains(
                    other = allowedPath,
                    ignoreCase = true
                )
            }
    }

    private fun createRepoApiLog(
        request: Request,
        response: Response?,
        requestTime: Long,
        responseTime: Long,
        durationTime: Long,
        errorMessage: String
    ): RepoApiLog {
        val fullUrl = request.url.toString()
        // The Authorization and trace-context headers are dropped, matched in lowercase, so the
        // bearer token and the trace JSON stay out of the log. A header with several values is
        // collapsed into one string joined by "; ".
        val filteredHeaders = request.headers.toMultimap()
            .filter { entry ->
                entry.key.lowercase() !in setOf(
                    "authorization",
                    "cmoneyapi-trace-context"
                )
            }
            .mapValues {
                it.value.joinToString("; ")
            }

        return RepoApiLog(
            request = RepoApiLogRequest(
                timeAt = requestTime,
                method = request.method,
                domain = extractDomain(fullUrl),
                path = request.url.encodedPath,
                header = filteredHeaders.formatHeaders(),
                query = request.url.query.orEmpty(),
                body = extractRequestBody(request).orEmpty()
            ),
            response = RepoApiLogResponse(
                timeAt = responseTime,
                statusCode = response?.code ?: -1
            ),
            additionalInfo = RepoApiLogAdditionalInfo(
                durationTime = durationTime.toString(),
                status = if (response == null) "failure" else "success"
            ),
            message = errorMessage
        )
    }

    private fun extractRequestBody(
        request: Request
    ): String? {
        // The body is written into an in-memory buffer and decoded as UTF-8. A missing body, or
        // any error while writing, gives null, which the caller turns into an empty string.
        return try {
            val requestBody = request.body ?: return null
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            val charset: Charset = Charset.forName("UTF-8")
            return buffer.readString(charset)
        } catch (e: Exception) {
            null
        }
    }

    private fun extractDomain(
        url: String
    ): String {
        return try {
            URI(url).run {
                val port = if (port == -1) "" else ":$port"
                "$scheme://$host$port/"
            }
        } catch (e: Exception) {
            // If URI parsing fails, this falls back to the text before the first slash, or the
            // whole string when it has no slash.
            url.substringBefore("/", url)
        }
    }

    /**
     * Renders headers as key=value pairs separated by "; ", the same separator used inside
     * multi-valued headers.
     */
    private fun Map<String, String>.formatHeaders(): String = entries
        .joinToString("; ") { "${it.key}=${it.value}" }
}
