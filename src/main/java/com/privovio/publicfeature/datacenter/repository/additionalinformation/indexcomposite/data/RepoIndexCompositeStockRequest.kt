package com.privovio.publicfeature.datacenter.repository.additionalinformation.indexcomposite.data

/**
 * 指數內的所有成分股的請求
 *
 * @property commKey 商品的id
 * @property type 請求的類型
 */
data class RepoIndexCompositeStockRequest(
    val commKey: String,
    val type: RequestType = RequestType.Concept
) {
    /**
     * 請求的類型
     *
     */
    sealed class RequestType {

        /**
         * 個股
         */
        object SectorIndexCommodity : RequestType()

        /**
         * 類股
         */
        object Concept : RequestType()
    }
}
