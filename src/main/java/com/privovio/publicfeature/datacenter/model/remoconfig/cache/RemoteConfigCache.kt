package com.privovio.publicfeature.datacenter.model.remoconfig.cache

import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.key.IRemoteConfigKey
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 以 generation 作為 in-memory cache key：
 * cache 命中 = 一次 getConfigGeneration + 一次 Long compare，
 * generation 變了才重新載入
 * 鎖粒度為 feature-specific cache：`withLock` 保證多筆呼叫
 * 同時觸發時 `load` 不會被並行呼叫
 */
internal class RemoteConfigCache<T>(
	private val remoteConfigManager: RemoteConfigManager,
	private val remoteConfigKey: IRemoteConfigKey,
	private val emptyValue: T,
	private val dispatcherProvider: DispatcherProvider,
	private val load: () -> T,
) {
	private var cached: T? = null
	private val cacheMutex = Mutex()
	private var cachedGeneration: Long = NO_GENERATION

	/**
	 * 取得設定；cache hit 不重讀 source。
	 *
	 * 失敗處理：讀取/解析失敗會被 [runCatching] 包起來回傳 [Result.failure]，
	 * 取消例外則會重新拋出。
	 *
	 * @return 目前可用的設定值（可能是 [emptyValue]）或失敗結果
	 */
	suspend fun get(): Result<T> {
		return withContext(dispatcherProvider.io()) {
			runCatching {
				cacheMutex.withLock {
					val currentGeneration = remoteConfigManager.getConfigGeneration()
					// A null cached value counts as a miss, so if load returns null, every call
					// reloads.
					val cacheHit = cached != null && cachedGeneration == currentGeneration
					if (cacheHit) {
						// Non-null here; the mutex stops another call from changing cached between
						// the check and this read.
						cached!!
					} else if (remoteConfigManager.hasValue(remoteConfigKey) == false) {
						// 沒有值時不呼叫 load、也不寫 cache（下次會再判斷 generation 變化）
						emptyValue
					} else {
						val loaded = load()
						cached = loaded
						// Stores the generation read before load; if the config changes meanwhile,
						// the next call sees a newer generation and reloads.
						cachedGeneration = currentGeneration
						loaded
					}
				}
			}.rethrowIfCancelled()
		}
	}

	companion object {
		/**
		 * Marks that nothing has been loaded yet.
		 */
		private const val NO_GENERATION = -1L
	}
}
