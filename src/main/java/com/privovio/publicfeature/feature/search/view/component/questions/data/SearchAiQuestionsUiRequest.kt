/*
 * Sealed request type for the AI questions component; its one variant carries the search
 * parameters.
 */
package com.privovio.publicfeature.feature.search.view.component.questions.data

sealed class SearchAiQuestionsUiRequest {
    data class GetQuestions(val param: SearchAiQuestionsParam) : SearchAiQuestionsUiRequest()
}
