/*
 * Holds one dtno 65735202 row, carrying only a nullable subId.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65735202.data

data class Dtno65735202(
    /**
     * 代號名稱
      */
    val subId: String?
)
