/*
 * Exposes two separate streams of real-time order reports, one for filled deals and one for
 * entrust updates, each with its own response type.
 */
package com.privovio.pocket_domain.sb.repository.realtimereport

import com.privovio.pocket_domain.sb.repository.realtimereport.entrust.data.SbRepoUpdatedEntrustRes
import com.privovio.pocket_domain.sb.repository.realtimereport.successdeal.data.SbRepoUpdatedSuccessDealRes
import kotlinx.coroutines.flow.Flow

interface SbRealtimeReportRepository {
    val updatedSuccessDeal: Flow<SbRepoUpdatedSuccessDealRes>
    val updatedEntrust: Flow<SbRepoUpdatedEntrustRes>
}
