/*
 * One dated row of fund figures; every value except the date may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno119164046.data

data class Dtno119164046(
    val date:String,
    val fundScale:Double?,
    val fundScaleChange: Double?,
    val discountPremium:Double?,//折溢價
    val closePrice:Double?,
    val netValue:Double?
)
