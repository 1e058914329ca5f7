/*
 * Declares a suspend contract that loads a list of Dtno115096597 records for one request, with
 * failures carried in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno115096597

import com.privovio.publicfeature.datacenter.repository.dtno.dtno115096597.data.Dtno115096597
import com.privovio.publicfeature.datacenter.repository.dtno.dtno115096597.data.Dtno115096597Request

interface Dtno115096597Repository {

    suspend fun getData(param: Dtno115096597Request): Result<List<Dtno115096597>>
}
