/*
 * Declares how to fetch the list of Dtno110551793 items for a Dtno110551793Request, with success
 * or failure carried in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno110551793

import com.privovio.publicfeature.datacenter.repository.dtno.dtno110551793.data.Dtno110551793
import com.privovio.publicfeature.datacenter.repository.dtno.dtno110551793.data.Dtno110551793Request

interface Dtno110551793Repository {
    /**
    * 取得 同類股鄰居推薦
    */
    suspend fun getData(param: Dtno110551793Request):Result<List<Dtno110551793>>
}
