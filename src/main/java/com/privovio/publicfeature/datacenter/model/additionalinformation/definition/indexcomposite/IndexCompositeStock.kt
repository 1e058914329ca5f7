/*
 * Carries one stock's commodity key and name as additional information, with string constants
 * naming one response type and two request types for it.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indexcomposite

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class IndexCompositeStock(
    val commKey: String,
    val stockName: String
) : AdditionalInformation() {
    companion object {
        const val RESPONSE_TYPE = "IEnumerable<StockCommodity>"
        const val REQUEST_TYPE_INDEX_COMMODITY = "IndexCommodityRequest"
        const val REQUEST_TYPE_CONCEPT = "ConceptRequest"
    }
}
