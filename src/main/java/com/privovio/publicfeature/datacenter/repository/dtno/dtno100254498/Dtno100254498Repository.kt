/*
 * Declares how callers load the Dtno100254498 list, with any failure carried inside a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno100254498

import com.privovio.publicfeature.datacenter.repository.dtno.dtno100254498.data.Dtno100254498

interface Dtno100254498Repository {
    suspend fun getData(): Result<List<Dtno100254498>>
}
