/*
 * Logs each outgoing OkHttp request as text through the given logger, then passes that same
 * request on down the chain and returns whatever response the chain produces.
 */
package com.privovio.findingbroker.stuff.interceptor

import com.privovio.findingbroker.log.core.Logger
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class TraceInterceptor(private val logger: Logger) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        logger.log(request.toString())
        return chain.proceed(request)
    }
}
