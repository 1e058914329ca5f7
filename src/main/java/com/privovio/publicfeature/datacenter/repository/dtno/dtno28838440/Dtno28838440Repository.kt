package com.privovio.publicfeature.datacenter.repository.dtno.dtno28838440

import com.privovio.publicfeature.datacenter.repository.dtno.dtno28838440.data.Dtno28838440
import com.privovio.publicfeature.datacenter.repository.dtno.dtno28838440.data.Dtno28838440Param

/**
 * 取得 Dtno28838440 的資料
 *
 * @param params 請求參數物件
 * @return 回傳一個 Result 物件，其中包含請求結果，
 *         若成功則為 List<Dtno28838440> 物件列表；若失敗則為例外異常
 */
interface Dtno28838440Repository {

    /**
     * Callers must be in a coroutine; failures come back inside Result rather than being thrown.
     */
    suspend fun getDtnoData(params: Dtno28838440Param): Result<List<Dtno28838440>>
}
