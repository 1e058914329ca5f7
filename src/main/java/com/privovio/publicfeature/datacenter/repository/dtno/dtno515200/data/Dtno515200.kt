/*
 * One dated row; the retail figure is null when absent.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno515200.data

import java.util.Calendar

data class Dtno515200(
    /** 日期 */
    val date: Calendar,
    /** 散戶動率 */
    val retailVolume: Long?
)
