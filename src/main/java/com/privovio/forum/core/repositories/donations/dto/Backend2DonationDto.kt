/*
 * Adapts DonateInfo to DonationDTO, replacing a missing member id with -1 and a missing donation
 * value with 0.
 */
package com.privovio.forum.core.repositories.donations.dto

import com.privovio.backend2.forumocean.service.api.relationship.getdonate.DonateInfo

class Backend2DonationDto(private val donateInfo: DonateInfo) : DonationDTO {

    override fun memberId(): Long {
        return donateInfo.memberId ?: -1
    }

    override fun value(): Int {
        return donateInfo.donateValue ?: 0
    }
}
