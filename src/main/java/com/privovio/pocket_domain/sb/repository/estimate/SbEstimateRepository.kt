/*
 * Declares the repository contract that turns an estimate-entrust request into its estimate
 * result.
 */
package com.privovio.pocket_domain.sb.repository.estimate

import com.privovio.pocket_domain.sb.repository.estimate.entrust.data.SbRepoGetEstimateEntrustReq
import com.privovio.pocket_domain.sb.repository.estimate.entrust.data.SbRepoGetEstimateEntrustRes

interface SbEstimateRepository {

    /**
     * A suspending call whose success or failure is wrapped in a Result.
     */
    suspend fun getEstimateEntrust(request: SbRepoGetEstimateEntrustReq): Result<SbRepoGetEstimateEntrustRes>
}
