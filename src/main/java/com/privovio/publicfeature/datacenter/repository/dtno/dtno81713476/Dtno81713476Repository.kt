/*
 * Declares the contract for loading a list of Dtno81713476 records for a string parameter, with
 * failures carried in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno81713476

import com.privovio.publicfeature.datacenter.repository.dtno.dtno81713476.data.Dtno81713476

interface Dtno81713476Repository {
    suspend fun getData(param: String): Result<List<Dtno81713476>>
}
