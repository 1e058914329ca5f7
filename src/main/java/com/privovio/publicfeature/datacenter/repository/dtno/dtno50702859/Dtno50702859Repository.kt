/*
 * Declares a suspend fetch of one stock's margin-change and day-trading rows, given back as a
 * Result wrapping the list.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno50702859

import com.privovio.publicfeature.datacenter.repository.dtno.dtno50702859.data.Dtno50702859
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50702859.data.Dtno50702859Request

/**
 * 資券變動, 現股當沖張數比
 */
interface Dtno50702859Repository {
    suspend fun getData(param: Dtno50702859Request): Result<List<Dtno50702859>>
}
