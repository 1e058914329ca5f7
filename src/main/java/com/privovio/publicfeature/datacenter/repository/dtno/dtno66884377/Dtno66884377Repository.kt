package com.privovio.publicfeature.datacenter.repository.dtno.dtno66884377

import com.privovio.publicfeature.datacenter.repository.dtno.dtno66884377.data.Dtno66884377
import com.privovio.publicfeature.datacenter.repository.dtno.dtno66884377.data.Dtno66884377Request

/**
 * api dt66884377
 */
interface Dtno66884377Repository {

  /**
   * 取得資料
   *
   * @param param 查詢條件
   * @return 查詢結果
   */
  suspend fun getData(param: Dtno66884377Request): Result<List<Dtno66884377>>
}
