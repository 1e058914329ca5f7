/*
 * Declares a parameterless loader that returns the product list with its paired futures index
 * data, wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno47075535

import com.privovio.publicfeature.datacenter.repository.dtno.dtno47075535.data.Dtno47075535

interface Dtno47075535Repository {

    /**
     * 此dto neu code無任何parameter
     *
     * @return 商品代號 & 期貨資料.
     */
    suspend fun getData(): Result<List<Dtno47075535>>
}
