/*
 * Declares the contract for loading the Dtno108904500 list, with any failure carried inside the
 * returned Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno108904500

import com.privovio.publicfeature.datacenter.repository.dtno.dtno108904500.data.Dtno108904500

interface Dtno108904500Repository {
    suspend fun getData(): Result<List<Dtno108904500>>
}
