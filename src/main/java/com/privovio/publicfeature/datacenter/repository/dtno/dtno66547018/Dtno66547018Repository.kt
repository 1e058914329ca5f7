package com.privovio.publicfeature.datacenter.repository.dtno.dtno66547018

import com.privovio.publicfeature.datacenter.repository.dtno.dtno66547018.data.Dtno66547018
import com.privovio.publicfeature.datacenter.repository.dtno.dtno66547018.data.Dtno66547018Request

/**
 * Dtno66547018 Repository
 */
interface Dtno66547018Repository {
    /**
     * 取得月營收 該股、同類股及大盤 近N年
     * @param param Dtno66547018 parameter
     */
    suspend fun getData(param: Dtno66547018Request): Result<List<Dtno66547018>>
}
