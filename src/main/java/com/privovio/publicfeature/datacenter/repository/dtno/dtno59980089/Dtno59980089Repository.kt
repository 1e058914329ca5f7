/*
 * Contract for fetching the dtno 59980089 list as a Result, so callers handle failures without
 * catching exceptions.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno59980089

import com.privovio.publicfeature.datacenter.repository.dtno.dtno59980089.data.Dtno59980089

interface Dtno59980089Repository {
    /**
     * 取得 dtno 59980089 報酬分析
     *
     * 適用於 lrucache
     */
    suspend fun getData(): Result<List<Dtno59980089>>
}
