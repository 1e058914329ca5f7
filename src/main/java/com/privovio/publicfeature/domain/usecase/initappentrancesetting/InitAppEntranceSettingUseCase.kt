/*
 * Builds a RemoteConfigSetting from the app's version and the caller's defaults, gives it to
 * RemoteConfigManager, then fetches and activates remote config. All of this runs on the compute
 * dispatcher inside runCatching, so any thrown exception becomes a failed Result<Unit> rather than
 * escaping to the caller.
 */
package com.privovio.publicfeature.domain.usecase.initappentrancesetting

import android.content.Context
import androidx.annotation.XmlRes
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.R
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.setting.RemoteConfigSetting
import com.privovio.publicfeature.utils.android.extension.getAppVersion
import com.privovio.publicfeature.utils.android.extension.getAppVersionName
import kotlinx.coroutines.withContext

class InitAppEntranceSettingUseCase(
    private val context: Context,
    private val remoteConfigManager: RemoteConfigManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    companion object {
        /**
         * In seconds: 15 * 60 = 900, so fetches are at least fifteen minutes apart by default.
         */
        private const val FETCH_INTERVAL = 15 * 60L
        private const val FETCH_TIME_OUT_SECONDS = 10L

        @XmlRes
        private val DEFAULT_XML = R.xml.public_feature_data_center_remote_config_setting
    }

    suspend operator fun invoke(
        @XmlRes defaultXml: Int = DEFAULT_XML,
        minimumFetchIntervalInSeconds: Long = FETCH_INTERVAL,
        fetchTimeoutInSeconds: Long = FETCH_TIME_OUT_SECONDS
    ): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val appVersion = context.getAppVersion()
                val appVersionName = context.getAppVersionName()
                // Joins the version name and code, for example name "2.1.0" and code 45 give
                // "2.1.0(45)".
                val version = "$appVersionName($appVersion)"
                val remoteConfigSetting = RemoteConfigSetting(
                    version = version,
                    defaultXml = defaultXml,
                    minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds,
                    fetchTimeoutInSeconds = fetchTimeoutInSeconds,
                )
                // getOrThrow turns a failed update into an exception, so fetchAndActivate runs
                // only after the new setting has been accepted.
                remoteConfigManager.updateConfigSetting(remoteConfigSetting).getOrThrow()
                // The fetch result is also unwrapped with getOrThrow, so its failure becomes the
                // returned failure and its success value is reduced to Unit.
                remoteConfigManager.fetchAndActivate().getOrThrow()
            }
        }
    }
}
