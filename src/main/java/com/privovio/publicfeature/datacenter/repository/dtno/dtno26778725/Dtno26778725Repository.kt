/*
 * Declares one suspending fetch from a Dtno26778725Request to a list of Dtno26778725 records, with
 * any failure carried inside Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26778725

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26778725.data.Dtno26778725
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26778725.data.Dtno26778725Request

interface Dtno26778725Repository {
    suspend fun getData(param: Dtno26778725Request): Result<List<Dtno26778725>>
}
