/*
 * Declares the contract for loading one commodity's trading-suspension records, returned as a
 * Result that carries either the list or a failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno109924336

import com.privovio.publicfeature.datacenter.repository.dtno.dtno109924336.data.Dtno109924336
import com.privovio.publicfeature.datacenter.repository.dtno.dtno109924336.data.Dtno109924336Request
import kotlin.Result

/**
 * 個股暫停交易資訊
 */
interface Dtno109924336Repository {
    suspend fun getData(param: Dtno109924336Request): Result<List<Dtno109924336>>
}
