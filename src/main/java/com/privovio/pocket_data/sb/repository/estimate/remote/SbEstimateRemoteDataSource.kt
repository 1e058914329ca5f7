/*
 * Declares the remote call that returns an entrust estimate, reporting failure as a Result that
 * the repository unwraps with getOrThrow.
 */
package com.privovio.pocket_data.sb.repository.estimate.remote

import com.privovio.pocket_data.sb.repository.estimate.remote.entrust.data.SbGetEstimateEntrustReq
import com.privovio.pocket_data.sb.repository.estimate.remote.entrust.data.SbGetEstimateEntrustRes

interface SbEstimateRemoteDataSource {
    suspend fun getEstimateEntrust(request: SbGetEstimateEntrustReq): Result<SbGetEstimateEntrustRes>
}
