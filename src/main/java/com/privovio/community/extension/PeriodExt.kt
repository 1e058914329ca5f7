package com.privovio.community.extension

import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.Period

/**
 * Converts a [com.privovio.forum.core.profits.entities.Period] instance to a [com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.Period] instance.
 *
 * @return [com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.Period] representing the period.
 */
fun com.privovio.forum.core.profits.entities.Period.toBackendPeriod(): com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.Period {
    // No else branch, so a new forum Period case fails to compile until mapped here.
    return when (this) {
        // Unqualified Period is the imported backend type; the forum type is always written fully
        // qualified.
        com.privovio.forum.core.profits.entities.Period.Day5 -> Period.Day5
        com.privovio.forum.core.profits.entities.Period.Day20 -> Period.Day20
        com.privovio.forum.core.profits.entities.Period.Day60 -> Period.Day60
    }
}

/**
 * Converts a [com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.Period] instance to a [com.privovio.forum.core.profits.entities.Period] instance.
 *
 * @return [com.privovio.forum.core.profits.entities.Period] representing the period, or null if the original value is null.
 */
fun com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.Period?.toPeriod(): com.privovio.forum.core.profits.entities.Period? {
    // The else branch maps null and any other backend value to null.
    return when (this) {
        Period.Day5 -> com.privovio.forum.core.profits.entities.Period.Day5
        Period.Day20 -> com.privovio.forum.core.profits.entities.Period.Day20
        Period.Day60 -> com.privovio.forum.core.profits.entities.Period.Day60
        else -> null
    }
}
