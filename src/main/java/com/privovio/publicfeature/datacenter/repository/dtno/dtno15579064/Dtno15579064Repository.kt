package com.privovio.publicfeature.datacenter.repository.dtno.dtno15579064

import com.privovio.publicfeature.datacenter.repository.dtno.dtno15579064.data.Dtno15579064
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15579064.data.Dtno15579064Request

/**
 * 15579064
 * S重大狀況公告
 */
interface Dtno15579064Repository {

    /**
     * S重大狀況公告
     *
     * @return data不為null且無錯誤，為成功
     */
    suspend fun getData(param: Dtno15579064Request): Result<List<Dtno15579064>>
}
