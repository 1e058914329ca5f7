/*
 * Submits and fetches member survey form answers through the web service, and keeps fetched
 * answers in an expiring cache with one key per form. Reads go through the inherited getData,
 * which works with the getCacheKey, getCachedData, setCacheData and getDataFromService overrides
 * here. A mutex serializes updates, and an update can also clear the form's cache entry and start
 * a fresh read. Remote calls run on the compute dispatcher.
 */
package com.privovio.publicfeature.datacenter.repository.membersurvey.answerlist

import com.privovio.backend2.membersurvey.service.MemberSurveyWeb
import com.privovio.backend2.membersurvey.service.api.data.FormAnswer
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.membersurvey.data.FormAnswersRequest
import com.privovio.publicfeature.datacenter.repository.membersurvey.data.RepoFormAnswerRes
import com.privovio.publicfeature.datacenter.repository.membersurvey.data.RepoFormType
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class MemberSurveyAnswerRepositoryImpl(
    private val memberSurveyWeb: MemberSurveyWeb,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    private val updateFormMutex: Mutex = Mutex()
) : CoroutineBaseRepository<RepoFormType, RepoFormAnswerRes>(),
    MemberSurveyAnswerRepository {

    override suspend fun updateFormAnswers(
        formType: RepoFormType,
        isSkipCache: Boolean,
        answers: List<FormAnswersRequest>
    ): Result<Unit> = withContext(dispatcherProvider.compute()) {
        // Holding the lock across both the submit and the cache reset stops two updates from
        // interleaving their writes and clears; a mutex passed in by the caller can extend this
        // across instances.
        updateFormMutex.withLock {
            val formAnswers = answers.map {
                FormAnswer(
                    questionId = it.questionId,
                    answers = it.answers
                )
            }
            // The result is kept rather than unwrapped, so a failed submit reaches the caller as a
            // failed Result instead of an exception.
            val result = memberSurveyWeb.updateFormAnswers(
                formId = formType.id,
                responses = formAnswers
            )

            // This cache step runs whether or not the submit succeeded, and the value read by
            // getData is discarded.
            if (isSkipCache) {
                val cacheKey = getCacheKey(formType)
                removeCacheData(cacheKey)
                getData(formType)
            }
            result
        }
    }

    override suspend fun getFormAnswers(formType: RepoFormType): Result<RepoFormAnswerRes> {
        return getData(formType)
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: RepoFormAnswerRes
    ) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = RepoFormAnswerRes::class.java
        )
    }

    override suspend fun getDataFromService(param: RepoFormType): RepoFormAnswerRes =
        withContext(dispatcherProvider.compute()) {
            // getOrThrow turns a failed service Result into an exception thrown out of this
            // method.
            memberSurveyWeb.getFormAnswers(
                formId = param.id
            ).getOrThrow().run {
                // Entries without a questionId are dropped and null answer values are filtered
                // out; for example, entries (q1, [a, null]) and (null, [b]) become one Answer(q1,
                // [a]). Missing lists become empty lists.
                val answer = answers?.mapNotNull { answer ->
                    val questionId = answer.questionId ?: return@mapNotNull null
                    RepoFormAnswerRes.Answer(
                        questionId = questionId,
                        value = answer.answer?.mapNotNull { it.value } ?: emptyList()
                    )
                }
                RepoFormAnswerRes(
                    answers = answer ?: emptyList()
                )
            }
        }

    /**
     * Both id and name go into the key, so for id 7 and name X the suffix passed on is
     * 7_X_Form_Answers.
     */
    override fun getCacheKey(param: RepoFormType): String =
        CacheKeyCollection.MEMBER_SURVEY.getCacheKey(
            "${param.id}_${param.name}_$FORM_ANSWER"
        )

    override suspend fun getCachedData(cacheKey: String): RepoFormAnswerRes? {
        return cacheSource.getExpirable<RepoFormAnswerRes>(
            key = cacheKey,
            type = RepoFormAnswerRes::class.java
        )
    }

    // Overwrites the cached entry with an empty one that is already expired
    private fun removeCacheData(cacheKey: String) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = listOf(RepoFormAnswerRes(answers = emptyList())),
            type = List::class.java,
            -1L,
            TimeUnit.MINUTES
        )
    }

    companion object {
        /**
         * Fixed suffix appended to every key that getCacheKey builds.
         */
        private const val FORM_ANSWER = "Form_Answers"
    }
}
