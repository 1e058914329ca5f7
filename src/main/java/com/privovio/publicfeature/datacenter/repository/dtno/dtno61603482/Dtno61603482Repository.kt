/*
 * Contract for loading key price chart data for a request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno61603482

import com.privovio.publicfeature.datacenter.model.stock.keypricechart.KeyPriceChartData
import com.privovio.publicfeature.datacenter.repository.dtno.dtno61603482.data.Dtno61603482Request

interface Dtno61603482Repository {
    /**
     * Suspends until done; callers must check the Result for failure before using the ThreePrice
     * list.
     */
    suspend fun getData(param: Dtno61603482Request): Result<List<KeyPriceChartData.ThreePrice>>
}
