/*
 * Carries the one link value used for a dynamic link request.
 */
package com.privovio.publicfeature.order.usecase.internal.dynamiclink

internal data class DynamicLinksParam(
    val link: String
)
