/*
 * Registers the Tw data sources for additional information: a time-event source that delegates to
 * the core module's manager, a web source, a dedicated OkHttpClient and a WebSocket source that
 * uses that client. Each is a Koin singleton built lazily on first lookup. The dependencies only
 * point one way, so there is no cycle: the time-event source needs the core manager, and that
 * manager needs the web source defined here. Both modules must therefore be loaded together.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.backend2.additioninformationrevisit.di.ADDITIONAL_INFORMATION_REVISIT_TW_WEB
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSourceImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebDataSourceImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSourceImpl
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.extension.addAdditionalInformationWebSocketInterceptor
import com.privovio.publicfeature.datacenter.extension.addCMoneyApiTraceContextInterceptor
import com.privovio.publicfeature.datacenter.extension.addCustomMessageInterceptor
import com.privovio.publicfeature.datacenter.extension.addLogInterceptor
import com.privovio.publicfeature.datacenter.model.manager.PublicFeatureDataCenterManager
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.dsl.module
import java.util.concurrent.TimeUnit

/**
 * 公開訊息公告data source模組
 */
val publicFeatureAdditionalInformationTwDataSourceModule = module {
    // TIME_EVENT also qualifies the TimeEventManager; Koin keys definitions by type plus
    // qualifier, so the two do not clash.
    single<AdditionalInformationTimeEventDataSource>(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT) {
        AdditionalInformationTimeEventDataSourceImpl(
            timeEventManager = get(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }

    // This is the instance the core module's TimeEventManager receives as targetGetter; any change
    // to its construction affects time-event handling too.
    single<AdditionalInformationDataSource>(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE) {
        AdditionalInformationWebDataSourceImpl(
            helper = get(qualifier = AdditionalInformationQualifier.Tw.CONFIG_HELPER),
            additionalInformationRevisitWeb = get(qualifier = ADDITIONAL_INFORMATION_REVISIT_TW_WEB)
        )
    }

    // The client accepts both TLS and cleartext connections. The connect, write and read timeouts
    // each allow 30 seconds per phase, while callTimeout caps the whole call at 30 seconds. Both
    // backend2Manager lookups resolve the same unqualified definition. Only the WebSocket data
    // source below consumes this qualified client.
    single<OkHttpClient>(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE_CONFIG) {
        OkHttpClient.Builder()
            .connectionSpecs(
                listOf(
                    ConnectionSpec.COMPATIBLE_TLS,
                    ConnectionSpec.CLEARTEXT
                )
            ).connectTimeout(
                /*timeout =*/ 30,
                TimeUnit.SECONDS
            ).callTimeout(
                /*timeout =*/ 30,
                TimeUnit.SECONDS
            ).writeTimeout(
                /*timeout =*/ 30,
                TimeUnit.SECONDS
            ).readTimeout(
                /*timeout =*/ 30,
                TimeUnit.SECONDS
            )
            .addCustomMessageInterceptor()
            .addCMoneyApiTraceContextInterceptor(
                backend2Manager = get(),
                gson = get(qualifier = BACKEND2_GSON)
            )
            .addAdditionalInformationWebSocketInterceptor()
            .addLogInterceptor(
                backend2Manager = get()
            ).build()
    }

    // The request URL is read from the domain adapter once, when this singleton is first created.
    // Later changes to webSocketTwDomain therefore do not reach this request unless a new Koin
    // container is created.
    single<AdditionalInformationWebSocketDataSource>(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE) {
        AdditionalInformationWebSocketDataSourceImpl(
            helper = get(qualifier = AdditionalInformationQualifier.Tw.CONFIG_HELPER),
            request = Request.Builder()
                .url(
                    get<PublicFeatureDataCenterManager>()
                        .domainAdapter
                        .additionalInformationWebSocketSettingAdapter
                        .webSocketTwDomain
                ).build(),
            webSocketFactory = get<OkHttpClient>(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE_CONFIG)
        )
    }
}
