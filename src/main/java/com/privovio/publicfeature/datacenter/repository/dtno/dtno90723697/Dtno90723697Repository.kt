/*
 * Exposes one suspend call that returns the DTNO 90723697 rows, or their failure, as a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90723697

import com.privovio.publicfeature.datacenter.repository.dtno.dtno90723697.data.Dtno90723697
import kotlin.Result

/**
 * 台股台指期_期貨_資料Repo
 */
interface Dtno90723697Repository {
    suspend fun getDtnoData(): Result<List<Dtno90723697>>
}
