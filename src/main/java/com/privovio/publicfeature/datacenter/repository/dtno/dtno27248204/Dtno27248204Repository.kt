package com.privovio.publicfeature.datacenter.repository.dtno.dtno27248204

import com.privovio.publicfeature.datacenter.repository.dtno.dtno27248204.data.Dtno27248204
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27248204.data.Dtno27248204Request

/**
 * 【DTNO=27248204】 | 個股歷史籌碼
 * */
interface Dtno27248204Repository {
    /**
     * 查詢指定股票個股歷史籌碼
     * */
    suspend fun getData(param: Dtno27248204Request): Result<List<Dtno27248204>>
}
