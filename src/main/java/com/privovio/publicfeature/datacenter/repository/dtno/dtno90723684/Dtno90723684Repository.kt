package com.privovio.publicfeature.datacenter.repository.dtno.dtno90723684

import com.privovio.publicfeature.datacenter.repository.dtno.dtno90723684.data.Dtno90723684

/**
 * 跟雲端拿交易資訊
 */
interface Dtno90723684Repository {

    /**
     * 取得原始的報價
     *
     * @return List<Dtno90723684>
     */
    suspend fun getDtnoData(): Result<List<Dtno90723684>>
}
