/*
 * Names the stock and how many records one fetch should return.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15578786.data

data class Dtno15578786Request(

    /**
     * 股號
     */
    val stockId: String,

    val fetchCount: Int,
)
