/*
 * Nullable fields, one per mapped column, hold a single record's date, market cap, Boolean flag,
 * abstract texts and outlook texts.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90177960.data

data class Dtno90177960(
    val date: String?,
    val descriptiveAbstract: String?,
    val bulletPointAbstract: String?,
    val marketCap: String?,
    val overThreeMonth: Boolean?,
    val operationalPlan: String?,
    val financialForecast: String?,
    val industryOutlook: String?,
    val potentialUpside: String?,
    val potentialDownside: String?
)
