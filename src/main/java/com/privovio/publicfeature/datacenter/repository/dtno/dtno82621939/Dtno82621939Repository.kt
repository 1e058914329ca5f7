/*
 * Contract for loading the whole Dtno82621939 list, with failures carried in the Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno82621939

import com.privovio.publicfeature.datacenter.repository.dtno.dtno82621939.data.Dtno82621939

interface Dtno82621939Repository {

    suspend fun getData(): Result<List<Dtno82621939>>
}
