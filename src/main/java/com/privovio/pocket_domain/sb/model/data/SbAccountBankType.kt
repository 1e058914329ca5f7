/*
 * Closed set of bank types; all builds a new list holding only Domestic.
 */
package com.privovio.pocket_domain.sb.model.data

sealed class SbAccountBankType {
    object Domestic : SbAccountBankType()

    companion object {
        val all: List<SbAccountBankType> get() = listOf(Domestic)
    }
}
