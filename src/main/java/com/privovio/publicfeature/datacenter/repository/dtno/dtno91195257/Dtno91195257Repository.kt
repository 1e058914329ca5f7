/*
 * Declares a suspending source for the Dtno91195257 list that reports failure through Result
 * rather than by throwing.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91195257

import com.privovio.publicfeature.datacenter.repository.dtno.dtno91195257.data.Dtno91195257

interface Dtno91195257Repository {
    suspend fun getDtnoData(): Result<List<Dtno91195257>>
}
