package com.privovio.publicfeature.datacenter.repository.dtno.dtno23659135

import com.privovio.publicfeature.datacenter.repository.dtno.dtno23659135.data.Dtno23659135
import com.privovio.publicfeature.datacenter.repository.dtno.dtno23659135.data.Dtno23659135Param

/**
 * 資料集ID：23659135
 */
interface Dtno23659135Repository {

    /**
     * 取得資料集 23659135
     */
    suspend fun getDtnoData(params: Dtno23659135Param): Result<List<Dtno23659135>>
}
