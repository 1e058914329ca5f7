package com.privovio.backend2.base.model.setting.backend

import com.privovio.backend2.base.model.setting.backend.localdatasource.BackendSettingLocalDataSource

/**
 * The backend the app talks to: its global domain ([domainUrl], ending with "/") and the app's
 * identity towards it. The services' setting adapters read [domainUrl] on each call, so a changed
 * domain applies to the next request.
 */
class BackendSetting(
    private val localDataSource: BackendSettingLocalDataSource
) {
    var domainUrl: String
        get() = localDataSource.domainUrl ?: DEFAULT_DOMAIN_URL
        set(value) {
            localDataSource.domainUrl = value
        }

    var appId: Int
        get() = localDataSource.appId
        set(value) {
            localDataSource.appId = value
        }

    var clientId: String
        get() = localDataSource.clientId
        set(value) {
            localDataSource.clientId = value
        }

    companion object {
        const val DEFAULT_DOMAIN_URL = "https://api.backend.example/"
    }
}
