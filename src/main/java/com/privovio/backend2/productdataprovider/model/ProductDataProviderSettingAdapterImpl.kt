/*
 * Reads domain from BackendSetting's domainUrl on every access instead of caching it at
 * construction.
 */
package com.privovio.backend2.productdataprovider.model

import com.privovio.backend2.base.model.setting.backend.BackendSetting

class ProductDataProviderSettingAdapterImpl(private val setting: BackendSetting) :
    ProductDataProviderSettingAdapter {
    override val domain: String
        get() = setting.domainUrl
}
