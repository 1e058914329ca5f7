package com.privovio.publicfeature.datacenter.repository.dtno.dtno20376941

import com.privovio.publicfeature.datacenter.repository.dtno.dtno20376941.data.Dtno20376941
import com.privovio.publicfeature.datacenter.repository.dtno.dtno20376941.data.Dtno20376941Request

/**
 * Results come wrapped in Result, so callers must check it before reading the returned rows.
 */
interface Dtno20376941Repository {

    /**
     * 取得標的在指定日期的各商品權重資料
     *
     * @param param 透過 [Dtno20376941Request] 帶入股票id與日期
     *
     * @return List of [Dtno20376941]
     */
    suspend fun getData(param: Dtno20376941Request): Result<List<Dtno20376941>>

}
