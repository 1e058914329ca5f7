/*
 * A suspending contract that returns the rows of DTNO 115856839 as a list wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno115856839

import com.privovio.publicfeature.datacenter.repository.dtno.dtno115856839.data.Dtno115856839

/**
 * DTNO id: 115856839
 */
interface Dtno115856839Repository {
    suspend fun getData(): Result<List<Dtno115856839>>
}
