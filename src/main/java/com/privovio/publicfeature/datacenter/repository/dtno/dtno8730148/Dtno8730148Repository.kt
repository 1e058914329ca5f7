/*
 * Declares one suspend call that loads Dtno8730148 records for a request and returns them wrapped
 * in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno8730148

import com.privovio.publicfeature.datacenter.repository.dtno.dtno8730148.data.Dtno8730148
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8730148.data.Dtno8730148Request

interface Dtno8730148Repository {
    suspend fun getData(param: Dtno8730148Request): Result<List<Dtno8730148>>
}
