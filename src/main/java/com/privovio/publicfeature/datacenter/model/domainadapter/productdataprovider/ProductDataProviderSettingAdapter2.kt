/*
 * Makes the inherited domain switchable at run time: it is derived from a mutable domainType
 * through getDomain, which implementations must supply.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.productdataprovider

import com.privovio.backend2.productdataprovider.model.ProductDataProviderSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 可以動態切換的[ProductDataProviderSettingAdapter]
 */
interface ProductDataProviderSettingAdapter2 : ProductDataProviderSettingAdapter {
    /**
     * 動態指定
     */
    var domainType: DomainType

    /**
     * Evaluated on each access, so assigning domainType later changes which URL callers get.
     */
    override val domain: String
        get() = getDomain(domainType = domainType)

    /**
     * 由子類別實作
     */
    fun getDomain(domainType: DomainType): String
}
