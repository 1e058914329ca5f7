package com.privovio.publicfeature.datacenter.repository.dtno.dtno91545898

import com.privovio.publicfeature.datacenter.repository.dtno.dtno91545898.data.Dtno91545898
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91545898.data.MonthKDataParam

/**
 * Supplies Dtno91545898 rows for the industry and row count given in MonthKDataParam.
 */
interface Dtno91545898Repository {

    /**
     * 取得類股K 線圖。
     *
     * @param param 取得K 線圖資訊所需的資訊。
     * @return Result<List<Dtno91545898>> 結果。
     */
    suspend fun getData(param: MonthKDataParam): Result<List<Dtno91545898>>
}
