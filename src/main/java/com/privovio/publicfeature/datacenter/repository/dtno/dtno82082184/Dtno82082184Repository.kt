package com.privovio.publicfeature.datacenter.repository.dtno.dtno82082184

import com.privovio.publicfeature.datacenter.repository.dtno.dtno82082184.data.Dtno82082184

/**
 * 2+ 千張大戶持股比例(大戶為當日有1,000股且持股>2,000)
 *
 */
interface Dtno82082184Repository {

    /**
     * Get the data from Dtno API.
     */
    suspend fun getData(): Result<List<Dtno82082184>>
}
