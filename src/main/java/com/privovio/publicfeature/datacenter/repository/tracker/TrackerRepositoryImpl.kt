/*
 * Uploads a batch of API logs to the backend logger, but only when a usable JWT access token
 * exists. uploadApiLog runs on the IO dispatcher and first calls hasValidJwtToken. It then maps
 * each RepoApiLog to a LogRequestBody and sends the whole list in one FrontEndLoggerWeb call. Any
 * exception, including a missing token, is returned as a failed Result rather than thrown.
 */
package com.privovio.publicfeature.datacenter.repository.tracker

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.frontendlogger.service.FrontEndLoggerWeb
import com.privovio.backend2.frontendlogger.service.api.LogRequest
import com.privovio.backend2.frontendlogger.service.api.LogRequestBody
import com.privovio.backend2.frontendlogger.service.api.LogResponse
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.extension.isJwtToken
import com.privovio.publicfeature.datacenter.repository.tracker.apilog.data.RepoApiLog
import kotlinx.coroutines.withContext

/**
 * Tracker Repository 的實作
 * 
 * 實作 TrackerRepository 介面，透過 FrontEndLoggerWeb 上傳 API 日誌
 * 前提：必須有可用的 JWT token，否則回傳包含 SecurityException 的失敗結果
 * 
 * @param frontEndLoggerWeb FrontEndLoggerWeb 實例，用於上傳 log
 * @param globalBackend2Manager 用於檢查是否有 token
 * @param dispatcher Dispatcher provider，預設使用 DefaultDispatcherProvider
 */
class TrackerRepositoryImpl(
    private val frontEndLoggerWeb: FrontEndLoggerWeb,
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : TrackerRepository {
    
    /**
     * Keys of the additionalInfo map built in toLogRequestBody; the receiving side sees these
     * exact strings.
     */
    companion object {
        private const val ADDITIONAL_INFO_DURATION_TIME = "durationTime"
        private const val ADDITIONAL_INFO_STATUS = "status"
    }
    
    /**
     * An empty list still goes through the token check and is then sent as an empty batch.
     */
    override suspend fun uploadApiLog(apiLogs: List<RepoApiLog>): Result<Unit> {
        return withContext(dispatcher.io()) {
            runCatching {
                // 檢查是否有 token，沒有就不送
                if (!hasValidJwtToken()) {
                    // Because this is thrown inside runCatching, the caller receives
                    // Result.failure holding this SecurityException, not a thrown exception.
                    throw SecurityException("無法上傳 API 日誌：未找到有效的 JWT Token")
                }
                
                // 將多個 RepoApiLog 轉換為多個 LogRequestBody
                val logRequestBodies = apiLogs.map { it.toLogRequestBody() }
                
                // 調用 FrontEndLoggerWeb 的 log 函式（批量上傳）
                frontEndLoggerWeb.log(logRequestBodies).getOrThrow()
                // getOrThrow turns a failed logger Result into an exception that runCatching
                // captures, so only a successful send reaches this success value.
                Unit
            }
        }
    }
    
    /**
     * 檢查是否有有效的 JWT token
     * 
     * @return 如果有有效的 JWT token 返回 true，否則返回 false
     */
    private fun hasValidJwtToken(): Boolean {
        // Any exception while reading the token counts as no token, so the upload fails with
        // SecurityException instead of the original error.
        return try {
            val authToken = globalBackend2Manager.getAccessToken()
            val tokenValue = authToken.originContent
            // The empty check runs first, so isJwtToken is only called on non-empty content.
            tokenValue.isNotEmpty() && tokenValue.isJwtToken()
        } catch (e: Exception) {
            false
        }
    }
    
    /**
     * 將 RepoApiLog 轉換為 LogRequestBody
     * 
     * @return 轉換後的 LogRequestBody
     */
    private fun RepoApiLog.toLogRequestBody(): LogRequestBody {
        val logRequest = LogRequest(
            timeInMillis = request.timeAt,
            httpMethod = request.method,
            domain = request.domain,
            path = request.path,
            header = request.header,
            query = request.query,
            body = request.body
        )
        
        val logResponse = LogResponse(
            timeInMillis = response.timeAt,
            httpStatusCode = response.statusCode
        )
        
        // Both values come straight from additionalInfo with no conversion or null filtering.
        val additionalInfoMap = mapOf(
            ADDITIONAL_INFO_DURATION_TIME to additionalInfo.durationTime,
            ADDITIONAL_INFO_STATUS to additionalInfo.status
        )
        
        return LogRequestBody(
            request = logRequest,
            response = logResponse,
            additionalInfo = additionalInfoMap,
            message = message
        )
    }
}
