/*
 * Defines a suspending source of operations and industry overview rows, with failures reported
 * through a Result instead of being thrown.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno14134073

import com.privovio.publicfeature.datacenter.repository.dtno.dtno14134073.data.Dtno14134073

/**
 * 營運及產業概況
 */
interface Dtno14134073Repository {

    suspend fun getData(): Result<List<Dtno14134073>>

}
