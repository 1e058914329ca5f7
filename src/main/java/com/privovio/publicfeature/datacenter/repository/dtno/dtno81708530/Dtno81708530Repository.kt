/*
 * Declares a suspending contract that returns the rows of data table 81708530 wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno81708530

import com.privovio.publicfeature.datacenter.repository.dtno.dtno81708530.data.Dtno81708530

/**
 * Data Table No: 81708530
 */
interface Dtno81708530Repository {
    suspend fun getData(): Result<List<Dtno81708530>>
}
