/*
 * Declares suspend calls that read and write, per member, when the phone-binding hint was last
 * shown.
 */
package com.privovio.publicfeature.datacenter.repository.forum

interface ForumPostHintRepository {

    suspend fun getPhoneBindingHintLastShownTime(memberId: String): Long

    suspend fun setPhoneBindingHintLastShownTime(memberId: String, timeMillis: Long)
}
