/*
 * Declares the repository contract that asynchronously yields a result wrapping a list of
 * Dtno102822556 records.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno102822556

import com.privovio.publicfeature.datacenter.repository.dtno.dtno102822556.data.Dtno102822556

interface Dtno102822556Repository {
    suspend fun getData(): Result<List<Dtno102822556>>
}
