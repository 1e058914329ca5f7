/*
 * Holds a date with its split price and split volume, each kept as raw text.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno8786343.data

data class Dtno8786343(
    val date: String,
    val splitPrice: String,
    val splitVolume: String
)
