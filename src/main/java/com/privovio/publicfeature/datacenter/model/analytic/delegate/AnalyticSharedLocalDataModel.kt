/*
 * Supplies analytics identifiers. The app and client IDs are read from backend settings, and the
 * user and device IDs are kept in SecuritySharedPreferences. Every property reads its source on
 * each access, so changes in either source show up at once.
 */
package com.privovio.publicfeature.datacenter.model.analytic.delegate

import com.privovio.backend2.base.model.setting.backend.localdatasource.BackendSettingLocalDataSource
import com.privovio.publicfeature.datacenter.model.sharedpreferences.security.SecuritySharedPreferences
import java.util.UUID

internal class AnalyticSharedLocalDataModel(
    private val backendSettingLocalDataSource: BackendSettingLocalDataSource,
    private val publicFeatureDataCenterSecuritySharedPreferences: SecuritySharedPreferences
) : AnalyticSharedLocalDataModelDelegate {

    override val cMoneyAppId: Int
        get() = backendSettingLocalDataSource.appId

    override val cMoneyClientId: String
        get() = backendSettingLocalDataSource.clientId

    override var userId: String
        get() = publicFeatureDataCenterSecuritySharedPreferences.userId
        set(value) {
            publicFeatureDataCenterSecuritySharedPreferences.userId = value
        }

    override val deviceId: String
        get() {
            // The device ID is created lazily. When the stored value is empty, a random UUID is
            // generated, saved and returned, so later reads get the same ID.
            val id = publicFeatureDataCenterSecuritySharedPreferences.deviceId
            return id.ifEmpty {
                val newId = UUID.randomUUID().toString()
                publicFeatureDataCenterSecuritySharedPreferences.deviceId = newId
                newId
            }
        }
}
