/*
 * Declares a suspending fetch that maps a Dtno94701112Request to a Result wrapping a list of
 * Dtno94701112 records.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno94701112

import com.privovio.publicfeature.datacenter.repository.dtno.dtno94701112.data.Dtno94701112
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94701112.data.Dtno94701112Request

interface Dtno94701112Repository {
    suspend fun getData(param: Dtno94701112Request): Result<List<Dtno94701112>>
}
