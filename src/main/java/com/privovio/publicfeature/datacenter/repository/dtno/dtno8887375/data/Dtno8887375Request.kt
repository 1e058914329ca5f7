/*
 * Holds the fund ID used to request data table 8887375.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno8887375.data

data class Dtno8887375Request(

    /**
     * 基金ID
     */
    val fundId: String,
)
