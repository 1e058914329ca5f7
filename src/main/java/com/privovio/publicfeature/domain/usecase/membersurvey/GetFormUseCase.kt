/*
 * Fetches a member-survey form from the repository and converts it into the domain Response model
 * on the compute dispatcher. Each repository question variant (choice, text or date) becomes the
 * matching sealed Question subtype, and its shared id, required flag and title are copied over.
 * Any exception thrown while fetching or mapping is returned as a failed Result instead of
 * propagating.
 */
package com.privovio.publicfeature.domain.usecase.membersurvey

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.membersurvey.data.RepoFormRes
import com.privovio.publicfeature.datacenter.repository.membersurvey.questionformlist.MemberSurveyFormRepository
import kotlinx.coroutines.withContext

class GetFormUseCase(private val formRepository: MemberSurveyFormRepository
    , private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider) {

    /**
     * Declared as an operator, so callers can invoke the use case directly with a FormType.
     */
    suspend operator fun invoke(formType: FormType): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            kotlin.runCatching {
                // getOrThrow rethrows a repository failure, so runCatching turns it into this use
                // case's own failed Result.
                val res = formRepository.getForm(formType.toRepositoryFormType()).getOrThrow()

                val questions = res.questions.map {

                    val questionId = it.questionId
                    val required = it.isRequired
                    val title = it.title

                    // This when is the lambda's return value, so it must cover every repository
                    // question type; a new type needs its own branch here.
                    when (it) {

                        is RepoFormRes.Question.Choice -> {

                            // Converts between the two enums by constant, not by their string
                            // values.
                            val choiceType = when(it.type) {
                                RepoFormRes.ChoiceType.Checkbox -> Response.ChoiceType.Checkbox
                                RepoFormRes.ChoiceType.Radio -> Response.ChoiceType.Radio
                            }

                            Response.Question.Choice(
                                questionId = questionId
                                ,isRequired = required
                                ,title = title
                                ,type = choiceType
                                ,options = it.options
                            )

                        }

                        is RepoFormRes.Question.Text -> {
                            Response.Question.Text(
                                questionId = questionId
                                ,isRequired = required
                                ,title = title
                                ,textFormat = it.textFormat
                            )
                        }

                        is RepoFormRes.Question.Date -> {

                            // An empty date format falls back to the default pattern. For example,
                            // "" becomes "yyyy/MM/dd", while "MM-dd" passes through unchanged.
                            val dateFormat = it.dateFormat.ifEmpty { "yyyy/MM/dd" }

                            Response.Question.Date(
                                questionId = questionId
                                ,isRequired = required
                                ,title = title
                                ,dateFormat = dateFormat
                            )
                        }
                    }

                }

                // The questions keep the repository's order because map preserves element order.
                return@runCatching Response(
                    id = res.id
                    ,title = res.title
                    ,introduction = res.introduction
                    ,questions = questions
                )

            }
        }
    }

    /**
     * @property [id] 問券id
     * @property [title] 標題
     * @property [introduction] 介紹
     * @property [questions] 問題
     */
    data class Response(
        val id: Int
        ,val title: String
        ,val introduction: String
        ,val questions: List<Question>
    ) {

        /**
         * The shared fields are open and overridden in each data class, so equals, hashCode and
         * copy on the subtypes include them.
         */
        sealed class Question(
            open val questionId: Int
            ,open val isRequired: Boolean
            ,open val title: String
        ) {

            data class Choice(
                override val questionId: Int
                ,override val isRequired: Boolean
                ,override val title: String
                ,val type: ChoiceType
                ,val options: List<String>
            ): Question(questionId, isRequired, title)

            data class Text(
                override val questionId: Int
                ,override val isRequired: Boolean
                ,override val title: String
                ,val textFormat: String
            ) : Question(questionId, isRequired, title)

            data class Date(
                override val questionId: Int
                ,override val isRequired: Boolean
                ,override val title: String
                ,val dateFormat: String
            ): Question(questionId, isRequired, title)

        }

        /**
         * value holds the uppercase string form of each constant.
         */
        enum class ChoiceType(val value: String) {

            Radio("RADIO"),
            Checkbox("CHECKBOX");

            companion object {

                /**
                 * Matching is exact and case-sensitive, and anything unmatched falls back to
                 * Radio. For example, "CHECKBOX" gives Checkbox, while "checkbox" or "" gives
                 * Radio.
                 */
                fun fromValue(value: String): ChoiceType {
                    return entries.firstOrNull { it.value == value } ?: Radio
                }
            }
        }
    }
}
