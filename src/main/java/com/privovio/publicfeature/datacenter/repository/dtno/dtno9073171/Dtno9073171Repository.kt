/*
 * Contract for loading a Dtno9073171 result from a String parameter, wrapped in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno9073171

import com.privovio.publicfeature.datacenter.repository.dtno.dtno9073171.data.Dtno9073171

interface Dtno9073171Repository {

    suspend fun getData(param: String): Result<Dtno9073171>
}
