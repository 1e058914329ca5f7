/*
 * Adds a trace query parameter to a web URL. The parameter is built from the backend client id, a
 * fixed platform code and a URL-safe Base64 JSON blob. That blob holds the AppsFlyer and Adjust
 * ids plus caller-supplied custom fields. invoke runs on the compute dispatcher and leaves the URL
 * unchanged when it already carries the key or no tracking id exists. Otherwise it calls
 * appendCMoneyTraceId, which gets the last segment from toJsonBase64QueryString. Exceptions thrown
 * inside the block come back as a failed Result.
 */
package com.privovio.publicfeature.feature.analytics.usecase.web.traceid

import android.net.Uri
import android.util.Base64
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.web.traceid.data.CMoneyTraceIdCustomField
import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.utils.extension.orDefault
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.withContext

class GetCMoneyTraceIdUseCase(
    private val analyticsAdapter: AnalyticsAdapter,
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    companion object {
        private const val CMONEY_TRACE_ID_KEY = "cmtraceid"
        private const val PLATFORM_CODE = 2
    }

    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // The check is a plain substring match, so "cmtraceid" anywhere in the URL, even
                // in its path, skips tagging, and the elvis below returns the original request.
                request
                    .takeIf { it.url.contains(CMONEY_TRACE_ID_KEY) == false }
                    ?.let { (url, customField) ->
                        val appsflyerId = analyticsAdapter.getAppsFlyerAdapter().getUID()
                        // A missing Adjust adapter or a null id both become an empty string, so
                        // only the null AppsFlyer id needs its own check.
                        val adjustId = analyticsAdapter.getAdjustAdapter()?.getAdid().orEmpty()
                        // Without any tracking id the url is returned unchanged
                        if (appsflyerId == null && adjustId.isEmpty()) {
                            url
                        } else {
                            val clientId = globalBackend2Manager.clientId
                            // When only the Adjust id exists, the AppsFlyer id is sent as an empty
                            // string.
                            appendCMoneyTraceId(
                                url = url,
                                clientId = clientId,
                                appsflyerId = appsflyerId.orEmpty(),
                                adjustId = adjustId,
                                customField = customField,
                            )
                        }
                    }
                    ?.let { newUrl -> Request(newUrl, request.customField) }
                    ?: request
            }.map { newRequest ->
                Response(newRequest.url)
            }.rethrowIfCancelled()
        }

    internal fun appendCMoneyTraceId(
        url: String,
        clientId: String,
        appsflyerId: String,
        adjustId: String,
        customField: CMoneyTraceIdCustomField?,
    ): String {
        // For example, clientId "abc" yields "abc_2_" followed by the encoded JSON; clientId is
        // inserted without escaping its own underscores.
        val cmTraceId = "${clientId}_${PLATFORM_CODE}_${
            toJsonBase64QueryString(
                customField,
                appsflyerId,
                adjustId
            )
        }"
        // buildUpon keeps the existing query and fragment, and appendQueryParameter
        // percent-encodes the value.
        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter(CMONEY_TRACE_ID_KEY, cmTraceId)
            .build()
            .toString()
    }

    private fun toJsonBase64QueryString(
        customField: CMoneyTraceIdCustomField?,
        appsflyerId: String,
        adjustId: String
    ): String {
        // A null customField gives "unknown" for from and type, a null triggerType, and the Other
        // name for webPurchaseFrom.
        val customFieldParam = CMoneyTraceIdCustomFieldParam(
            appsflyerId,
            adjustId,
            from = customField?.from.orDefault("unknown"),
            type = customField?.type.orDefault("unknown"),
            triggerType = customField?.triggerType?.name,
            webPurchaseFrom = customField?.webPurchaseFrom?.name
                ?: CMoneyTraceIdCustomField.WebPurchaseFrom.Other.name,
        )
        val customFieldParamJson = gson.toJson(
            customFieldParam,
            object : TypeToken<CMoneyTraceIdCustomFieldParam>() {}.type
        )

        // The flags give one line with no trailing '=', using '-' and '_' in place of '+' and '/',
        // so the value fits in a query string.
        return Base64.encodeToString(
            customFieldParamJson.toByteArray(),
            Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE
        )
    }

    data class Request(
        val url: String,
        val customField: CMoneyTraceIdCustomField?,
    )

    data class Response(
        val url: String,
    )

    /**
     * The SerializedName annotations pin the JSON keys, so renaming a property does not change the
     * encoded payload.
     */
    data class CMoneyTraceIdCustomFieldParam(
        @SerializedName("appsflyerId")
        val appsflyerId: String,
        @SerializedName("adjustId")
        val adjustId: String,
        @SerializedName("from")
        val from: String,
        @SerializedName("type")
        val type: String,
        @SerializedName("triggerType")
        val triggerType: String?,
        @SerializedName("webPurchaseFrom")
        val webPurchaseFrom: String,
    )
}
