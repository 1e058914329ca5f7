/*
 * Declares a suspending source for this dataset's rows, returned as a list wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno116776054

import com.privovio.publicfeature.datacenter.repository.dtno.dtno116776054.data.Dtno116776054

interface Dtno116776054Repository {

    /**
     * 取得資料
     * @return Result<List<Dtno116776054>>
     */
    suspend fun getData(): Result<List<Dtno116776054>>
}
