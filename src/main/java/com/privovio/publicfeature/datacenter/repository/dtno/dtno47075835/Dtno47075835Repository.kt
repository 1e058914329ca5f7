/*
 * Declares the contract for loading the 籌碼面 dataset as a list, wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno47075835

import com.privovio.publicfeature.datacenter.repository.dtno.dtno47075835.data.Dtno47075835

/**
 * 籌碼面
 */
interface Dtno47075835Repository {
    suspend fun getData(): Result<List<Dtno47075835>>
}
