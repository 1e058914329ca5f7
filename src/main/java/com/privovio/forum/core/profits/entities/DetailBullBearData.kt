/*
 * Supplies separate detail data for the bull side and the bear side.
 */
package com.privovio.forum.core.profits.entities

interface DetailBullBearData {
    fun bullData(): PerformanceDetailData
    fun bearData(): PerformanceDetailData
}
