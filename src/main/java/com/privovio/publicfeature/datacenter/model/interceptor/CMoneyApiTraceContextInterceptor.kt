/*
 * Serializes an ApiLog to JSON and attaches it to every request as a trace-context header. The
 * ApiLog is built from the app id, platform code, app version and the device manufacturer, model
 * and OS version held by the backend manager.
 */
package com.privovio.publicfeature.datacenter.model.interceptor

import com.privovio.backend2.base.model.log.ApiLog
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class CMoneyApiTraceContextInterceptor(
    private val backend2Manager: GlobalBackend2Manager,
    private val gson: Gson
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val apiLog: ApiLog = ApiLog.create(
            appId = backend2Manager.appId,
            platformId = backend2Manager.platform.code,
            appVersion = backend2Manager.appVersionName,
            manufacturer = backend2Manager.manufacturer,
            model = backend2Manager.model,
            os = backend2Manager.osVersion
        )
        val apiLogJson: String = gson.toJson(apiLog)

        // addHeader appends rather than replaces, so a request that already carries this header
        // will send both values.
        val requestWithTraceContext: Request = originalRequest.newBuilder()
            .addHeader("cmoneyapi-trace-context", apiLogJson)
            .build()

        return chain.proceed(requestWithTraceContext)
    }
}
