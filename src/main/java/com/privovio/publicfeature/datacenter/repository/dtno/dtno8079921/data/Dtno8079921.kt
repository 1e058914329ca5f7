/*
 * One dated trading record holding two nullable volume figures: hedging trades and dealers' own
 * trading.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno8079921.data

import java.util.Calendar

data class Dtno8079921(
    /**
     * 日期
     */
    val date: Calendar,
    /**
     * 避險交易
     */
    val hedgingVolume: Long?,
    /**
     * 自營商-自行買賣
     */
    val selfOwnVolume: Long?,
)
