package com.privovio.backend2.stockguru.model

import com.privovio.backend2.base.model.setting.backend.BackendSetting

/**
 * Follows [BackendSetting.domainUrl], read on each access, as the other backend adapters do.
 */
internal class StockGuruSettingAdapterImpl(
    private val backendSetting: BackendSetting
) : StockGuruSettingAdapter {
    /**
     * Keep the trailing slash; StockGuruWeb appends "RelayService.Core/Nag" with no separator.
     */
    override val domain: String
        get() = backendSetting.domainUrl
}
