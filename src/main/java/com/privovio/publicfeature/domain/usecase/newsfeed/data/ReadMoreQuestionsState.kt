/*
 * There are three loading states; only Loaded carries questions, while Loading and Failed are
 * singletons with no data.
 */
package com.privovio.publicfeature.domain.usecase.newsfeed.data

sealed class ReadMoreQuestionsState {
    object Loading : ReadMoreQuestionsState()
    data class Loaded(val questions: List<ReadMoreQuestion>) : ReadMoreQuestionsState()
    object Failed : ReadMoreQuestionsState()
}
