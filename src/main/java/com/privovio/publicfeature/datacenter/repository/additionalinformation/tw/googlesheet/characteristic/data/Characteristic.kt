/*
 * Data holder for one characteristic entry: an identifier, name and introduction text.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.characteristic.data

data class Characteristic(
    val id: String,
    val name: String,
    val introduction: String
)
