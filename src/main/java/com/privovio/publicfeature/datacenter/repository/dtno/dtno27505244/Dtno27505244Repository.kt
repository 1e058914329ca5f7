/*
 * Contract for loading the daily Dtno27505244 list, returned as a Result that holds either the
 * list or a failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27505244

import com.privovio.publicfeature.datacenter.repository.dtno.dtno27505244.data.Dtno27505244

interface Dtno27505244Repository {

  /**
   * 上市櫃每日公司公告
   */
  suspend fun getData(): Result<List<Dtno27505244>>
}
