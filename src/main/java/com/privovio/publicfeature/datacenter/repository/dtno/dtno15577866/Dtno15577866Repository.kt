/*
 * Declares one suspend lookup that loads Dtno15577866 records for a request and wraps either the
 * list or a failure in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15577866

import com.privovio.publicfeature.datacenter.repository.dtno.dtno15577866.data.Dtno15577866
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15577866.data.Dtno15577866Request

interface Dtno15577866Repository {

    suspend fun getData(param: Dtno15577866Request):Result<List<Dtno15577866>>
}
