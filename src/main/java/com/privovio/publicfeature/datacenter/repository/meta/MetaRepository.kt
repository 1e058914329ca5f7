package com.privovio.publicfeature.datacenter.repository.meta

import kotlin.Result

/**
 * 宏觀對外類別參數
 */
interface MetaRepository {

    /**
     * 取得 [user_id]
     */
    var userId: String

    /**
     * 取得寶座對外發送篩選事件清單
     */
    suspend fun getFilterEventList(): Result<Map<String, String>>
}
