package com.privovio.publicfeature.datacenter.repository.dtno.dtno73963375

import com.privovio.publicfeature.datacenter.repository.dtno.dtno73963375.data.Dtno73963375

/**
 * 現金股利殖利率
 */
interface Dtno73963375Repository {

    /**
     * 抓取現金股利殖利率
     *
     * @return 現金股利殖利率
     */
    suspend fun getData(): Result<List<Dtno73963375>>
}
