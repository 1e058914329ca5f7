/*
 * Turns an UnknownHostException from the rest of the chain into NoNetworkConnectionException, so
 * callers see a no-network error. Every other exception and every response passes through
 * unchanged.
 */
package com.privovio.publicfeature.datacenter.model.interceptor

import com.privovio.publicfeature.datacenter.model.exception.NoNetworkConnectionException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Response

class CustomMessageInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val response = chain.proceed(chain.request())
            return response
        } catch (exception: UnknownHostException) {
            throw NoNetworkConnectionException()
        }
    }
}
