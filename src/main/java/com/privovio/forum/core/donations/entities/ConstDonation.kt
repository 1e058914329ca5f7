/*
 * A Donation that returns the donor and amount it was given.
 */
package com.privovio.forum.core.donations.entities

import com.privovio.forum.core.users.entities.User

class ConstDonation(
    private val user: User,
    private val value: Int
) : Donation {
    override fun user(): User = user
    override fun value(): Int = value
}
