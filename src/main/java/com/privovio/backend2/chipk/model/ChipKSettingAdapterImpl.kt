/*
 * Supplies the ChipK domain by reading the shared backend setting each time and keeping no copy,
 * so a changed domainUrl shows up on the next read.
 */
package com.privovio.backend2.chipk.model

import com.privovio.backend2.base.model.setting.backend.BackendSetting

/**
 * Follows [BackendSetting.domainUrl], read on each access.
 */
class ChipKSettingAdapterImpl(
    private val backendSetting: BackendSetting
) : ChipKSettingAdapter {
    override val domain: String
        get() = backendSetting.domainUrl
}
