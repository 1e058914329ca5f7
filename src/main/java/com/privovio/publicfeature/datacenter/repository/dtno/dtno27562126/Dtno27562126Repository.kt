/*
 * Declares the contract for loading the list of Dtno27562126 records, wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27562126

import com.privovio.publicfeature.datacenter.repository.dtno.dtno27562126.data.Dtno27562126

interface Dtno27562126Repository {

    suspend fun getData():Result<List<Dtno27562126>>
}
