/*
 * Declares a suspending fetch of DtnoData for a dtno number, returned wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.datasource.dtno

import com.privovio.backend2.base.model.response.dtno.DtnoData

interface DtnoRemoteDataSource {

    /**
     * Only dtno is required; the other filters default to empty or zero.
     */
    suspend fun getDtno(
        dtno: Long,
        paramStr: String = "",
        assignSpid: String = "",
        keyMap: String = "",
        filterNo: Long = 0,
    ): Result<DtnoData>
}
