package com.privovio.backend2.customgroup2.model

import com.privovio.backend2.base.model.setting.backend.BackendSetting

/**
 * Reaches the custom group service at the backend's domain.
 */
internal class CustomGroup2SettingAdapterImpl(
    private val setting: BackendSetting
) : CustomGroup2SettingAdapter {
    override fun getDomain(): String = setting.domainUrl
}
