/*
 * Exposes one suspending read that yields Dtno883765 rows wrapped in a Result, so callers handle
 * failure as a value rather than a throw.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno883765

import com.privovio.publicfeature.datacenter.repository.dtno.dtno883765.data.Dtno883765

/**
 * 籌碼綜合變化表
 *
 */
interface Dtno883765Repository {
    suspend fun getData(): Result<List<Dtno883765>>
}
