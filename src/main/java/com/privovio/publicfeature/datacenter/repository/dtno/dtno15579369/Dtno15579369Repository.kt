/*
 * Declares one suspending call that turns a request into a list of entries, wrapped in Result so
 * callers can handle failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15579369

import com.privovio.publicfeature.datacenter.repository.dtno.dtno15579369.data.Dtno15579369
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15579369.data.Dtno15579369Request

interface Dtno15579369Repository {

    suspend fun getData(request: Dtno15579369Request): Result<List<Dtno15579369>>
}
