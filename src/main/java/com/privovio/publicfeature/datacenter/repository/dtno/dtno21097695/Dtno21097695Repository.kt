/*
 * Declares a suspending data source that returns a list of Dtno21097695 records wrapped in a
 * Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno21097695

import com.privovio.publicfeature.datacenter.repository.dtno.dtno21097695.data.Dtno21097695

/**
 * getData is a suspend function, so callers must invoke it from a coroutine.
 */
interface Dtno21097695Repository {

    /**
     * @return [List<Dtno21097695>]
     */
    suspend fun getData(): Result<List<Dtno21097695>>
}
