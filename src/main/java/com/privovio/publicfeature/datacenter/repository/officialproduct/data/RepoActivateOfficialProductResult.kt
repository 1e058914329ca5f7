/*
 * Pairs an activated official product's type with its FunctionId, which may be null.
 */
package com.privovio.publicfeature.datacenter.repository.officialproduct.data

data class RepoActivateOfficialProductResult(
    /**
     * 產品類別
     */
    val productType: RepoOfficialProductType,

    /**
     * 該產品對應的 FunctionId
     */
    val functionId: Int?
)
