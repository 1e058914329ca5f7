package com.privovio.publicfeature.datacenter.repository.dtno.dtno90177960

import com.privovio.publicfeature.datacenter.repository.dtno.dtno90177960.data.Dtno90177960

/**
 * Pass only the bare ID; the implementation prefixes "AssignID=" itself.
 */
interface Dtno90177960Repository {
    /**
     * 取得 DTNO 90177960 資料
     * @param param -> 設定為 "AssignID=(value)"
     */
    suspend fun getData(param: String): Result<List<Dtno90177960>>
}
