/*
 * Fluent extensions for assembling an OkHttpClient builder. Each one adds an interceptor, an
 * authenticator or a TLS setup and returns the same builder for chaining. The authenticator and
 * two interceptors come from Koin's root scope by qualifier, so Koin must be started and those
 * definitions registered before these functions are called. Logging is added only when the backend
 * manager reports debug mode. Interceptors run in the order they are added to the builder.
 */
package com.privovio.publicfeature.datacenter.extension

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.publicfeature.datacenter.di.DATA_CENTER_ADDITIONAL_INFORMATION_WEBSOCKET_INTERCEPTOR
import com.privovio.publicfeature.datacenter.di.DATA_CENTER_API_LOG_ERROR_INTERCEPTOR
import com.privovio.publicfeature.datacenter.di.DATA_CENTER_CMONEY_ACCESS_TOKEN_API_AUTHENTICATOR
import com.privovio.publicfeature.datacenter.model.interceptor.CMoneyApiTraceContextInterceptor
import com.privovio.publicfeature.datacenter.model.interceptor.CustomMessageInterceptor
import com.google.gson.Gson
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.context.GlobalContext

/**
 * 添加API追踪ID攔截器
 */
fun OkHttpClient.Builder.addCMoneyApiTraceContextInterceptor(
    backend2Manager: GlobalBackend2Manager,
    gson: Gson
): OkHttpClient.Builder {
    // Added as an application interceptor, so it runs once per call rather than once per redirect
    // or retry.
    addInterceptor(
        CMoneyApiTraceContextInterceptor(
            backend2Manager = backend2Manager,
            gson = gson
        )
    )
    return this
}

/**
 * 添加log攔截器
 */
fun OkHttpClient.Builder.addLogInterceptor(backend2Manager: GlobalBackend2Manager): OkHttpClient.Builder {
    if (backend2Manager.isDebug) {
        // BODY level buffers full request and response bodies at the network layer. The SSE
        // variant below logs headers only and leaves a streaming body unread.
        this.addNetworkInterceptor(HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        })
    }
    return this
}

/**
 * 添加ＳＳＥ用輕量Log
 */
fun OkHttpClient.Builder.addSseLogInterceptor(backend2Manager: GlobalBackend2Manager): OkHttpClient.Builder {
    if (backend2Manager.isDebug) {
        addInterceptor(HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
        })
    }
    return this
}

/**
 * 添加需要token才能接的api的攔截器
 */
fun OkHttpClient.Builder.addCMoneyApiAuthenticator(): OkHttpClient.Builder {
    // authenticator() replaces any earlier authenticator. OkHttp calls it on a 401 response to
    // obtain a retried request.
    return authenticator(
        GlobalContext.get().scopeRegistry.rootScope.get<Authenticator>(
            Authenticator::class,
            DATA_CENTER_CMONEY_ACCESS_TOKEN_API_AUTHENTICATOR
        )
    )
}

/**
 * 添加額外資訊WebSocket攔截器
 */
fun OkHttpClient.Builder.addAdditionalInformationWebSocketInterceptor(): OkHttpClient.Builder {
    return addInterceptor(
        GlobalContext.get().scopeRegistry.rootScope.get<Interceptor>(
            Interceptor::class,
            DATA_CENTER_ADDITIONAL_INFORMATION_WEBSOCKET_INTERCEPTOR
        )
    )
}

/**
 * 添加CustomMessage interceptor
 */
fun OkHttpClient.Builder.addCustomMessageInterceptor(): OkHttpClient.Builder {
    return addInterceptor(
        CustomMessageInterceptor()
    )
}

/**
 * 添加API錯誤記錄的interceptor
 */
fun OkHttpClient.Builder.addApiErrorTimeoutInterceptor(): OkHttpClient.Builder {
    // The interceptor is resolved on each call, so its qualified binding must already exist when
    // the builder is assembled.
    return addInterceptor(GlobalContext.get().scopeRegistry.rootScope.get<Interceptor>(Interceptor::class,
        qualifier = DATA_CENTER_API_LOG_ERROR_INTERCEPTOR))
}

/**
 * 使用系統預設的證書驗證
 */
fun OkHttpClient.Builder.ignoreAllCertification(): OkHttpClient.Builder {
    // Passing a null KeyStore initializes the factory with the platform's default trusted
    // certificate authorities, so chains are checked against the system store.
    val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    trustManagerFactory.init(null as KeyStore?)
    // first() throws NoSuchElementException if the factory offers no X509TrustManager.
    val trustManager = trustManagerFactory.trustManagers
        .filterIsInstance<X509TrustManager>()
        .first()
    val trustManagers: Array<TrustManager> = arrayOf(trustManager)

    // Requests a TLSv1.2 SSLContext, seeds it with a SecureRandom, and installs its socket factory
    // together with the matching trust manager, as OkHttp requires both.
    SSLContext.getInstance("TLSv1.2").run {
        init(null, trustManagers, SecureRandom())
        sslSocketFactory(socketFactory, trustManager)
    }

    return this
}
