/*
 * Connection states as a sealed set of data objects. Reconnect and Reconnecting are separate
 * cases, so a `when` must handle both.
 */
package com.privovio.pocket_domain.common.model.data

sealed class PocketConnectStatus {
    //尚未連線
    data object NotConnect : PocketConnectStatus()

    data object Connected : PocketConnectStatus()

    //連線中斷
    data object Disconnected : PocketConnectStatus()

    //重新連線
    data object Reconnect : PocketConnectStatus()

    //重新連線中
    data object Reconnecting : PocketConnectStatus()

    //連線失敗
    data object ConnectFail : PocketConnectStatus()
}
