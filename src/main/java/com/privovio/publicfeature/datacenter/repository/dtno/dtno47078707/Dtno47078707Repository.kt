/*
 * Declares how dataset 47078707 is loaded, as a suspending call returning a Result-wrapped list.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno47078707

import com.privovio.publicfeature.datacenter.repository.dtno.dtno47078707.data.Dtno47078707

/**
 * 外資期貨未平倉概況	47078707
 * */
interface Dtno47078707Repository {
    suspend fun getData(): Result<List<Dtno47078707>>
}
