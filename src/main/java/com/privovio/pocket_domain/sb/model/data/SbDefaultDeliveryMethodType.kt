/*
 * Offers Ntd and Original but not Branch; it is a separate type from SbDeliveryMethodType, so
 * converting between them needs explicit mapping.
 */
package com.privovio.pocket_domain.sb.model.data

sealed class SbDefaultDeliveryMethodType {
    object Ntd : SbDefaultDeliveryMethodType()

    object Original : SbDefaultDeliveryMethodType()

    companion object {
        val all: List<SbDefaultDeliveryMethodType>
            get() = listOf(
                Ntd, Original
            )
    }
}
