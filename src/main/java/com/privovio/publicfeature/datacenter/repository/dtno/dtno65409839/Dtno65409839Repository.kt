/*
 * Contract for loading futures daily rows, returned as a Result wrapping a list, so failures come
 * back as values.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65409839

import com.privovio.publicfeature.datacenter.repository.dtno.dtno65409839.data.Dtno65409839
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65409839.data.Dtno65409839Request

/**
 * 期貨 每日資訊
 */
interface Dtno65409839Repository {
    suspend fun getData(param: Dtno65409839Request): Result<List<Dtno65409839>>
}
