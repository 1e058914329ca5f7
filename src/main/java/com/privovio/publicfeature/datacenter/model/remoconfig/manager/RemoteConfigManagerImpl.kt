/*
 * Wraps a Firebase Remote Config instance so callers read typed values by key and trigger fetch,
 * reset and setting updates. The three suspend operations run on the compute dispatcher, await the
 * Firebase tasks and return failures as a Result instead of throwing. Each of them advances the
 * generation counter only after it succeeds. updateConfigSetting compares the incoming setting's
 * version with one kept in insecure shared preferences; on a mismatch it stores the new version
 * and resets before applying the fetch settings and XML defaults. Reads are synchronous and go
 * straight to the instance.
 */
package com.privovio.publicfeature.datacenter.model.remoconfig.manager

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.key.IRemoteConfigKey
import com.privovio.publicfeature.datacenter.model.remoconfig.setting.RemoteConfigSetting
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import java.util.concurrent.atomic.AtomicLong

internal class RemoteConfigManagerImpl(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : RemoteConfigManager {

    /**
     * Counts the changes of the active config made through this manager; caches keyed on it reload after each.
     */
    private val generation = AtomicLong(0)

    override fun getConfigGeneration(): Long = generation.get()

    override fun hasValue(remoteConfigKey: IRemoteConfigKey): Boolean {
        // Firebase reports a key as static when neither the activated config nor the defaults hold
        // it, so any other source counts as having a value.
        return firebaseRemoteConfig.getValue(remoteConfigKey.name).source != FirebaseRemoteConfig.VALUE_SOURCE_STATIC
    }

    override fun getAll(): Map<String, String> {
        // Includes keys from both the activated values and the defaults, each turned into its
        // string form.
        return firebaseRemoteConfig.all.mapValues { it.value.asString() }
    }

    override suspend fun fetchAndActivate(): Result<Unit> {
       return withContext(dispatcher.compute()) {
            runCatching {
                firebaseRemoteConfig.fetchAndActivate().await()
                // Reached only after the await returns, so a failed fetch leaves the generation
                // unchanged and caches keep their entries.
                generation.incrementAndGet()
                Unit
            }
        }
    }

    override suspend fun reset(): Result<Unit> {
        return withContext(dispatcher.compute()) {
            runCatching {
                firebaseRemoteConfig.reset().await()
                generation.incrementAndGet()
                Unit
            }
        }
    }

    override suspend fun updateConfigSetting(remoteConfigSetting: RemoteConfigSetting): Result<Unit> {
        return withContext(dispatcher.compute()) {
            runCatching {
                //若Version不一致。更新Version且reset remote config
                if (remoteConfigSetting.version != getVersion()) {
                    updateVersion(remoteConfigSetting.version)
                    // reset bumps the generation itself, so a version change raises it by two in
                    // total: one here and one at the end.
                    reset()
                }
                val settings = FirebaseRemoteConfigSettings.Builder()
                    .setFetchTimeoutInSeconds(remoteConfigSetting.fetchTimeoutInSeconds)
                    .setMinimumFetchIntervalInSeconds(remoteConfigSetting.minimumFetchIntervalInSeconds)
                    .build()
                firebaseRemoteConfig.setConfigSettingsAsync(settings).await()
                // Applied after the reset, so the defaults the reset clears are replaced by this
                // setting's XML.
                firebaseRemoteConfig.setDefaultsAsync(remoteConfigSetting.defaultXml).await()
                generation.incrementAndGet()
                Unit

            }
        }
    }

    override fun getString(remoteConfigKey: IRemoteConfigKey): String {
       // A missing key yields Firebase's static default: an empty string, false, 0.0 or 0 for the
       // getters below.
       return firebaseRemoteConfig.getString(remoteConfigKey.name)
    }

    override fun getBoolean(remoteConfigKey: IRemoteConfigKey): Boolean {
        return firebaseRemoteConfig.getBoolean(remoteConfigKey.name)
    }

    override fun getDouble(remoteConfigKey: IRemoteConfigKey): Double {
        return firebaseRemoteConfig.getDouble(remoteConfigKey.name)
    }

    override fun getLong(remoteConfigKey: IRemoteConfigKey): Long {
        return firebaseRemoteConfig.getLong(remoteConfigKey.name)
    }

    private fun getVersion():String? {
       // Null until a version has been stored, so the first update always counts as a mismatch and
       // resets.
       return insecuritySharedPreferences.remoteConfigSettingVersion
    }

    private fun updateVersion(version: String) {
        insecuritySharedPreferences.remoteConfigSettingVersion = version
    }
}
