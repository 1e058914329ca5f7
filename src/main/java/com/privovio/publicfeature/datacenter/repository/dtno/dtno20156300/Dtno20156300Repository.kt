/*
 * Declares how a list of Dtno20156300 rows is loaded for a request, as a Result that holds either
 * the rows or a failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno20156300

import com.privovio.publicfeature.datacenter.repository.dtno.dtno20156300.data.Dtno20156300
import com.privovio.publicfeature.datacenter.repository.dtno.dtno20156300.data.Dtno20156300Request

interface Dtno20156300Repository {

     suspend fun getData(param: Dtno20156300Request) : Result<List<Dtno20156300>>

}
