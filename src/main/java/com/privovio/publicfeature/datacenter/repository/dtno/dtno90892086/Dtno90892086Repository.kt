/*
 * Declares one suspend call that returns every row of this dataset as a list wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90892086

import com.privovio.publicfeature.datacenter.repository.dtno.dtno90892086.data.Dtno90892086
import kotlin.Result

/**
 * 外資、投信、自營和三大法人之淨買賣超金額
 */
interface Dtno90892086Repository {
    suspend fun getDtnoData() : Result<List<Dtno90892086>>
}
