/*
 * Contract for suspend loading of a commodity's dated price rows, where failures come back inside
 * a Result instead of being thrown.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno104279681

import com.privovio.publicfeature.datacenter.repository.dtno.dtno104279681.data.Dtno104279681
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104279681.data.Dtno104279681Request

interface Dtno104279681Repository {

    suspend fun getData(param: Dtno104279681Request): Result<List<Dtno104279681>>
}
