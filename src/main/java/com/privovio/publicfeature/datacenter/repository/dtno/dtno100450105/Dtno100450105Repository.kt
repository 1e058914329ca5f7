/*
 * Declares the contract for loading DTNO 100450105 rows as a Result-wrapped list of Dtno100450105.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno100450105

import com.privovio.publicfeature.datacenter.repository.dtno.dtno100450105.data.Dtno100450105

/**
 * DTNO 100450105 資料
 */
interface Dtno100450105Repository {
    suspend fun getData(): Result<List<Dtno100450105>>
}
