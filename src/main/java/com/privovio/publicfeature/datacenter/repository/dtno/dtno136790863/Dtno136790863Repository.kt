/*
 * Declares a suspend fetch of dtno 136790863 rows for one commodity, with failures returned inside
 * the Result instead of thrown.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno136790863

import com.privovio.publicfeature.datacenter.repository.dtno.dtno136790863.data.Dtno136790863
import com.privovio.publicfeature.datacenter.repository.dtno.dtno136790863.data.Dtno136790863Request

internal interface Dtno136790863Repository {
    /**
     * 取得 dtno 136790863 資料，AssignID 為 [Dtno136790863Request.commodityId]
     */
    suspend fun getData(request: Dtno136790863Request): Result<List<Dtno136790863>>
}
