/*
 * Defines an immutable value record of numeric figures and text attributes, with only the
 * equality, hashing, copy and toString members that Kotlin generates for data classes.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno75860960.data

/**
 * Every numeric field is nullable, so a missing figure stays null rather than zero, while every
 * text field, listingDate included, must be given a non-null value at construction.
 */
data class Dtno75860960(
    val id: String,
    val name: String,
    val yearsOfEstablishment: Double?,
    val returnRate: Double?,
    val annualizedEstablished: Double?,
    val annualizedAverage: Double?,
    val annualizedPoor: Double?,
    val nYears: Long?,
    val yieldYear: Double?,
    val yield3Years: Double?,
    val totalMarketValue: Double?,
    val numberOfTDCCShareholders: Long?,
    val isDividend: String,
    val listingDate: String,
    val standardDeviation: Double?,
    val totalReturnRate: Double?,
    val fundId: String,
    val commodityType: String,
    val assetType: String,
    val leverageRatio: Double?
)
