/*
 * Defines the suspend contract that turns a Dtno140148869Request into a list of Dtno140148869
 * items, with failures carried in the returned Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno140148869

import com.privovio.publicfeature.datacenter.repository.dtno.dtno140148869.data.Dtno140148869
import com.privovio.publicfeature.datacenter.repository.dtno.dtno140148869.data.Dtno140148869Request

interface Dtno140148869Repository {

    /**
     *  股權分微&持股比例趨勢
     */
    suspend fun getData(param: Dtno140148869Request): Result<List<Dtno140148869>>

}
