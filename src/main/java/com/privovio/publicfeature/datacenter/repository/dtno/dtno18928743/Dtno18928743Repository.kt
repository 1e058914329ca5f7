/*
 * Declares suspend lookups over Dtno18928743 branch records, each wrapped in a Result. A caller
 * can get the full list, every branch under one brokerId, or one branch by its own subBrokerId;
 * that last lookup's value is nullable.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno18928743

import com.privovio.publicfeature.datacenter.repository.dtno.dtno18928743.data.Dtno18928743

interface Dtno18928743Repository {
    /**
     * 取得全部分點代號
     */
    suspend fun getAll(): Result<List<Dtno18928743>>

    /**
     * 取得請帶入對應的券商代號，回傳該券商的全部分點代號
     *
     * @param brokerId 來自[Dtno18928743.brokerId]
     */
    suspend fun getByBrokerId(brokerId: String): Result<List<Dtno18928743>>

    /**
     * 取得請帶入[Dtno18928743.subBrokerId]，取得自身的代號
     */
    suspend fun getBySubBrokerId(subBrokerId: String): Result<Dtno18928743?>
}
