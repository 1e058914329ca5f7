/*
 * Declares one suspending fetch whose list of rows, or its failure, comes wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno100240722

import com.privovio.publicfeature.datacenter.repository.dtno.dtno100240722.data.Dtno100240722

interface Dtno100240722Repository {
    suspend fun getData(): Result<List<Dtno100240722>>
}
