/*
 * Adds a cmtraceid query parameter to a web URL unless the URL already contains that text. invoke
 * picks the path on the compute dispatcher, and appendCMoneyTraceId builds the value as clientId,
 * the platform code and an encoded payload joined by underscores. toJsonBase64QueryString fills
 * missing custom fields with defaults, serializes them with Gson and Base64-encodes the JSON.
 * Every failure comes back as Result.failure instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.web.traceid

import android.net.Uri
import android.util.Base64

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.web.traceid.data.CMoneyTraceIdCustomField
import com.privovio.publicfeature.utils.extension.orDefault
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.withContext

/**
 * 取得CMoney traceid 使用Case
 *
 */
class GetCMoneyTraceIdUseCase(
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Request data
     */
    data class Request(
        val url: String,
        val appsflyerId: String,
        val customField: CMoneyTraceIdCustomField?,
    )

    /**
     * Response data
     */
    data class Response(
        val url: String
    )

    /**
     * Custom field param
     */
    data class CMoneyTraceIdCustomFieldParam(
        @SerializedName("appsflyerId")
        val appsflyerId: String,

        @SerializedName("from")
        val from: String,

        @SerializedName("type")
        val type: String,

        @SerializedName("triggerType")
        val triggerType: String?,

        @SerializedName("webPurchaseFrom")
        val webPurchaseFrom: String,
    )

    /**
     * Runs on the compute dispatcher, and a throw anywhere, including from getClientId, becomes
     * Result.failure.
     */
    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            try {
                // This is a plain substring test, so "cmtraceid" anywhere in the URL, even inside
                // another value, returns the URL unchanged.
                if (request.url.contains(other = CMONEY_TRACE_ID_KEY)) {
                    Response(url = request.url)
                } else {
                    Response(
                        url = appendCMoneyTraceId(
                            url = request.url,
                            clientId = globalBackend2Manager.getClientId(),
                            appsflyerId = request.appsflyerId,
                            customField = request.customField,
                        )
                    )
                }.run {
                    Result.success(value = this)
                }
            } catch (e: Throwable) {
                Result.failure(exception = e)
            }
        }

    private fun appendCMoneyTraceId(
        url: String,
        clientId: String,
        appsflyerId: String,
        customField: CMoneyTraceIdCustomField?
    ): String {
        // For example, clientId "abc" gives "abc_2_" followed by the encoded JSON.
        val traceId = buildString {
            append(clientId)
            append("_")
            append(PLATFORM_CODE)
            append("_")
            append(toJsonBase64QueryString(customField, appsflyerId))
        }

        // Existing query parameters are kept, the new one is added at the end, and Uri.Builder
        // encodes the value.
        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter(CMONEY_TRACE_ID_KEY, traceId)
            .build()
            .toString()
    }

    private fun toJsonBase64QueryString(
        customField: CMoneyTraceIdCustomField?,
        appsflyerId: String
    ): String {
        // A null customField or null from or type falls back to "unknown" through orDefault.
        val from = customField?.from.orDefault("unknown")
        val type = customField?.type.orDefault("unknown")
        // triggerType may stay null, while webPurchaseFrom falls back to the Other enum name.
        val triggerType = customField?.triggerType?.name
        val webPurchaseFrom = customField?.webPurchaseFrom?.name
            ?: CMoneyTraceIdCustomField.WebPurchaseFrom.Other.name

        val param = CMoneyTraceIdCustomFieldParam(
            from = from,
            type = type,
            appsflyerId = appsflyerId,
            triggerType = triggerType,
            webPurchaseFrom = webPurchaseFrom
        )
        val json = gson.toJson(
            param,
            object : TypeToken<CMoneyTraceIdCustomFieldParam>() {}.type
        )
        // URL_SAFE swaps '+' and '/' for '-' and '_', NO_PADDING drops '=', and NO_WRAP avoids
        // line breaks, so the payload can go into one query value.
        return Base64.encodeToString(
            json.toByteArray(),
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        )
    }

    companion object {
        private const val PLATFORM_CODE = 2
        private const val CMONEY_TRACE_ID_KEY = "cmtraceid"
    }
}
