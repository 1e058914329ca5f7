/*
 * Holds one industry's identifier and display name as a plain value pair.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno23336775.data

data class Dtno23336775(
    val industryId: String,
    val industryName: String
)
