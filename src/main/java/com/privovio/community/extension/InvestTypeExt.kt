/*
 * Maps the profits module's invest type onto the forum service's request enum of the same name,
 * one case to one case.
 */
package com.privovio.community.extension

import com.privovio.backend2.forumocean.service.api.variable.request.InvestType

/**
 * Converts a [com.privovio.forum.core.profits.entities.InvestType] to the forum service's [InvestType].
 */
fun com.privovio.forum.core.profits.entities.InvestType.toBackendInvestType(): InvestType {
    // The when is used as a value and has no else branch, so a case added to the source type stops
    // compilation until it is mapped here.
    return when (this) {
        com.privovio.forum.core.profits.entities.InvestType.None -> InvestType.None
        com.privovio.forum.core.profits.entities.InvestType.Short -> InvestType.Short
        com.privovio.forum.core.profits.entities.InvestType.Swing -> InvestType.Swing
        com.privovio.forum.core.profits.entities.InvestType.Long -> InvestType.Long
    }
}
