package com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.daily.IndexGuruDailyReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.data.IndexGuruReadStatus
import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.data.toRepoStatus
import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.data.toUseCaseStatus
import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.readtime.GetIndexGuruReadingTimeUseCase
import com.privovio.publicfeature.utils.android.extension.isToday
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * 技術指標大魔王是否有新的戰法
 * 透過閱讀時間判斷是否點開過
 */
class SubscribeIndexGuruDailyReadStatusUseCase(
    private val getIndexGuruReadingTimeUseCase: GetIndexGuruReadingTimeUseCase,
    private val userRepository: UserRepository,
    internal val indexGuruDailyReadStatusRepository: IndexGuruDailyReadStatusRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 依閱讀時間更新並訂閱戰法閱讀狀態
     */
    operator fun invoke(currentTime: Long): Flow<Response> {
        // This flow is cold, so the status update runs again on every collection. It always
        // finishes before the subscription starts, so the first status read already reflects it.
        // If user information fails, memberId is an empty string.
        val memberIdFlow = flow {
            //取得使用者id
            val memberId = userRepository.getUserInformation().getOrNull()?.memberId.orEmpty()
            //取得本地端閱讀紀錄時間
            val readTime = getIndexGuruReadingTimeUseCase.invoke().getOrNull()?.readTime ?: -1L

            // A missing read time falls back to -1L, an instant in 1969, so it is never today and
            // the status becomes New.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = readTime

            if (!calendar.isToday()) {
                //當下取得的閱讀時間 非當日的時間 -> 標記為新戰法
                indexGuruDailyReadStatusRepository.updateIndexGuruReadStatus(
                    memberId,
                    IndexGuruReadStatus.New.toRepoStatus()
                )
            } else if (currentTime >= readTime) {
                //舊戰法
                indexGuruDailyReadStatusRepository.updateIndexGuruReadStatus(
                    memberId,
                    IndexGuruReadStatus.Old.toRepoStatus()
                )
            } else if (currentTime < readTime) {
                //現在時間比閱讀時間小 有新戰法
                indexGuruDailyReadStatusRepository.updateIndexGuruReadStatus(
                    memberId,
                    IndexGuruReadStatus.New.toRepoStatus()
                )
            }
            //防呆 前面沒問題一定會被發送
            emit(memberId)
        }
        // Only one memberId is emitted, so there is only ever one repository subscription.
        return memberIdFlow.transformLatest { memberId ->
            //依使用者id訂閱閱讀狀態
            emitAll(indexGuruDailyReadStatusRepository.subscribeIndexGuruReadStatus(memberId = memberId))
        }.map {
            Response(it.toUseCaseStatus())
        }
            .flowOn(dispatcherProvider.compute())
            .catch {
                // Any upstream failure ends the stream with a single None, and no later status
                // changes arrive after that. Because catch sits after flowOn, this emit runs in
                // the collector's context.
                emit(Response(IndexGuruReadStatus.None))
            }
    }

    /**
     * @param readStatus 戰法目前的狀態
     */
    data class Response(val readStatus: IndexGuruReadStatus)
}
