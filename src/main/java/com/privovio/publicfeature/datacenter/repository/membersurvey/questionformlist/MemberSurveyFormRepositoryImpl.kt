/*
 * Loads a member survey form from MemberSurveyWeb and maps the loosely typed response into
 * RepoFormRes, whose questions are Choice, Date or Text entries. getForm hands off to the
 * inherited getData. The four overrides are hooks of CoroutineBaseRepository for fetching,
 * building the cache key, and storing and reading cacheSource entries, and the base class sets the
 * order they run in. Mapping runs on the dispatcher provider's compute context.
 */
package com.privovio.publicfeature.datacenter.repository.membersurvey.questionformlist

import com.privovio.backend2.membersurvey.service.MemberSurveyWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.membersurvey.data.RepoFormRes
import com.privovio.publicfeature.datacenter.repository.membersurvey.data.RepoFormType
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import kotlinx.coroutines.withContext

/**
 * The constructor is internal, so only this module builds instances, and the dispatcher provider
 * can be replaced in place of the default.
 */
class MemberSurveyFormRepositoryImpl internal constructor(
    private val memberSurveyWeb: MemberSurveyWeb,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): CoroutineBaseRepository<RepoFormType, RepoFormRes>(), MemberSurveyFormRepository {

    companion object {
        /**
         * Added after the form id and name so these cache entries stay apart from other keys in
         * the MEMBER_SURVEY collection.
         */
        private const val FORM_QUESTION_KEY_NAME = "Form_Questions"
    }

    override suspend fun getForm(formType: RepoFormType): Result<RepoFormRes> {
        return getData(formType)
    }

    override suspend fun getDataFromService(param: RepoFormType): RepoFormRes {
        // getOrThrow turns a failed service Result into an exception thrown from this method.
        return withContext(dispatcherProvider.compute()) {
            // When the response has no formId, id falls back to the MemberInfo id, whichever
            // form type was requested.
            val result = memberSurveyWeb.getForm(param.id).getOrThrow()

            RepoFormRes(
                id = result.formId ?: RepoFormType.MemberInfo.id,
                title = result.info?.title ?: "",
                questions = result.questions?.mapNotNull { item ->
                    val id = item.questionId ?: return@mapNotNull null
                    // A missing required flag makes the question optional.
                    val required = item.required ?: false
                    val title = item.title ?: ""
                    val choiceQuestion = item.choiceQuestion
                    val dateQuestion = item.dateQuestion
                    val textQuestion = item.textQuestion

                    // The checks run in order, so an item that carries more than one kind becomes
                    // Choice first, then Date, then Text.
                    if (choiceQuestion != null) {
                        // A missing type is passed as an empty string, and ChoiceType.fromValue
                        // decides what that maps to.
                        val choiceType = RepoFormRes.ChoiceType.fromValue(choiceQuestion.type.orEmpty())
                        // Null option values are removed, so options a, null, b become a, b.
                        val optionList = choiceQuestion.options?.mapNotNull { option ->
                            option.value
                        } ?: emptyList()
                        RepoFormRes.Question.Choice(
                            questionId = id,
                            isRequired = required,
                            title = title,
                            type = choiceType,
                            options = optionList
                        )
                    } else if (dateQuestion != null) {
                        RepoFormRes.Question.Date(
                            questionId = id,
                            isRequired = required,
                            title = title,
                            dateFormat = dateQuestion.dateFormat.orEmpty()
                        )
                    } else if (textQuestion != null) {
                        RepoFormRes.Question.Text(
                            questionId = id,
                            isRequired = required,
                            title = title,
                            textFormat = textQuestion.textFormat.orEmpty()
                        )
                    } else {
                        // Questions of no known kind are dropped
                        null
                    }
                } ?: emptyList(),
                introduction = result.info?.introduction ?: ""
            )
        }
    }

    override fun getCacheKey(param: RepoFormType): String {
        // A type with id 3 and name MemberInfo gives 3_MemberInfo_Form_Questions, which
        // MEMBER_SURVEY.getCacheKey then turns into the final key.
        return CacheKeyCollection.MEMBER_SURVEY.getCacheKey("${param.id}_${param.name}_$FORM_QUESTION_KEY_NAME")
    }

    override suspend fun setCacheData(cacheKey: String, data: RepoFormRes) {
        // The class token tells putExpirable what type to store, and the expiry rules live in that
        // helper.
        cacheSource.putExpirable(cacheKey, data, RepoFormRes::class.java)
    }

    override suspend fun getCachedData(cacheKey: String): RepoFormRes? {
        // The result is null when no entry matches the key for RepoFormRes.
        return cacheSource.getExpirable<RepoFormRes>(cacheKey, RepoFormRes::class.java)
    }
}
