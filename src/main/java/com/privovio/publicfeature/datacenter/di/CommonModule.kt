/*
 * Koin module that wires the data center's shared singletons, each created once on first request.
 * One qualified, lenient Gson is shared by the preference stores, the cache and the conversation
 * converter. Firebase remote config and the insecure preferences feed the remote config manager,
 * which the domain adapter and then the data-center manager build on. The OkHttp authenticator and
 * interceptors get their repositories wrapped in lazy, so those are resolved only on first use.
 * Some dependencies, such as BackendSettingLocalDataSource, CMoneyTokenRepository,
 * ApiLogRepository and TrackerRepository, are not declared here, so the Koin graph must supply
 * them when these singletons are first built.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.backend2.base.model.setting.backend.localdatasource.BackendSettingLocalDataSource
import com.privovio.backend2.base.model.typeadapter.ULongTypeAdapter
import com.privovio.crypto.keystore.rsa.RsaKeyStoreHelper
import com.privovio.publicfeature.datacenter.model.analytic.delegate.AnalyticSharedLocalDataModel
import com.privovio.publicfeature.datacenter.model.analytic.delegate.AnalyticSharedLocalDataModelDelegate
import com.privovio.publicfeature.datacenter.model.authenticator.CMoneyAccessTokenApiAuthenticator
import com.privovio.publicfeature.datacenter.model.broker.BrokerAccountCipher
import com.privovio.publicfeature.datacenter.model.domainadapter.DomainAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.DomainAdapterImpl
import com.privovio.publicfeature.datacenter.model.interceptor.AdditionalInformationWebSocketInterceptor
import com.privovio.publicfeature.datacenter.model.interceptor.ApiLogErrorInterceptor
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.DiskLruCacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.MemoryLruCacheSource
import com.privovio.publicfeature.datacenter.model.manager.PublicFeatureDataCenterManager
import com.privovio.publicfeature.datacenter.model.manager.PublicFeatureDataCenterManagerImpl
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManagerImpl
import com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach.CmReachSharedPreferences
import com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach.CmReachSharedPreferencesImpl
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferencesImpl
import com.privovio.publicfeature.datacenter.model.sharedpreferences.security.SecuritySharedPreferenceImpl
import com.privovio.publicfeature.datacenter.model.sharedpreferences.security.SecuritySharedPreferences
import com.privovio.publicfeature.datacenter.model.stockguru.history.RepoStockGuruHistoryConversationJsonConverter
import com.privovio.publicfeature.datacenter.model.tracker.apilog.ApiLogEventHandler
import com.privovio.publicfeature.datacenter.model.tracker.apilog.ApiLogEventHandlerImpl
import com.privovio.publicfeature.datacenter.model.typeadapter.SealedClassTypeAdapterFactory
import com.privovio.publicfeature.datacenter.repository.cmoneytoken.CMoneyTokenRepository
import com.privovio.publicfeature.datacenter.repository.tracker.TrackerRepository
import com.privovio.publicfeature.datacenter.repository.tracker.apilog.ApiLogRepository
import com.privovio.publicfeature.utils.android.extension.getAppVersion
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.Authenticator
import okhttp3.Interceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Lookups must pass this qualifier to get the configured Gson; an unqualified get<Gson>() resolves
 * a different definition, if one exists.
 */
val DATA_CENTER_GSON = named("public_feature_data_center_gson")

val DATA_CENTER_EXTERNAL_COROUTINE_SCOPE =
    named("public_feature_data_center_external_coroutine_scope")

/**
 * The two Interceptor bindings share a type, so only their qualifiers tell them apart; without
 * them the second definition would clash with the first.
 */
val DATA_CENTER_ADDITIONAL_INFORMATION_WEBSOCKET_INTERCEPTOR =
    named("public_feature_data_center_additional_information_websocket_interceptor")

val DATA_CENTER_CMONEY_ACCESS_TOKEN_API_AUTHENTICATOR =
    named("public_feature_data_center_cmoney_access_token_api_authenticator")

val DATA_CENTER_API_LOG_ERROR_INTERCEPTOR =
    named("public_feature_data_center_api_log_error_interceptor")

val publicFeatureDataCenterCommonModule = module {

    // The manager is built from the DomainAdapter, so resolving it first builds the chain
    // DomainAdapter, RemoteConfigManager, FirebaseRemoteConfig and InsecuritySharedPreferences.
    single<PublicFeatureDataCenterManager> {
        PublicFeatureDataCenterManagerImpl.Builder(domainAdapter = get<DomainAdapter>())
            .build()
    }

    single<Gson>(qualifier = DATA_CENTER_GSON) {
        // Parsing is lenient and null fields are written explicitly. NaN and Infinity are allowed,
        // and maps with non-primitive keys are written as arrays of key/value pairs. ULong and
        // sealed-class values go through the registered adapters.
        GsonBuilder()
            .setStrictness(Strictness.LENIENT)
            .serializeNulls()
            .serializeSpecialFloatingPointValues()
            .enableComplexMapKeySerialization()
            .registerTypeAdapter(ULong::class.java, ULongTypeAdapter())
            .registerTypeAdapterFactory(SealedClassTypeAdapterFactory())
            .create()
    }

    single<FirebaseRemoteConfig> {
        // Wraps the default Firebase app's instance so other definitions can inject it.
        FirebaseRemoteConfig.getInstance()
    }

    single<RemoteConfigManager> {
        // Koin resolves definitions lazily, so depending on InsecuritySharedPreferences declared
        // further down is fine.
        RemoteConfigManagerImpl(
            firebaseRemoteConfig = get<FirebaseRemoteConfig>(),
            insecuritySharedPreferences = get<InsecuritySharedPreferences>()
        )
    }
    single<InsecuritySharedPreferences> {
        // The insecure, secure and CmReach stores all serialize through the same qualified Gson,
        // so its adapters apply to every stored object.
        InsecuritySharedPreferencesImpl.create(
            context = androidContext(),
            gson = get<Gson>(qualifier = DATA_CENTER_GSON)
        )
    }
    single<SecuritySharedPreferences> {
        SecuritySharedPreferenceImpl.create(
            context = androidContext(),
            gson = get<Gson>(qualifier = DATA_CENTER_GSON)
        )
    }
    single<CmReachSharedPreferences> {
        CmReachSharedPreferencesImpl.create(
            context = androidContext(),
            gson = get<Gson>(qualifier = DATA_CENTER_GSON)
        )
    }
    // Falls back to an in-memory cache when the disk cache cannot be opened
    single<CacheSource> {
        // Both the disk and the memory branch use the same qualified Gson, so cached entries
        // serialize the same way whichever branch is chosen.
        DiskLruCacheSource.create(
            directory = androidContext().cacheDir,
            appVersion = androidContext().getAppVersion().toInt(),
            gson = get<Gson>(qualifier = DATA_CENTER_GSON)
        ) ?: MemoryLruCacheSource(gson = get<Gson>(qualifier = DATA_CENTER_GSON))
    }
    // Wrapping the repository in lazy defers its lookup until the authenticator first reads it.
    // Kotlin's lazy then caches the result, so the lookup runs at most once.
    single<Authenticator>(qualifier = DATA_CENTER_CMONEY_ACCESS_TOKEN_API_AUTHENTICATOR) {
        CMoneyAccessTokenApiAuthenticator(
            cmoneyTokenRepository = lazy { get<CMoneyTokenRepository>() }
        )
    }
    single<Interceptor>(qualifier = DATA_CENTER_ADDITIONAL_INFORMATION_WEBSOCKET_INTERCEPTOR) {
        AdditionalInformationWebSocketInterceptor(
            lazyCmoneyTokenRepository = lazy { get<CMoneyTokenRepository>() }
        )
    }
    // The lazy lookup lets this interceptor be created before ApiLogEventHandler is resolved; the
    // handler is looked up on first use.
    single<Interceptor>(qualifier = DATA_CENTER_API_LOG_ERROR_INTERCEPTOR) {
        ApiLogErrorInterceptor(
            lazyApiLogEventHandler = lazy { get<ApiLogEventHandler>() }
        )
    }
    single<DomainAdapter> {
        DomainAdapterImpl(
            remoteConfigManager = get<RemoteConfigManager>()
        )
    }
    // Qualified so callers can ask for this long-lived scope explicitly instead of some other
    // CoroutineScope.
    single<CoroutineScope>(qualifier = DATA_CENTER_EXTERNAL_COROUTINE_SCOPE) {
        createExternalCoroutineScope()
    }
    single<RsaKeyStoreHelper> {
        RsaKeyStoreHelper(context = androidContext())
    }
    // The cipher shares the single RsaKeyStoreHelper, so every broker-account encryption goes
    // through one keystore helper instance.
    single<BrokerAccountCipher> {
        BrokerAccountCipher(rsaKeyStoreHelper = get<RsaKeyStoreHelper>())
    }
    // Backend settings and the secure preference store are combined behind the delegate interface
    // that callers receive.
    single<AnalyticSharedLocalDataModelDelegate> {
        AnalyticSharedLocalDataModel(
            backendSettingLocalDataSource = get<BackendSettingLocalDataSource>(),
            publicFeatureDataCenterSecuritySharedPreferences = get<SecuritySharedPreferences>()
        )
    }
    // Events go to both the API-log repository and the tracker repository supplied from the graph.
    single<ApiLogEventHandler> {
        ApiLogEventHandlerImpl(
            apiLogRepository = get<ApiLogRepository>(),
            trackerRepository = get<TrackerRepository>()
        )
    }
    // Uses the shared Gson, so ULong and sealed-class values in conversation JSON are handled by
    // the same adapters as elsewhere.
    single<RepoStockGuruHistoryConversationJsonConverter> {
        RepoStockGuruHistoryConversationJsonConverter(
            gson = get<Gson>(qualifier = DATA_CENTER_GSON)
        )
    }
}

/**
 * Scope for work outliving callers; child failures are isolated and uncaught exceptions are ignored.
 */
private fun createExternalCoroutineScope(): CoroutineScope {
    // The handler takes exceptions from launch-style coroutines that would otherwise reach the
    // thread's default handler and does nothing with them. Failures in async blocks still surface
    // through await.
    val ceh = CoroutineExceptionHandler { _, _ -> }
    // Because of SupervisorJob, a failing child neither cancels its siblings nor the scope.
    // Nothing shown here ever cancels the scope, so it lives as long as this singleton. Work runs
    // on the shared Default dispatcher pool.
    return CoroutineScope(Dispatchers.Default + SupervisorJob() + ceh)
}
