/*
 * Exposes the front-end logger's domain, read from BackendSetting.domainUrl on every access rather
 * than cached.
 */
package com.privovio.backend2.frontendlogger.model

import com.privovio.backend2.base.model.setting.backend.BackendSetting

internal class FrontEndLoggerSettingAdapterImpl(
    private val setting: BackendSetting
) : FrontEndLoggerSettingAdapter {
    override val domain: String
        get() = setting.domainUrl
}
