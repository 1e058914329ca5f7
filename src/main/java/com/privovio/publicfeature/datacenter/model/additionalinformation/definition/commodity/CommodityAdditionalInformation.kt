/*
 * Declares commodity fields as abstract read-only properties on an AdditionalInformation subtype,
 * so each concrete class must supply their values.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 通用基本資訊欄位 Entity
 */
abstract class CommodityAdditionalInformation : AdditionalInformation() {

    /**
     * The identifier is the only property declared non-null; every other field may be absent and
     * reads as null.
     */
    abstract val commodityId: String

    abstract val commodityName: String?

    abstract val referencePrice: Double?

    abstract val openTimeMillis: Long?

    abstract val closeTimeMillis: Long?

    abstract val type: Int?

    abstract val marketType: Int?

    abstract val tradeUnit: Int?

    abstract val advancedCategory: Int?

    abstract val tradeDate: Int?
}
