/*
 * Pairs a contact field's name with its value, and either one may be null.
 */
package com.privovio.commoditytrading.virtual.data.tw.model.data

data class DataTwCompetitionContactInformation(
    val fieldName: String?,
    val information: String?
)
