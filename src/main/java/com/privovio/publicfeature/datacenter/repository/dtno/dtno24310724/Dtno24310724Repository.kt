/*
 * Declares the contract for loading a list of Dtno24310724 records for a request, returning
 * failures inside a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24310724

import com.privovio.publicfeature.datacenter.repository.dtno.dtno24310724.data.Dtno24310724
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24310724.data.Dtno24310724Request

interface Dtno24310724Repository {

    suspend fun getData(param: Dtno24310724Request): Result<List<Dtno24310724>>


}
