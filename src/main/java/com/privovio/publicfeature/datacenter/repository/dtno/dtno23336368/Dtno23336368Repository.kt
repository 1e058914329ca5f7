/*
 * Declares a suspending lookup that returns a sector's stocks as ID-name entries inside a Result,
 * so failures come back as values.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno23336368

import com.privovio.publicfeature.datacenter.repository.dtno.dtno23336368.data.Dtno23336368
import com.privovio.publicfeature.datacenter.repository.dtno.dtno23336368.data.Dtno23336368Request
import kotlin.Result

interface Dtno23336368Repository {
    /**
     * 依據類股ID取得轄下所有個股ID名稱
     *
     * @param param 類股ID名稱
     * @return [Result] 查詢結果
     */
    suspend fun getData(
        param: Dtno23336368Request
    ): Result<List<Dtno23336368>>
}
