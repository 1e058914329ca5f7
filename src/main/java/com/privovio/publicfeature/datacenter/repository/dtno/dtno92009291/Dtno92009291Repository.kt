/*
 * Loads the 92009291 table as a Result, so failures arrive as values.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno92009291

import com.privovio.publicfeature.datacenter.repository.dtno.dtno92009291.data.Dtno92009291

interface Dtno92009291Repository {

    suspend fun getData(): kotlin.Result<Dtno92009291>
}
