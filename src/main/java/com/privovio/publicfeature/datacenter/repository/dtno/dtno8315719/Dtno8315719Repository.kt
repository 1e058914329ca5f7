/*
 * Declares the single suspending operation that returns the parsed rows wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno8315719

import com.privovio.publicfeature.datacenter.repository.dtno.dtno8315719.data.Dtno8315719

interface Dtno8315719Repository {

    suspend fun getData(): Result<List<Dtno8315719>>
}
