/*
 * Suspend fetch of this dataset, returning failures inside Result instead of throwing.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno526709

import com.privovio.publicfeature.datacenter.repository.dtno.dtno526709.data.Dtno526709

interface Dtno526709Repository {
    suspend fun getData(): Result<List<Dtno526709>>
}
