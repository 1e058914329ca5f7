/*
 * Declares the contract for loading Dtno6074549 records for a Dtno6074549Request, with success or
 * failure wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno6074549

import com.privovio.publicfeature.datacenter.repository.dtno.dtno6074549.data.Dtno6074549
import com.privovio.publicfeature.datacenter.repository.dtno.dtno6074549.data.Dtno6074549Request

interface Dtno6074549Repository {
    suspend fun getData(param: Dtno6074549Request): Result<List<Dtno6074549>>
}
