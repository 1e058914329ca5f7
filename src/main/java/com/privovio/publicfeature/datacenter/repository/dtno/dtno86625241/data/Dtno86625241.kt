/*
 * Holds seven nullable text sections, ranging from narrative and bullet summaries to bullish and
 * bearish analysis, and any section may be null when it is absent.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno86625241.data

data class Dtno86625241(
    /**
     * 敘述性摘要
     */
    val descriptiveAbstract: String?,
    /**
     * Bullet摘要
     */
    val bulletPointAbstract: String?,
    /**
     * 營運現況
     */
    val businessPlan: String?,
    /**
     * 財務狀況
     */
    val financialForecasting: String?,
    /**
     * 產業概況
     */
    val industryOutlook: String?,
    /**
     * 利多分析
     */
    val potentiallyBullish: String?,
    /**
     * 利空分析
     */
    val potentiallyBearish: String?
)
