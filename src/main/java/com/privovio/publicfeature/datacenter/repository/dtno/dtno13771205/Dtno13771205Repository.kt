package com.privovio.publicfeature.datacenter.repository.dtno.dtno13771205

import com.privovio.publicfeature.datacenter.repository.dtno.dtno13771205.data.Dtno13771205

/**
 * 取得 Dtno 13771205 回傳參數
 */
interface Dtno13771205Repository {
    /**
     * 取得 Dtno 13771205 回傳參數
     */
    suspend fun getDtnoData(): Result<List<Dtno13771205>>
}
