/*
 * Declares a suspend contract that loads the 65662346 data list for a request and returns success
 * or failure as a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65662346

import com.privovio.publicfeature.datacenter.repository.dtno.dtno65662346.data.Dtno65662346
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65662346.data.Dtno65662346Request

interface Dtno65662346Repository {

    /**
     * DTNO: 65662346
     */
    suspend fun getData(param: Dtno65662346Request): Result<List<Dtno65662346>>
}
