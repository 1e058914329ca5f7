/*
 * Persists chat settings per room type and holdings-suggestion statuses per member ID as two whole
 * maps on the shared preferences object. Each call first switches to the IO dispatcher and then
 * takes the mutex for its map. A read therefore cannot interleave with a copy-modify-write on that
 * same map. Reads fall back to a default when the key has no entry. The settings methods let
 * exceptions propagate, while the holdings methods return them as Result.
 */
package com.privovio.publicfeature.datacenter.repository.aichat.local

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.aichat.data.RepoAiChatRoomType
import com.privovio.publicfeature.datacenter.repository.aichat.local.data.RepoAiChatHoldingsSuggestionsStatus
import com.privovio.publicfeature.datacenter.repository.aichat.local.data.RepoAiChatLocalSetting
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * [AiChatLocalSettingRepository] 的實作，內部委派給 [InsecuritySharedPreferences] 進行實際持久化。
 *
 * @param sharedPreferences 用於讀寫偏好設定的抽象層
 * @param dispatcherProvider 透過頂層函式 [withContext] 將 I/O 切換至 IO 執行緒，預設為 [DefaultDispatcherProvider]
 */
class AiChatLocalSettingRepositoryImpl(
    private val sharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AiChatLocalSettingRepository {

    /** 保護 [getLocalSetting] / [updateLocalSetting] 的 read-modify-write 原子性。 */
    private val settingMutex = Mutex()

    /** 持股建議狀態的讀寫各自獨立加鎖，與 [settingMutex] 互不阻塞。 */
    private val holdingsSuggestionsMutex = Mutex()

    override suspend fun getLocalSetting(roomType: RepoAiChatRoomType): RepoAiChatLocalSetting =
        withContext(dispatcherProvider.io()) {
            settingMutex.withLock {
                // The lookup key is the room type's value; a room type with no stored entry gets a
                // freshly constructed default setting.
                sharedPreferences.aiChatLocalSettingMap[roomType.value]
                    ?: RepoAiChatLocalSetting()
            }
        }

    override suspend fun updateLocalSetting(
        roomType: RepoAiChatRoomType,
        setting: RepoAiChatLocalSetting
    ) = withContext(dispatcherProvider.io()) {
        settingMutex.withLock {
            // The whole map is copied, changed and assigned back. Without the lock, two updates
            // could both copy {}, one adding room X and one adding room Y, and the later write
            // would drop the other's entry.
            val map = sharedPreferences.aiChatLocalSettingMap.toMutableMap()
            map[roomType.value] = setting
            sharedPreferences.aiChatLocalSettingMap = map
        }
    }

    override suspend fun getHoldingsSuggestionsStatus(
        memberId: String
    ): Result<RepoAiChatHoldingsSuggestionsStatus> = withContext(dispatcherProvider.io()) {
        // Any exception thrown while reading the map becomes a Result failure instead of
        // propagating to the caller.
        runCatching {
            holdingsSuggestionsMutex.withLock {
                sharedPreferences.aiChatHoldingsSuggestionsStatusMap[memberId]
                    ?: RepoAiChatHoldingsSuggestionsStatus.DEFAULT
            }
        }
    }

    override suspend fun updateHoldingsSuggestionsStatus(
        memberId: String,
        status: RepoAiChatHoldingsSuggestionsStatus
    ): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching {
            holdingsSuggestionsMutex.withLock {
                // This follows the same copy-put-assign pattern as updateLocalSetting, but under
                // its own mutex.
                val map = sharedPreferences.aiChatHoldingsSuggestionsStatusMap.toMutableMap()
                map[memberId] = status
                sharedPreferences.aiChatHoldingsSuggestionsStatusMap = map
            }
        }
    }
}
