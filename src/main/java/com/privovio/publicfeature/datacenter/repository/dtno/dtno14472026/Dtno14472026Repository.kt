package com.privovio.publicfeature.datacenter.repository.dtno.dtno14472026

import com.privovio.publicfeature.datacenter.repository.dtno.dtno14472026.data.Dtno14472026

/**
 * dtnoId: 14472026
 */
interface Dtno14472026Repository {

    /**
     * 取的 data
     */
    suspend fun getData(): Result<List<Dtno14472026>>
}
