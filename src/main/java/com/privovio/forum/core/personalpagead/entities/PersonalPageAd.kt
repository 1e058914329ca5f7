/*
 * Domain view of a member's personal page ad and its items.
 */
package com.privovio.forum.core.personalpagead.entities

interface PersonalPageAd {

    fun id(): String

    fun memberId(): Int

    fun items(): List<PersonalPageAdItem>
}
