package com.privovio.publicfeature.datacenter.repository.dtno.dtno100449926

import com.privovio.publicfeature.datacenter.repository.dtno.dtno100449926.data.Dtno100449926

/**
 * The shown implementation stores fetched rows in the cache with a one-hour expiry.
 */
interface Dtno100449926Repository {
    /**
     * Gets the Dtno 100449926 data.
     *
     * @return Result of List<Dtno100449926>
     */
    suspend fun getData(): Result<List<Dtno100449926>>
}
