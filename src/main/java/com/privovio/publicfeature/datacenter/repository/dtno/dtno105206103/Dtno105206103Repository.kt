/*
 * Declares suspend lookups for one stock id or for several, each wrapping its outcome in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno105206103

import com.privovio.publicfeature.datacenter.repository.dtno.dtno105206103.data.Dtno105206103

/**
 * DTNO 105206103
 * 查詢個股的英文名稱與中文名稱
 */
interface Dtno105206103Repository {

    suspend fun getByStockId(stockId: String): Result<Dtno105206103?>

    /**
     * Values are nullable, so any requested id may map to null.
     */
    suspend fun getByStockIds(stockIds : List<String>): Result<Map<String, Dtno105206103?>>
}
