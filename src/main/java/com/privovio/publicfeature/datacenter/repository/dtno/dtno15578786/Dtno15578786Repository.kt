package com.privovio.publicfeature.datacenter.repository.dtno.dtno15578786

import com.privovio.publicfeature.datacenter.repository.dtno.dtno15578786.data.Dtno15578786
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15578786.data.Dtno15578786Request
import kotlin.Result

/**
 *自由現金流
 */
interface Dtno15578786Repository {

    /**
     * 取得data
     * @param param Dtno15578786Request
     * @return Result<List<Dtno15578786>>
     */
    suspend fun getData(param: Dtno15578786Request): Result<List<Dtno15578786>>
}
