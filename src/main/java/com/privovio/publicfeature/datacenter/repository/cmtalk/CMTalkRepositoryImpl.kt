/*
 * Fetches media and live-room lists from the web service and keeps a per-member record of read
 * media ids in shared preferences. Each public call runs on the IO dispatcher and wraps its work
 * in a Result, so a failed service Result rethrown by getOrThrow, or any other exception, comes
 * back as a failure. Reads and updates of the read record take the same mutex, so the
 * read-modify-write in updateHasReadMedia cannot interleave with another guarded call on this
 * instance. The member id is looked up from the user repository on every call.
 */
package com.privovio.publicfeature.datacenter.repository.cmtalk

import com.privovio.backend2.cmtalk.service.CMTalkWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.cmtalk.data.RepoCMTalkLive
import com.privovio.publicfeature.datacenter.repository.cmtalk.data.RepoCMTalkMedia
import com.privovio.publicfeature.datacenter.repository.cmtalk.data.RepoCMTalkMediaType
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.privovio.publicfeature.datacenter.repository.cmtalk.data.RepoCMTalkLive.Companion.toRepoLiveMedia
import com.privovio.publicfeature.datacenter.repository.cmtalk.data.RepoCMTalkMedia.Companion.toRepoMedia

class CMTalkRepositoryImpl(
    private val cmTalkWeb: CMTalkWeb,
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CMTalkRepository {

    /**
     * Guards only the read-record map; the two list fetches never take it.
     */
    private val mutex = Mutex()

    override suspend fun getMediaList(
        mediaType: RepoCMTalkMediaType,
        fetchCount: Int,
        skipCount: Int
    ): Result<List<RepoCMTalkMedia>> = withContext(dispatcherProvider.io()){
        runCatching {
            val service = cmTalkWeb.getTargetMediaList(
                mediaType = mediaType.value,
                skipCount = skipCount,
                fetchCount = fetchCount
            ).getOrThrow()
            // Entries whose conversion returns null are dropped, and a missing media list gives an
            // empty list rather than a failure.
            service.media?.mapNotNull {
                it.toRepoMedia()
            } ?: listOf()
        }
    }

    override suspend fun getCMoneyLiveList(): Result<List<RepoCMTalkLive>> = withContext(dispatcherProvider.io()){
        runCatching {
            val service = cmTalkWeb.getCMoneyLiveList().getOrThrow()
            service.rooms?.mapNotNull {
                it.toRepoLiveMedia()
            } ?: listOf()
        }
    }

    override suspend fun getHasReadMedia(): Result<List<Long>> = withContext(dispatcherProvider.io()) {
        runCatching {
            mutex.withLock {
                val memberId = userRepository.getUserInformation().getOrThrow().memberId
                // A member with no stored entry reads as an empty list.
                insecuritySharedPreferences.hasReadCMTalkMediaList[memberId] ?: listOf()
            }
        }
    }

    override suspend fun updateHasReadMedia(mediaId: Long): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching {
            mutex.withLock {
                val memberId = userRepository.getUserInformation().getOrThrow().memberId
                // Copies the whole map, changes one member's entry and assigns the whole map back,
                // so other members' lists are kept.
                val readList =  insecuritySharedPreferences.hasReadCMTalkMediaList.toMutableMap()
                // With [3, 5] stored, adding 5 leaves [3, 5] and adding 7 gives [3, 5, 7], because
                // distinct keeps the first occurrence in order.
                readList[memberId] = ((readList[memberId] ?: listOf()) + mediaId).distinct()
                insecuritySharedPreferences.hasReadCMTalkMediaList = readList
            }
        }
    }
}
