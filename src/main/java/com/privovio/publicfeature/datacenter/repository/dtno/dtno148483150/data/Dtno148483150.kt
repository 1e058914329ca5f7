/*
 * Holds one per-stock row of balance and ratio figures; every field is nullable, so an absent
 * value stays null instead of becoming zero.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno148483150.data

/**
 * Equality, hashCode and copy() cover all eight fields, so two rows are equal only if every value
 * matches.
 */
data class Dtno148483150(
    /**股票編號*/
    val commodityId: String?,
    /**股票名稱*/
    val commodityName: String?,
    /**資增加額*/
    val capitalChangeAmount: Double?,
    /**資餘額*/
    val capitalBalance: Double?,
    /**資維率*/
    val marginMaintenanceRatio: Double?,
    /**券增加額*/
    val bondChangeAmount: Double?,
    /**券餘額*/
    val bondBalance: Double?,
    /**券資比*/
    val bondCapitalRatio: Double?
)
