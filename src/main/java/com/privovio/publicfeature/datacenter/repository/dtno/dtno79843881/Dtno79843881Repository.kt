/*
 * Declares a suspend fetch that takes a string parameter and returns a Result of Dtno79843881
 * entries.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno79843881

import com.privovio.publicfeature.datacenter.repository.dtno.dtno79843881.data.Dtno79843881

/**
 * 評估營收(2則)
 */
interface Dtno79843881Repository {

    suspend fun getData(
        param: String,
    ): Result<List<Dtno79843881>>
}
