/*
 * Fetches a survey form, fetches its saved answers and sends updated answers through
 * MemberSurveyService. Each call moves to dispatcher.compute(), builds a bearer Authorization
 * header from manager.accessToken and wraps the work in runCatching, so a thrown exception comes
 * back as a failed Result rather than escaping. Fetched bodies pass through checkResponseBody with
 * gson, and the update goes through handleNoContent.
 */
package com.privovio.backend2.membersurvey.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.membersurvey.service.api.data.FormAnswer
import com.privovio.backend2.membersurvey.service.api.getform.GetFormResponseBody
import com.privovio.backend2.membersurvey.service.api.getformanswers.GetFormAnswersResponseBody
import com.privovio.backend2.membersurvey.service.api.updateformanswers.UpdateFormAnswersRequestBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider but can be replaced when the class is
 * built.
 */
internal class MemberSurveyWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: MemberSurveyService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : MemberSurveyWeb {

    override suspend fun getForm(
        formId: Int,
        domain: String,
        url: String
    ): Result<GetFormResponseBody> = withContext(dispatcher.compute()) {
        // The token is read on each call, so a refreshed token in manager is used on the next
        // request.
        runCatching {
            service.getForm(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer()
            ).checkResponseBody(gson)
        }
    }

    override suspend fun updateFormAnswers(
        formId: Int,
        responses: List<FormAnswer>,
        domain: String,
        url: String
    ): Result<Unit> = withContext(dispatcher.compute()) {
        runCatching {
            // Each FormAnswer becomes one request Answer with the same questionId, and each of its
            // values is wrapped in its own Option. For example, question 3 with two values gives
            // one Answer with two Options. A null answers list stays null rather than becoming
            // empty.
            val answers = responses.map {
                UpdateFormAnswersRequestBody.Answer(
                    questionId = it.questionId,
                    answers = it.answers?.map { answer ->
                        UpdateFormAnswersRequestBody.Answer.Option(answer)
                    }
                )
            }
            val requestBody = UpdateFormAnswersRequestBody(
                answers = answers
            )
            // The result is Unit, so callers learn only whether the update succeeded.
            service.updateFormAnswers(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                body = requestBody
            ).handleNoContent(gson)
        }
    }

    override suspend fun getFormAnswers(
        formId: Int,
        domain: String,
        url: String
    ): Result<GetFormAnswersResponseBody> = withContext(dispatcher.compute()) {
        runCatching {
            service.getFormAnswers(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer()
            ).checkResponseBody(gson)
        }
    }
}
