/*
 * Declares the repository contract for loading a stock's company event rows, returned wrapped in a
 * Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27524626

import com.privovio.publicfeature.datacenter.repository.dtno.dtno27524626.data.Dtno27524626
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27524626.data.Dtno27524626Request

interface Dtno27524626Repository {

  /**
   * 公司事件
   */
  suspend fun getData(param: Dtno27524626Request): Result<List<Dtno27524626>>
}
