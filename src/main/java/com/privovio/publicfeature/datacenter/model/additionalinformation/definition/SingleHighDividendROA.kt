package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * [高股息] 資產報酬率
 * @property commKey 商品代號
 * @property year 最高年資
 * @property roa 資產報酬率
 */
data class SingleHighDividendROA(
    val commKey: String,
    val year: Int?,
    val roa: Double?
): AdditionalInformation() {
    /**
     * Literal string, independent of the class name, so renaming the type leaves it intact.
     */
    companion object {
        const val TYPE_NAME = "HighDividendROASource"
    }
}
