/*
 * Declares a suspend call that returns international futures price rows for one commodity. The
 * rows come wrapped in a Result, so a failure is returned as a value rather than thrown.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno816511

import com.privovio.publicfeature.datacenter.repository.dtno.dtno816511.data.Dtno816511
import com.privovio.publicfeature.datacenter.repository.dtno.dtno816511.data.Dtno816511Param

interface Dtno816511Repository {
    /**
     * 取得國際期貨價格。
     *
     * @param param 期貨ID，請參考 [Dtno816511CommodityType.commodityId]
     */
    suspend fun getData(param: Dtno816511Param): Result<List<Dtno816511>>

}
