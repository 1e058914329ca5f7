/*
 * Declares one suspend call that returns a list of Dtno65668561 items for a request, wrapped in a
 * Result so that a failure comes back as a value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65668561

import com.privovio.publicfeature.datacenter.repository.dtno.dtno65668561.data.Dtno65668561
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65668561.data.Dtno65668561Request

interface Dtno65668561Repository {
    suspend fun getData(param: Dtno65668561Request): Result<List<Dtno65668561>>
}
