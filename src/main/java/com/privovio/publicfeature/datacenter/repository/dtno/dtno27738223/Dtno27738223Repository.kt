/*
 * Loads a Dtno27738223 for a string parameter and wraps success or failure in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27738223

import com.privovio.publicfeature.datacenter.repository.dtno.dtno27738223.data.Dtno27738223

interface Dtno27738223Repository {

    suspend fun getData(param: String): Result<Dtno27738223>
}
