/*
 * Declares a single suspending fetch that turns a Dtno22019080Request into a list of Dtno22019080
 * rows, reporting failure through Result rather than a thrown exception.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno22019080

import com.privovio.publicfeature.datacenter.repository.dtno.dtno22019080.data.Dtno22019080
import com.privovio.publicfeature.datacenter.repository.dtno.dtno22019080.data.Dtno22019080Request

/**
 * 取得指定個股日K資料
 */
interface Dtno22019080Repository {

    suspend fun getData(param:Dtno22019080Request): Result<List<Dtno22019080>>
}
