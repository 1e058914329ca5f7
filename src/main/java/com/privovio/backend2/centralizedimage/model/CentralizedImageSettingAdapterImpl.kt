/*
 * Reads domainUrl from the backend setting on every access instead of storing a copy, so each read
 * sees its current value.
 */
package com.privovio.backend2.centralizedimage.model

import com.privovio.backend2.base.model.setting.backend.BackendSetting

class CentralizedImageSettingAdapterImpl(
    private val backendSetting: BackendSetting
) : CentralizedImageSettingAdapter {

    override val domain: String
        get() = backendSetting.domainUrl
}
