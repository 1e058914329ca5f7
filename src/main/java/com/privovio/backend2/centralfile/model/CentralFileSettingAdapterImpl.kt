/*
 * Supplies the central file domain by reading it from BackendSetting.
 */
package com.privovio.backend2.centralfile.model

import com.privovio.backend2.base.model.setting.backend.BackendSetting

/**
 * 提供 [GlobalBackend2Manager] 給 [CentralFileService] 使用所需要的基本設定資料預設實作。
 */
class CentralFileSettingAdapterImpl(
    private val backendSetting: BackendSetting
) : CentralFileSettingAdapter {

    /**
     * Read again on every access, so later changes to domainUrl apply.
     */
    override val domain: String
        get() = backendSetting.domainUrl
}
