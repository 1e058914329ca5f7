package com.privovio.publicfeature.datacenter.repository.dtno.dtno50502176

import com.privovio.publicfeature.datacenter.repository.dtno.dtno50502176.data.Dtno50502176
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50502176.data.Dtno50502176Request

/**
 * 50502176 -  三大法人買賣超
 */
interface Dtno50502176Repository {
    /**
     * 三大法人買賣超
     * @param param [Dtno50502176Request]
     * @return [Result]
     */
    suspend fun getData(param: Dtno50502176Request): Result<List<Dtno50502176>>
}
