/*
 * Registers Koin singletons for the international additional-information data layer: a time-event
 * source, a web data source, an OkHttp client and a WebSocket source. Each binding is keyed by an
 * AdditionalInformationQualifier.International qualifier, so lookup by type alone will not find
 * it. The WebSocket source is built from the client defined here. The other dependencies come from
 * other modules and must be in the same Koin container before first use.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.international

import com.privovio.backend2.additioninformationrevisit.di.ADDITIONAL_INFORMATION_REVISIT_US_WEB
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSourceImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebDataSourceImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSourceImpl
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.extension.addAdditionalInformationWebSocketInterceptor
import com.privovio.publicfeature.datacenter.extension.addCMoneyApiTraceContextInterceptor
import com.privovio.publicfeature.datacenter.extension.addCustomMessageInterceptor
import com.privovio.publicfeature.datacenter.extension.addLogInterceptor
import com.privovio.publicfeature.datacenter.model.manager.PublicFeatureDataCenterManager
import com.google.gson.Gson
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.dsl.module
import java.util.concurrent.TimeUnit

/**
 * 補充資訊 - 國際
 */
val publicFeatureAdditionalInformationInternationalDataSourceModule = module {
    // Wraps the TimeEventManager bound under the same TIME_EVENT qualifier, so that binding must
    // exist.
    single<AdditionalInformationTimeEventDataSource>(AdditionalInformationQualifier.International.TIME_EVENT) {
        AdditionalInformationTimeEventDataSourceImpl(
            timeEventManager = get<TimeEventManager>(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }
    // Pairs the international config helper with the revisit web service bound under the US web
    // qualifier.
    single<AdditionalInformationDataSource>(AdditionalInformationQualifier.International.WEB_DATA_SOURCE) {
        AdditionalInformationWebDataSourceImpl(
            helper = get<AdditionalInformationConfigHelper>(AdditionalInformationQualifier.International.CONFIG_HELPER),
            additionalInformationRevisitWeb = get<AdditionalInformationRevisitWeb>(ADDITIONAL_INFORMATION_REVISIT_US_WEB)
        )
    }
    single<OkHttpClient>(AdditionalInformationQualifier.International.WEB_DATA_SOURCE_CONFIG) {
        // One value, in seconds, is used for the connect, call, write and read timeouts.
        val defaultTimeout = 30L
        // Allows both TLS, using OkHttp's compatible cipher set, and cleartext connections. Within
        // each OkHttp interceptor list, interceptors run in the order they are added, so
        // reordering the extension calls below changes what each one sees.
        OkHttpClient
            .Builder()
            .connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
            .connectTimeout(
                timeout = defaultTimeout,
                unit = TimeUnit.SECONDS
            )
            .callTimeout(
                timeout = defaultTimeout,
                unit = TimeUnit.SECONDS
            )
            .writeTimeout(
                timeout = defaultTimeout,
                unit = TimeUnit.SECONDS
            )
            .readTimeout(
                timeout = defaultTimeout,
                unit = TimeUnit.SECONDS
            )
            .addCustomMessageInterceptor()
            .addCMoneyApiTraceContextInterceptor(
                backend2Manager = get<GlobalBackend2Manager>(),
                gson = get<Gson>(BACKEND2_GSON)
            )
            .addAdditionalInformationWebSocketInterceptor()
            .addLogInterceptor(get<GlobalBackend2Manager>())
            .build()
    }
    // The client registered above is passed as the WebSocket factory, which OkHttpClient
    // implements, so its connection specs, timeouts and interceptors apply to the socket.
    single<AdditionalInformationWebSocketDataSource>(AdditionalInformationQualifier.International.WEB_SOCKET_DATA_SOURCE) {
        // The domain is read only once, when this singleton is first created, so later changes in
        // the adapter do not reach the existing instance.
        val webSocketDomain =
            get<PublicFeatureDataCenterManager>().domainAdapter.additionalInformationWebSocketSettingAdapter.webSocketInternationalDomain
        // Request.Builder.url accepts ws and wss schemes but throws IllegalArgumentException on an
        // unparsable URL, so a bad domain fails when this singleton is first resolved.
        AdditionalInformationWebSocketDataSourceImpl(
            helper = get<AdditionalInformationConfigHelper>(AdditionalInformationQualifier.International.CONFIG_HELPER),
            request = Request.Builder()
                .url(webSocketDomain)
                .build(),
            webSocketFactory = get<OkHttpClient>(AdditionalInformationQualifier.International.WEB_DATA_SOURCE_CONFIG)
        )
    }
}
