/*
 * Declares the single suspend entry point for loading this dataset, with failures wrapped in
 * Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno29175694

import com.privovio.publicfeature.datacenter.repository.dtno.dtno29175694.data.Dtno29175694

interface Dtno29175694Repository {

    suspend fun getData(param: String): Result<Dtno29175694>
}
