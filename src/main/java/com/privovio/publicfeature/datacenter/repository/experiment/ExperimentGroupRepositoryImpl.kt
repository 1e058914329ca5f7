/*
 * Builds a map from experiment id to group name from the remote config entries, working on the IO
 * dispatcher. Each raw value goes through parseCustomizedType. That method checks for a leading
 * brace and lets Gson read only the customizedType field. Entries without a usable name are
 * dropped.
 */
package com.privovio.publicfeature.datacenter.repository.experiment

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext

class ExperimentGroupRepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ExperimentGroupRepository {

    companion object {
        private const val PREFIX_JSON_OBJECT = "{"
    }

    override suspend fun getExperimentGroups(): Result<Map<String, String>> {
        return withContext(dispatcherProvider.io()) {
            // Any exception while reading remote config becomes a failed Result instead of
            // propagating to the caller.
            runCatching {
                remoteConfigManager
                    .getAll()
                    .mapNotNull { (experimentId, rawValue) ->
                        val customizedType = parseCustomizedType(rawValue)
                        // A blank name is dropped along with a null one, so the map never holds
                        // empty group names.
                        if (customizedType.isNullOrBlank()) {
                            null
                        } else {
                            experimentId to customizedType
                        }
                    }
                    .toMap()
            }
        }
    }

    private fun parseCustomizedType(rawValue: String): String? {
        val trimmedValue = rawValue.trimStart()
        // Skips plain-string or numeric config values before calling Gson. Leading whitespace is
        // ignored for this check.
        if (!trimmedValue.startsWith(PREFIX_JSON_OBJECT)) {
            return null
        }
        // Malformed JSON yields null for this entry instead of failing the whole map.
        return runCatching {
            val experimentConfig = gson.fromJson(rawValue, ExperimentConfig::class.java)
            experimentConfig?.customizedType
        }.getOrNull()
    }

    private data class ExperimentConfig(
        @SerializedName("customizedType")
        val customizedType: String?
    )

}
