/*
 * Builds the community remote layer: one shared OkHttpClient with 30-second timeouts, and a
 * TalkService that Retrofit creates over that client. The TalkService decodes JSON with the Gson
 * resolved under COMMUNITY_GSON_NAME.
 */
package com.privovio.community.di

import com.privovio.community.source.remote.service.talk.TalkService
import com.privovio.integration.model.IntegrationEnvironment
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

val communityRemoteServiceModule = module {
    single<OkHttpClient> {
        createOkHttpClient()
    }

    single<TalkService> {
        val okHttpClient: OkHttpClient = get()
        val gson: Gson = get(COMMUNITY_GSON_NAME)
        // T is inferred from the definition's TalkService type, so createRetrofit returns a
        // TalkService implementation.
        createRetrofit(okHttpClient,gson)
    }

}

private fun createOkHttpClient(): OkHttpClient {
    val builder = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .callTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)

    // Body-level logging prints full request and response bodies, so it is added only when
    // IntegrationEnvironment.isDebug() is true.
    if (IntegrationEnvironment.isDebug()) {
        builder.addInterceptor(
            HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            }
        )
    }

    return builder.build()
}

private inline fun <reified T> createRetrofit(okHttpClient: OkHttpClient,gson: Gson): T {
    // Retrofit requires the base URL to end with a slash; service paths resolve against it.
    return Retrofit.Builder()
        .baseUrl("https://www.forum-service.example/")
        .client(okHttpClient)
        .addConverterFactory(
            GsonConverterFactory.create(gson)
        )
        .build()
        .create(T::class.java)
}
