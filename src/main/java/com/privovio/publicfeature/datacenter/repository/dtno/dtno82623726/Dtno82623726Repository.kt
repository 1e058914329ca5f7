package com.privovio.publicfeature.datacenter.repository.dtno.dtno82623726

import com.privovio.publicfeature.datacenter.repository.dtno.dtno82623726.data.Dtno82623726
import com.privovio.publicfeature.datacenter.repository.dtno.dtno82623726.data.Dtno82623726Request

/**
 * 籌碼資訊—集保籌碼：股價—股務
 */
interface Dtno82623726Repository {
    /**
     * 取得 股價—股務
     */
    suspend fun getData(param: Dtno82623726Request): Result<List<Dtno82623726>>
}
