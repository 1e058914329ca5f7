/*
 * Holds the data-category parameter used to request dataset 23659135.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno23659135.data

data class Dtno23659135Param(
    /**
     * 資料類別參數
     */
    val assignId: String
)
