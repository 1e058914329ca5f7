/*
 * Gives the common service its domain by delegating to the shared backend setting, keeping no copy
 * of its own.
 */
package com.privovio.backend2.common.model

import com.privovio.backend2.base.model.setting.backend.BackendSetting

/**
 * Follows [BackendSetting.domainUrl], read on each access.
 */
class CommonSettingAdapterImpl(
    private val backendSetting: BackendSetting
) : CommonSettingAdapter {
    override val domain: String
        get() = backendSetting.domainUrl
}
