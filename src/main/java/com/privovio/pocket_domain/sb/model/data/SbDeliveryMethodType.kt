/*
 * Closed set of three delivery methods; all lists them in declaration order and builds a fresh
 * list on every read.
 */
package com.privovio.pocket_domain.sb.model.data

sealed class SbDeliveryMethodType {
    object Ntd : SbDeliveryMethodType()

    object Original : SbDeliveryMethodType()

    object Branch : SbDeliveryMethodType()

    companion object {
        val all: List<SbDeliveryMethodType>
            get() = listOf(
                Ntd, Original, Branch
            )
    }
}
