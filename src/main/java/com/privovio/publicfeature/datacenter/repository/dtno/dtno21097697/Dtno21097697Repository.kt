/*
 * Declares the suspend contract for loading the list of Dtno21097697 items, wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno21097697

import com.privovio.publicfeature.datacenter.repository.dtno.dtno21097697.data.Dtno21097697

interface Dtno21097697Repository {
    suspend fun getData(): Result<List<Dtno21097697>>
}
