/*
 * Pairs a non-null Calendar date with a value that may be missing.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26778725.data

import java.util.Calendar

data class Dtno26778725(
    /**
     * 日期
     */
    val date: Calendar,

    /**
     * 外資及陸資買賣超(仟)
     */
    val boughtSoldInThousand: Double?
)
