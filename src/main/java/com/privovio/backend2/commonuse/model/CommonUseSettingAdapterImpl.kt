/*
 * Reads the domain from BackendSetting.domainUrl on every access, so changes to the setting show
 * without rebuilding the adapter.
 */
package com.privovio.backend2.commonuse.model

import com.privovio.backend2.base.model.setting.backend.BackendSetting

class CommonUseSettingAdapterImpl(
    private val setting: BackendSetting
) : CommonUseSettingAdapter {
    override val domain: String
        get() = setting.domainUrl
}
