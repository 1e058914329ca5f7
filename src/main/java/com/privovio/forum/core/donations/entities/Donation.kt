package com.privovio.forum.core.donations.entities

import com.privovio.forum.core.users.entities.User

/**
 * 一筆打賞: the donor and the amount.
 */
interface Donation {
    fun user(): User
    fun value(): Int
}
