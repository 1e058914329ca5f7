/*
 * Holds the inventory list returned by the realtime inventory remote call.
 */
package com.privovio.pocket_data.sb.repository.inventory.remote.realtime

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel

data class SbGetRealtimeInventoryRes(
    val inventoryList: List<SbRemoteDataModel.Response.Inventory>
)
