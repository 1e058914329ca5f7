/*
 * Declares the contract for fetching a stock's quarterly EPS, non-operating income share, pre-tax
 * profit and near-close price rows.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26220768

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26220768.data.Dtno26220768
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26220768.data.Dtno26220768Request

interface Dtno26220768Repository {

    /**
     * 取得季EPS、單季EPS、季度業外收益比重、稅前淨利、即時近收盤價
     */
    suspend fun getData(param: Dtno26220768Request): Result<List<Dtno26220768>>
}
