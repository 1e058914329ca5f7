/*
 * Declares the contract for loading a stock's dated net-value list for a request, returning
 * failures inside a Result rather than throwing.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno150256978

import com.privovio.publicfeature.datacenter.repository.dtno.dtno150256978.data.Dtno150256978
import com.privovio.publicfeature.datacenter.repository.dtno.dtno150256978.data.Dtno150256978Request

interface Dtno150256978Repository {
    suspend fun getData(param: Dtno150256978Request): Result<List<Dtno150256978>>
}
