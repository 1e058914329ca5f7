/*
 * Maps the domain PageType to the datacenter PageType by name, with no else branch to catch a case
 * added to the domain type.
 */
package com.privovio.publicfeature.domain.extension

import com.privovio.publicfeature.datacenter.model.apprating.data.PageType
import com.privovio.publicfeature.domain.usecase.apprating.data.PageType as DomainPageType

internal fun DomainPageType.toDatacenterPageType(): PageType {
    return when (this) {
        DomainPageType.SINGLE_STOCK -> PageType.SINGLE_STOCK
        DomainPageType.CALCULATION -> PageType.CALCULATION
    }
}
