/*
 * Carries a product's years since public listing. Both fields may be null, and ordering is left to
 * AdditionalInformation.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 公開上市時間年限 輸出物件
 */
data class StockPublicYears(

    /**
     * 複合商品代碼。
     */
    val commKey: String?,

    /**
     * 公開上市年限。
     */
    val publicYears: Double?
) : AdditionalInformation() {
    /**
     * TYPE_NAME matches the class's simple name.
     */
    companion object {
        /**
         * 類別名稱。
         */
        const val TYPE_NAME = "StockPublicYears"
    }
}
