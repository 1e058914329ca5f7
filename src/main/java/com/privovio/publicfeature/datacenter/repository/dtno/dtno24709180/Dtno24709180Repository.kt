/*
 * Contract for loading a stock's Dtno24709180 list in a suspend call whose Result carries either
 * the list or the failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24709180

import com.privovio.publicfeature.datacenter.repository.dtno.dtno24709180.data.Dtno24709180
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24709180.data.Dtno24709180Request

interface Dtno24709180Repository {
    suspend fun getData(param: Dtno24709180Request): Result<List<Dtno24709180>>
}
