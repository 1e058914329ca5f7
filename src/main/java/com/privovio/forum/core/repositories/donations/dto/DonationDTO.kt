/*
 * The member id and the Int value of one donation.
 */
package com.privovio.forum.core.repositories.donations.dto


interface DonationDTO {
    fun memberId() : Long

    fun value() : Int
}
