package com.privovio.backend2.base.di

import android.content.Context
import com.privovio.backend2.aidialog.service.api.GetAiDialogResponseBody
import com.privovio.backend2.base.extension.createEncryptSharedPreferences
import com.privovio.backend2.base.model.log.ApiLog
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.backend.localdatasource.BackendSettingLocalDataSource
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.base.model.typeadapter.AiDialogResponseBodyTypeAdapter
import com.privovio.backend2.base.model.typeadapter.ULongTypeAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/** Gson of the backend2 clients (writes null fields). */
val BACKEND2_GSON = named("backend2_gson")

/** Gson of the backend2 clients that leaves null fields out of request bodies. */
val BACKEND2_GSON_NON_SERIALIZE_NULLS = named("backend2_gson_non_serialize_nulls")

/** OkHttpClient under the backend2 Retrofits. */
val BACKEND2_OKHTTP_V2 = named("backend2_okhttp_v2")

/** Retrofit of the older clients ([BACKEND2_GSON]). */
val BACKEND2_RETROFIT = named("backend2_retrofit")

/** Retrofit of the clients ([BACKEND2_GSON]); every call gives its full url. */
val BACKEND2_RETROFIT_V2 = named("backend2_retrofit_v2")

/** Retrofit of the older clients with [BACKEND2_GSON_NON_SERIALIZE_NULLS]. */
val BACKEND2_RETROFIT_WITH_GSON_NON_SERIALIZE_NULLS = named("backend2_retrofit_with_gson_non_serialize_nulls")

/** Retrofit of the clients with [BACKEND2_GSON_NON_SERIALIZE_NULLS]. */
val BACKEND2_RETROFIT_WITH_GSON_NON_SERIALIZE_NULLS_V2 =
    named("backend2_retrofit_with_gson_non_serialize_nulls_v2")

/**
 * Sends the app and device ([ApiLog]) as the "cmoneyapi-trace-context" header of every call.
 */
fun OkHttpClient.Builder.addCMoneyApiTraceContextInterceptor(
    globalBackend2Manager: GlobalBackend2Manager,
    gson: Gson
): OkHttpClient.Builder = addInterceptor { chain ->
    val apiLog = ApiLog.create(
        appId = globalBackend2Manager.appId,
        platformId = globalBackend2Manager.platform.code,
        appVersion = globalBackend2Manager.appVersionName,
        manufacturer = globalBackend2Manager.manufacturer,
        model = globalBackend2Manager.model,
        os = globalBackend2Manager.osVersion
    )
    chain.proceed(
        chain.request().newBuilder().addHeader("cmoneyapi-trace-context", gson.toJson(apiLog)).build()
    )
}

/**
 * Logs whole requests and responses, in debug builds of the manager only.
 */
fun OkHttpClient.Builder.addLogInterceptor(
    globalBackend2Manager: GlobalBackend2Manager
): OkHttpClient.Builder {
    if (globalBackend2Manager.isDebug) {
        addNetworkInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
    }
    return this
}

private const val DEFAULT_URL = "https://api.backend.example/"

private fun GsonBuilder.backend2TypeAdapters(): GsonBuilder {
    registerTypeAdapter(ULong::class.java, ULongTypeAdapter())
    val plain = create()
    return registerTypeAdapter(GetAiDialogResponseBody::class.java, AiDialogResponseBodyTypeAdapter(plain))
}

private fun Context.settingPreferences(fileName: String) =
    createEncryptSharedPreferences(fileName) ?: getSharedPreferences(fileName, Context.MODE_PRIVATE)

/**
 * What the backend2 clients share: the settings, the manager, Gson, OkHttp and the Retrofits.
 * An app overrides the manager or the clients in a module loaded after this one.
 */
val backend2BaseModule: Module = module {
    single<BackendSettingLocalDataSource> {
        BackendSettingLocalDataSource(
            androidContext().getSharedPreferences(BackendSettingLocalDataSource.FILE_NAME, Context.MODE_PRIVATE)
        )
    }
    single<BackendSetting> { BackendSetting(get<BackendSettingLocalDataSource>()) }
    single<JwtSetting> { JwtSetting(androidContext().settingPreferences(JwtSetting.FILE_NAME)) }
    single<GlobalBackend2Manager> {
        GlobalBackend2Manager.Builder(get<BackendSetting>(), get<JwtSetting>()).build()
    }
    single<Gson>(BACKEND2_GSON) { GsonBuilder().serializeNulls().backend2TypeAdapters().create() }
    single<Gson>(BACKEND2_GSON_NON_SERIALIZE_NULLS) { GsonBuilder().backend2TypeAdapters().create() }
    single<OkHttpClient>(BACKEND2_OKHTTP_V2) {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addCMoneyApiTraceContextInterceptor(get(), get(BACKEND2_GSON))
            .addLogInterceptor(get())
            .build()
    }
    fun retrofit(gson: Gson, client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(DEFAULT_URL)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
    single<Retrofit>(BACKEND2_RETROFIT) { retrofit(get(BACKEND2_GSON), get(BACKEND2_OKHTTP_V2)) }
    single<Retrofit>(BACKEND2_RETROFIT_V2) { retrofit(get(BACKEND2_GSON), get(BACKEND2_OKHTTP_V2)) }
    single<Retrofit>(BACKEND2_RETROFIT_WITH_GSON_NON_SERIALIZE_NULLS) {
        retrofit(get(BACKEND2_GSON_NON_SERIALIZE_NULLS), get(BACKEND2_OKHTTP_V2))
    }
    single<Retrofit>(BACKEND2_RETROFIT_WITH_GSON_NON_SERIALIZE_NULLS_V2) {
        retrofit(get(BACKEND2_GSON_NON_SERIALIZE_NULLS), get(BACKEND2_OKHTTP_V2))
    }
}
