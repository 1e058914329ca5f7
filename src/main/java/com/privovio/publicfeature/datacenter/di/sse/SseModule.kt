/*
 * Koin module that wires the SSE stack. One shared OkHttpClient is built with 30-second connect
 * and write timeouts, no read timeout, and trace-context and SSE log interceptors. That client
 * feeds a new SseDataSourceImpl on each lookup, and each SseDataSourceImpl in turn feeds a new
 * AiChatStreamingMessageDataSourceImpl. The Gson under DATA_CENTER_GSON and GlobalBackend2Manager
 * are not defined here, so they must come from another loaded module.
 */
package com.privovio.publicfeature.datacenter.di.sse

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.publicfeature.datacenter.datasource.aichat.AiChatStreamingMessageDataSource
import com.privovio.publicfeature.datacenter.datasource.aichat.AiChatStreamingMessageDataSourceImpl
import com.privovio.publicfeature.datacenter.datasource.sse.SseDataSource
import com.privovio.publicfeature.datacenter.datasource.sse.SseDataSourceImpl
import com.privovio.publicfeature.datacenter.di.DATA_CENTER_GSON
import com.privovio.publicfeature.datacenter.extension.addCMoneyApiTraceContextInterceptor
import com.privovio.publicfeature.datacenter.extension.addSseLogInterceptor
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import java.util.concurrent.TimeUnit

/**
 * SSE 連線專用的 Koin 模組。
 *
 * SSE 使用獨立的 OkHttp client，並停用 readTimeout 以維持長連線。
 */

private const val SSE_CONNECT_TIMEOUT_SECONDS = 30L
private const val SSE_WRITE_TIMEOUT_SECONDS = 30L

// Declared before the module so it is initialized when the module body runs
val DATA_CENTER_SSE_OKHTTP_CLIENT = named("public_feature_data_center_sse_okhttp_client")

val publicFeatureDataCenterSseModule = module {
    single<OkHttpClient>(qualifier = DATA_CENTER_SSE_OKHTTP_CLIENT) {
        // A read timeout of zero tells OkHttp never to time out while waiting for data, so an idle
        // stream stays open, while connecting or writing still fails after 30 seconds.
        val builder = OkHttpClient.Builder()
            .connectTimeout(SSE_CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.SECONDS)
            .writeTimeout(SSE_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        // The trace-context interceptor is attached before the SSE log interceptor, and each
        // extension returns the builder so the chain can end in build().
        builder.addCMoneyApiTraceContextInterceptor(
            backend2Manager = get<GlobalBackend2Manager>(),
            gson = get(qualifier = DATA_CENTER_GSON),
        ).addSseLogInterceptor(
            backend2Manager = get<GlobalBackend2Manager>(),
        ).build()
    }

    // factory hands each caller a new SseDataSourceImpl, but all of them share the one singleton
    // SSE client and its connection pool.
    factory<SseDataSource> {
        SseDataSourceImpl(
            okHttpClient = get(qualifier = DATA_CENTER_SSE_OKHTTP_CLIENT),
            backend2Manager = get<GlobalBackend2Manager>(),
        )
    }

    // The unqualified get() resolves the SseDataSource factory above, so each AI chat data source
    // gets its own SseDataSource instance.
    factory<AiChatStreamingMessageDataSource> {
        AiChatStreamingMessageDataSourceImpl(
            sseDataSource = get(),
            gson = get(qualifier = DATA_CENTER_GSON),
        )
    }
}
