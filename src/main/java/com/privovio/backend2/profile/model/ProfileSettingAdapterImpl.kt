/*
 * Adapts BackendSetting to ProfileSettingAdapter by delegation.
 */
package com.privovio.backend2.profile.model

import com.privovio.backend2.base.model.setting.backend.BackendSetting

/**
 * Follows [BackendSetting.domainUrl], read on each access.
 */
class ProfileSettingAdapterImpl(
    private val backendSetting: BackendSetting
) : ProfileSettingAdapter {
    /**
     * No slash is added, so domainUrl must end with "/" for ProfileWeb's path defaults.
     */
    override val domain: String
        get() = backendSetting.domainUrl
}
