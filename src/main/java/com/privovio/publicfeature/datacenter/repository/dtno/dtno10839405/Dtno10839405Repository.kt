/*
 * Declares a suspending lookup that returns one stock's quarterly rows of earnings per share,
 * non-operating income, pre-tax profit, non-operating share and close price, wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10839405

import com.privovio.publicfeature.datacenter.repository.dtno.dtno10839405.data.Dtno10839405
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10839405.data.Dtno10839405Request

interface Dtno10839405Repository {

    /**
     * 取得各季每股盈餘、營業外收入、稅前淨利、營業外收支占比及收盤價。
     *
     * @param param [Dtno10839405Request]。
     * @return 查詢結果。
     */
    suspend fun getData(param: Dtno10839405Request): Result<List<Dtno10839405>>
}
