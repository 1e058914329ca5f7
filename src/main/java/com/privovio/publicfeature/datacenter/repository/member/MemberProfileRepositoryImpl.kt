package com.privovio.publicfeature.datacenter.repository.member

import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.backend2.profile.service.api.mutationmyusergraphqlinfo.MutationData
import com.privovio.backend2.profile.service.api.queryprofile.MemberProfile as SelfMemberProfile
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.member.data.MemberProfile
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableSharedFlow as SharedFlowFactory
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 會員資料的實作類別
 * @param profileWeb 會員資料有關的api
 */
class MemberProfileRepositoryImpl constructor(
    private val profileWeb: ProfileWeb,
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : MemberProfileRepository {

    /**
     * 控制同一時間只能有一隻執行緒去運作讀取的動作，避免有同時改寫資料的狀況發生
     */
    private val mutex = Mutex()

    /**
     * Replay of 1 with DROP_OLDEST keeps only the newest profile, so emit never suspends and a new
     * collector gets that profile at once. The replay cache is empty until the first emit and
     * again after clearProfile, which emits null first.
     */
    private val memberProfileFlow: MutableSharedFlow<MemberProfile?> =
        SharedFlowFactory(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST // 常駐記憶體控制，記憶體保留最新的一份資料
        )

    override fun getCurrentMemberProfileFlow(): Flow<MemberProfile?> {
        return memberProfileFlow
    }

    override suspend fun getProfile(fetchFromServer: Boolean): Result<MemberProfile> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                // The cache check runs outside the lock, so two callers that both see an empty
                // cache will both query the server, one after the other. The null that
                // clearProfile emits counts as no profile.
                if (fetchFromServer || memberProfileFlow.replayCache.lastOrNull() == null) {
                    // 從 Server 取得資料，但 LOCK 主要是擋多次來回的狀況下，是否有拿到最新的資料值
                    mutex.withLock {
                        // 拿 Server API 的資料
                        val profile: SelfMemberProfile = profileWeb.getSelfMemberProfile {
                            nickname
                            image
                            isBindingCellphone
                            pCoin
                            signupDate
                            hasPocketSecuritiesAccount
                            hasPocketSecuritiesUsAccount
                            account {
                                email
                                cellphone {
                                    number
                                }
                            }
                        }.getOrThrow()
                        // Missing fields become empty strings, false or 0, and only signupDate can
                        // stay null.
                        val memberProfile = profile.let {
                            MemberProfile(
                                nickname = it.nickname.orEmpty(),
                                avatarUrl = it.image.orEmpty(),
                                email = it.account?.email.orEmpty(),
                                cellphone = it.account?.cellphone?.number.orEmpty(),
                                isBindingCellphone = it.isBindingCellphone ?: false,
                                pCoin = it.pCoin ?: 0L,
                                signupDate = it.signupDate?.tryToParseToTaiwanTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
                                hasPocketTwAccount = it.hasPocketSecuritiesAccount ?: false,
                                hasPocketUsAccount = it.hasPocketSecuritiesUsAccount ?: false
                            )
                        }

                        // Emit 到快取，並回傳網路的資料
                        memberProfileFlow.emit(memberProfile)

                        memberProfile
                    }
                } else {
                    // 快取目標的資料
                    memberProfileFlow.filterNotNull().first()
                }
            }
        }

    override suspend fun updateProfile(memberProfile: MemberProfile): Result<Unit> =
        withContext(dispatcherProvider.io()) {
            // 送出更新 Server text 資料讓後台更新
            runCatching {
                // The server call comes first, so if it fails, neither the preferences nor the
                // cache are changed. Only nickname and image are sent, but the whole profile is
                // cached.
                mutex.withLock {
                    val mutationData = MutationData.Builder(
                        nickname = memberProfile.nickname,
                        image = memberProfile.avatarUrl
                    ).build()

                    // API 更改 Server 的資料
                    profileWeb.mutateMemberProfile(mutationData).getOrThrow()

                    // 更新偏好設定中的暱稱與頭像
                    insecuritySharedPreferences.nickname = memberProfile.nickname
                    insecuritySharedPreferences.headImagePath = memberProfile.avatarUrl

                    // 更新本地端的資料
                    memberProfileFlow.emit(memberProfile)

                    Unit
                }
            }
        }

    /**
     * This replaces the cached profile with no server call.
     */
    override suspend fun updateCachedProfile(memberProfile: MemberProfile) {
        mutex.withLock {
            memberProfileFlow.emit(memberProfile)
        }
    }

    /**
     * Collectors get null. After the reset, the next getProfile call goes to the server even when
     * fetchFromServer is false.
     */
    override suspend fun clearProfile() {
        mutex.withLock {
            memberProfileFlow.emit(null)
            memberProfileFlow.resetReplayCache()
        }
    }
}
