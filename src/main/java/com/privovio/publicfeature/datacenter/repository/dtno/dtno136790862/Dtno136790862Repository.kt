package com.privovio.publicfeature.datacenter.repository.dtno.dtno136790862

import com.privovio.publicfeature.datacenter.repository.dtno.dtno136790862.data.Dtno136790862
import com.privovio.publicfeature.datacenter.repository.dtno.dtno136790862.data.Dtno136790862Request

/**
 * 批次當日收盤資料的repository
 *
 */
interface Dtno136790862Repository {

    /**
     * 取得當日收盤資料
     * 若同request有未過期的cache將直接拿cache
     * 一次可傳入多個商品代碼
     *
     * @param request 請求物件
     * @return 回傳mapping商品代碼對應商品資料的結果
     */
    suspend fun getData(request: Dtno136790862Request): Result<Map<String, Dtno136790862>>
}
