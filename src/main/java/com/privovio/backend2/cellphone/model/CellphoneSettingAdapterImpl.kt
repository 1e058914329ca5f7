/*
 * Hands back the backend setting's domain on every read, so a change to that setting shows up on
 * the next access.
 */
package com.privovio.backend2.cellphone.model

import com.privovio.backend2.base.model.setting.backend.BackendSetting

/**
 * Follows [BackendSetting.domainUrl], read on each access.
 */
class CellphoneSettingAdapterImpl(
    private val backendSetting: BackendSetting
) : CellphoneSettingAdapter {
    override val domain: String
        get() = backendSetting.domainUrl
}
