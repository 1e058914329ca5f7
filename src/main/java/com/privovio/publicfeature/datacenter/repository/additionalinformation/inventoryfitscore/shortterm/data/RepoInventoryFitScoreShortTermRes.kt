/*
 * Holds a response made of a list of short-term records, each pairing volume, range and amplitude
 * metrics and their ranks with a comprehensive score under a commKey.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.shortterm.data

data class RepoInventoryFitScoreShortTermRes(
    val inventoryFitScoreShortTerms:List<InventoryFitScoreShortTerm>
){

    /**
     * Every metric and rank may be null, but commKey is always required.
     */
    data class InventoryFitScoreShortTerm(
        val dayTradeVolume:Double?,
        val dayTradeVolumeRank:Double?,
        val dayTradeVolumeRate:Double?,
        val volume:Double?,
        val volumeRank:Double?,
        val changeRange5Day:Double?,
        val changeRange5DayRank:Double?,
        val dayAmplitude:Double?,
        val dayAmplitudeRank:Double?,
        val commKey:String,
        val comprehensiveScore:Double?,
        val comprehensiveRank:Double?
    )
}
