/*
 * Declares the suspending contract that loads one Dtno26148043 per request and returns failure as
 * a Result value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26148043

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26148043.data.Dtno26148043
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26148043.data.Dtno26148043Request

interface Dtno26148043Repository {

    suspend fun getData(param: Dtno26148043Request): Result<Dtno26148043>
}
