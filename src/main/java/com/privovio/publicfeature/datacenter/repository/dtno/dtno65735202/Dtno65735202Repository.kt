/*
 * Declares one suspend call that returns a list of Dtno65735202 wrapped in a Result, so a caller
 * receives the list and any failure as one value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65735202

import com.privovio.publicfeature.datacenter.repository.dtno.dtno65735202.data.Dtno65735202
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65735202.data.Dtno65735202Request

interface Dtno65735202Repository {
    suspend fun getData(param: Dtno65735202Request): Result<List<Dtno65735202>>
}
