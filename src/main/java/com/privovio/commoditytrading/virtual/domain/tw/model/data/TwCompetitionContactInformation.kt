/*
 * Pairs a contact field's name with its value; both nullable.
 */
package com.privovio.commoditytrading.virtual.domain.tw.model.data

data class TwCompetitionContactInformation(
    val fieldName: String?,
    val information: String?
)
