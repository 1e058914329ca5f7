/*
 * Request holding a single parameter string, compared and copied by value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno84643809.data

data class Dtno84643809Request(
    val paramStr: String
)
