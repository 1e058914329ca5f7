package com.privovio.publicfeature.datacenter.repository.dtno.dtno119164046

import com.privovio.publicfeature.datacenter.repository.dtno.dtno119164046.data.Dtno119164046
import com.privovio.publicfeature.datacenter.repository.dtno.dtno119164046.data.Dtno119164046Request

/**
 * Represents the dtno 119164046 endpoint repository.
 */
interface Dtno119164046Repository {

    /**
     * Get data
     *
     * @param request query params
     */
    suspend fun getData(request: Dtno119164046Request): Result<List<Dtno119164046>>
}
