/*
 * Outcome of a successful ad lookup: either no ad, or one ad.
 */
package com.privovio.forum.core.personalpagead.entities

sealed class PersonalPageAdResult {

    data object Empty : PersonalPageAdResult()

    data class Valid(
        val ad: PersonalPageAd
    ) : PersonalPageAdResult()
}
