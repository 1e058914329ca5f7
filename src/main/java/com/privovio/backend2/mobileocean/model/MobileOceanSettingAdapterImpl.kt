/*
 * Supplies the mobileocean code with the backend domain by reading domainUrl from the wrapped
 * BackendSetting on each getDomain call.
 */
package com.privovio.backend2.mobileocean.model

import com.privovio.backend2.base.model.setting.backend.BackendSetting

/**
 * @param setting 後台設定
 */
internal class MobileOceanSettingAdapterImpl(
    private val setting: BackendSetting
) : MobileOceanSettingAdapter {
    override fun getDomain(): String {
        // The value is returned as is, with no trimming, validation or formatting.
        return setting.domainUrl
    }
}
