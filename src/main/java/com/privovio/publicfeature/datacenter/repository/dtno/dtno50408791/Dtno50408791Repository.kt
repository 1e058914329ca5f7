package com.privovio.publicfeature.datacenter.repository.dtno.dtno50408791

import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408791.data.Dtno50408791
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408791.data.Dtno50408791Request

/**
 * 股票基本資料
 */
interface Dtno50408791Repository {

    /**
     * 取得除權息日期
     *
     * @param param 參數。
     * @return 結果。
     */
    suspend fun getData(param: Dtno50408791Request): Result<List<Dtno50408791>>
}
