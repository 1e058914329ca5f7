/*
 * Declares the contract for a sheet column, which exposes its column name.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.data

/**
 * google sheet column
 */
interface GoogleSheetColumn {

    val columnName: String
}
