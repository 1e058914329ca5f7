/*
 * Declares a suspending lookup that turns a Dtno64778596Request into a list of
 * KeyPriceChartData.CDP entries, wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno64778596

import com.privovio.publicfeature.datacenter.model.stock.keypricechart.KeyPriceChartData
import com.privovio.publicfeature.datacenter.repository.dtno.dtno64778596.data.Dtno64778596Request

interface Dtno64778596Repository {

    /**
     * Must be called from a coroutine or another suspend function.
     */
    suspend fun getData(param: Dtno64778596Request): Result<List<KeyPriceChartData.CDP>>
}
