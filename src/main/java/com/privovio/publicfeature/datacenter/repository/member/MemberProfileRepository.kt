package com.privovio.publicfeature.datacenter.repository.member

import com.privovio.publicfeature.datacenter.repository.member.data.MemberProfile
import kotlinx.coroutines.flow.Flow

/**
 * Keeps one cached profile of the current member. getProfile reads that cache unless
 * fetchFromServer is true. The flow emits null after clearProfile, so collectors must handle a
 * missing profile.
 */
interface MemberProfileRepository {

    /**
     * Get the profile of current member. If fetchFromServer is true, the profile will be fetched from server,
     * otherwise it will return cached profile. Besides, the cached profile type which contains info from fetch server
     * and after an update call.
     *
     * @param fetchFromServer If it's true then will fetch from server, else return cached profile
     *
     * @return Result<MemberProfile>  Return the profile of current member, else exception
     *
     **/
    suspend fun getProfile(fetchFromServer: Boolean = false): Result<MemberProfile>

    /**
     * Get the current member profile in flow, the first value emitted is the latest cached value
     *
     * @see MemberProfile
     *
     * @return Flow of memberProfile or null
     *
     **/
    fun getCurrentMemberProfileFlow(): Flow<MemberProfile?>

    /**
     * Let cached profile and current memberProfileFlow update with given memberProfile
     *
     * @param memberProfile Target member profile
     */
    suspend fun updateCachedProfile(memberProfile: MemberProfile)

    /**
     * Update member's profile
     *
     * @param memberProfile The updated profile
     *
     * @return Result<Unit>  Success or not
     *
     **/
    suspend fun updateProfile(memberProfile: MemberProfile): Result<Unit>

    /**
     * Clear cached profile and emit memberProfileFlow to null.
     */
    suspend fun clearProfile()
}
