/*
 * Declares one suspending call that returns dtno 26147820 rows, with failure wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26147820

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26147820.data.Dtno26147820

/**
 * A repository that fetched dtno 26147820.
 *
 */
interface Dtno26147820Repository {

  suspend fun getData(): Result<List<Dtno26147820>>
}
