/*
 * Declares one suspending fetch that turns a Dtno75312438Request into a Result holding
 * Dtno75312438 rows or the failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno75312438

import com.privovio.publicfeature.datacenter.repository.dtno.dtno75312438.data.Dtno75312438
import com.privovio.publicfeature.datacenter.repository.dtno.dtno75312438.data.Dtno75312438Request

interface Dtno75312438Repository {
  suspend fun getData(
    param: Dtno75312438Request
  ): Result<List<Dtno75312438>>
}
