/*
 * Declares a suspend lookup that returns shareholder holding-ratio distribution rows for a
 * request, wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24161794

import com.privovio.publicfeature.datacenter.repository.dtno.dtno24161794.data.Dtno24161794
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24161794.data.Dtno24161794Request

/**
 * 股東持股比例分佈
 */
interface Dtno24161794Repository {
    suspend fun getData(param: Dtno24161794Request): Result<List<Dtno24161794>>
}
