/*
 * Declares the contract for loading one list of Dtno100450305 records, returning any failure
 * wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno100450305

import com.privovio.publicfeature.datacenter.repository.dtno.dtno100450305.data.Dtno100450305

interface Dtno100450305Repository {

    suspend fun getData(): Result<List<Dtno100450305>>
}
