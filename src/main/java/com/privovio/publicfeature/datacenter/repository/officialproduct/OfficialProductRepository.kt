/*
 * Declares suspending calls that report sale counts per function id and activate a product from a
 * key code, each returning failure inside a Result.
 */
package com.privovio.publicfeature.datacenter.repository.officialproduct

import com.privovio.publicfeature.datacenter.repository.officialproduct.data.RepoActivateOfficialProductResult
import com.privovio.publicfeature.datacenter.repository.officialproduct.data.RepoOfficialProductType

interface OfficialProductRepository {

    suspend fun getSaleCount(
        productType: RepoOfficialProductType,
        functionIds: List<Long>
    ): Result<Map<Long, Int>>

    suspend fun activateOfficialProduct(keyGenCode: String): Result<RepoActivateOfficialProductResult>
}
