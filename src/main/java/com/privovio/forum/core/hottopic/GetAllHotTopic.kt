/*
 * Fetches every hot topic from the hot topic repository and turns each raw entry into a HotTopic
 * through DTOHotTopic, wrapping the outcome in a Kotlin Result. Both methods take the same path:
 * one call to getAllHotTopic, a branch on isSuccess, mapping inside try/catch so that any
 * exception thrown while converting comes back as a failure rather than escaping, and otherwise
 * passing on the repository's own exception. execute also converts the optional video topic, while
 * executeList keeps only the topic list.
 */
package com.privovio.forum.core.hottopic

import com.privovio.forum.core.hottopic.entities.AllHotTopicsResult
import com.privovio.forum.core.hottopic.entities.DTOHotTopic
import com.privovio.forum.core.hottopic.entities.HotTopic
import com.privovio.forum.core.repositories.hottopic.HotTopicRepository

/**
 * 取得所有熱門討論
 *
 * @property hotTopicRepository Hot topic repository
 * @constructor Create empty Get all hot topic
 */
class GetAllHotTopic(
    private val hotTopicRepository: HotTopicRepository
) {

    /**
     * 取得所有熱門討論（包含當前影片主題）
     *
     * 返回 [AllHotTopicsResult]，
     * 包含 [AllHotTopicsResult.topics] 列表和 [AllHotTopicsResult.currentVideoTopic]（當前影片主題）。
     *
     * @return [Result] 包含 [AllHotTopicsResult]，失敗時包含 Exception
     */
    suspend fun execute(): Result<AllHotTopicsResult> {
        val result = hotTopicRepository.getAllHotTopic()
        return when {
            result.isSuccess -> {
                try {
                    val dto = result.getOrThrow()
                    val topics = dto.topics().map { DTOHotTopic(it) }
                    // A missing video topic is not an error: when videoTopic() is null the result
                    // still succeeds, with currentVideoTopic set to null.
                    val videoTopic = dto.videoTopic()?.let { DTOHotTopic(it) }
                    
                    Result.success(
                        AllHotTopicsResult(
                            topics,
                            videoTopic
                        )
                    )
                } catch (error: Throwable) {
                    Result.failure(error)
                }
            }
            else -> {
                // A Result that is not a success always holds an exception, so the non-null
                // assertion cannot fail on this branch.
                Result.failure(result.exceptionOrNull()!!)
            }
        }
    }

    /**
     * 取得所有熱門討論列表（僅 topics）
     *
     * @deprecated 請使用 [execute] 取得完整的 [AllHotTopicsResult]。
     *
     * @return [Result] 包含 [HotTopic] 列表，失敗時包含 Exception
     */
    @Deprecated(
        message = "Use execute() to get AllHotTopicsResult including videoTopic",
        replaceWith = ReplaceWith("execute()")
    )
    suspend fun executeList(): Result<List<HotTopic>> {
        val result = hotTopicRepository.getAllHotTopic()
        return when {
            result.isSuccess -> {
                try {
                    val dto = result.getOrThrow()
                    val topics = dto.topics().map { DTOHotTopic(it) }
                    Result.success(topics)
                } catch (error: Throwable) {
                    Result.failure(error)
                }
            }
            else -> {
                Result.failure(result.exceptionOrNull()!!)
            }
        }
    }
}
