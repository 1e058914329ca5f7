/*
 * Reads the tradeCompetitionSetting Remote Config string on the IO dispatcher, parses it with Gson
 * into a setting, and wraps any failure in a Result.
 */
package com.privovio.publicfeature.order.repository.arena

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import kotlinx.coroutines.withContext

class ArenaCompetitionRepositoryImpl(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ArenaCompetitionRepository {

    override suspend fun getCompetitionSetting(): kotlin.Result<ArenaCompetitionRemoteConfigSetting> =
        withContext(dispatcherProvider.io()) {
            // Parse exceptions and the null check below both end up as a failed Result instead of
            // being thrown to the caller.
            return@withContext kotlin.runCatching {
                val tradeCompetitionSetting = firebaseRemoteConfig.getString("tradeCompetitionSetting")
                // Gson returns null for empty input, so the null check turns an empty value into
                // an error.
                gson.fromJson(
                    tradeCompetitionSetting,
                    ArenaCompetitionRemoteConfigSetting::class.java
                ) ?: error("tradeCompetitionSetting has no value")
            }
        }
}
