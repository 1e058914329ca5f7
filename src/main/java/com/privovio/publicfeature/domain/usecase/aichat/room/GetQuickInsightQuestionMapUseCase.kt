/*
 * Builds a lookup of quick-insight questions for one chat room. It loads every question from the
 * repository on the compute dispatcher and keeps only those whose group matches the room type. For
 * TwStock rooms, it walks a tree from Head nodes through extension ids, so keys nest under their
 * parents. Inventory and CustomGroup rooms instead get flat keys with no parent and no extensions.
 * Question templates are filled from Request.Param only for TwStock, and any exception, including
 * a failed repository Result rethrown by getOrThrow, comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.aichat.room

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aichat.data.RepoAiChatQuickInsightQuestion
import com.privovio.publicfeature.datacenter.repository.aichat.room.AiChatQuickInsightQuestionsRepository
import com.privovio.publicfeature.domain.model.aichat.AiChatQuickInsightQuestion
import com.privovio.publicfeature.domain.model.aichat.AiChatRoomType
import kotlinx.coroutines.withContext

/**
 * 依照聊天室類型 [AiChatRoomType] 去取得相關問題. 回傳問題order map
 */
class GetQuickInsightQuestionMapUseCase(
    private val aiChatQuickInsightQuestionsRepository: AiChatQuickInsightQuestionsRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * @return 問題 key 對應問題本體. 物件 [AiChatQuickInsightQuestion.QuestionKey] 可用於 [Map] 的 key
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // Everything inside, filtering, tree expansion and template filling, is caught here,
            // so callers only need to inspect the returned Result.
            runCatching {
                val questions = aiChatQuickInsightQuestionsRepository.getData()
                    .getOrThrow()
                    .filter { filterTargetQuestionGroup(it.questionGroup, request.roomType) }

                // The branches cover the three room types also matched in getQuestionDisplayName,
                // getQuestionServicePostName and filterTargetQuestionGroup; a new room type needs
                // a branch in all four places.
                val resultList = when (request.roomType) {
                    is AiChatRoomType.Inventory,
                    is AiChatRoomType.CustomGroup,
                    -> flattenAsIndependentNodes(
                        questions = questions,
                        roomType = request.roomType,
                        param = request.param,
                    )

                    is AiChatRoomType.TwStock -> {
                        // 收集所有的問題，建立問題id與問題本體的map
                        val questionLookup = questions.associateBy { problem -> problem.id }
                        // Only Head nodes start the walk; other questions appear only when a
                        // visited node lists them in extensionIds, so a question no head reaches
                        // is left out of the response.
                        val root = questions.filter { it.nodeType == RepoAiChatQuickInsightQuestion.NodeType.Head }
                        expandTree(
                            questions = root,
                            questionLookup = questionLookup,
                            parentKey = null,
                            roomType = request.roomType,
                            param = request.param,
                        )
                    }
                }
                // associateBy keeps insertion order, so the map iterates in the list order built
                // above; if two entries share an equal key, the later one wins. In tree mode the
                // same question id under two parents gets two distinct keys and so two entries.
                Response(resultList.associateBy { it.questionKey })
            }
        }
    }

    /**
     * 將問題按照問題樹的結構，轉換成[AiChatQuickInsightQuestion]並回傳.
     * 例:
     *         A
     *      B    C
     * D    E    F
     *
     * 將 A, B, C, D, E, F 都轉換成 [AiChatQuickInsightQuestion] 後，藉由子問題map子AiChatQuickInsightQuestion
     * 回傳依序應為: A, B, D, E, C, F
     */
    private fun expandTree(
        questions: List<RepoAiChatQuickInsightQuestion>,
        questionLookup: Map<Int, RepoAiChatQuickInsightQuestion>,
        parentKey: AiChatQuickInsightQuestion.QuestionKey?,
        roomType: AiChatRoomType,
        param: Request.Param,
    ): List<AiChatQuickInsightQuestion> {
        // Accumulates this level's nodes, each immediately followed by its whole subtree.
        val result = mutableListOf<AiChatQuickInsightQuestion>()
        for (question in questions) {
            // The key chains the parent key, so a question id reached through A then B differs
            // from the same id reached directly under A.
            val key = AiChatQuickInsightQuestion.QuestionKey(
                parentKey = parentKey,
                id = question.id
            )
            // 問題有延伸問題，建立key與延伸問題的連結
            val extensionQuestions = question.extensionIds.mapNotNull { extensionId -> questionLookup[extensionId.toInt()] }
            // These keys are built exactly as the recursive call below builds its own keys, so
            // extensionKeys match map entries. Example: A (id 1) with extension id 2 yields child
            // key (parent = key(null, 1), id = 2), which the recursion produces again for question
            // 2.
            val childKeys = extensionQuestions.map { extensionQuestion ->
                AiChatQuickInsightQuestion.QuestionKey(
                    parentKey = key,
                    id = extensionQuestion.id,
                )
            }
            val questionDisplayName = getQuestionDisplayName(
                roomType = roomType,
                param = param,
                template = question.template,
            )
            val questionServicePostName = getQuestionServicePostName(
                roomType = roomType,
                param = param,
                template = question.template,
            )
            val useCaseQuestion = with(AiChatQuickInsightQuestion) { question.toUseCaseQuestion(questionKey = key, displayQuestion = questionDisplayName, serviceQuestion = questionServicePostName, extensionKeys = childKeys) }
            // Appending the node before its recursive expansion gives the pre-order A, B, D, E, C,
            // F shown in the doc comment.
            result += listOf(
                // 先放自己
                useCaseQuestion,
            ) + expandTree(
                // 再放子問題
                questions = extensionQuestions,
                questionLookup = questionLookup,
                parentKey = key,
                roomType = roomType,
                param = param,
            )
        }
        return result
    }

    /**
     * [AiChatQuickInsightQuestion.QuestionKey.parentKey]統一為null, 獨立一個個節點，
     * 延伸問題也設為空list.
     */
    private fun flattenAsIndependentNodes(
        questions: List<RepoAiChatQuickInsightQuestion>,
        roomType: AiChatRoomType,
        param: Request.Param,
    ): List<AiChatQuickInsightQuestion> {
        // Each filtered question becomes exactly one node, in repository order.
        return questions.map { question ->
            val key = AiChatQuickInsightQuestion.QuestionKey(
                parentKey = null,
                id = question.id
            )
            val questionDisplayName = getQuestionDisplayName(
                roomType = roomType,
                param = param,
                template = question.template,
            )
            val questionServicePostName = getQuestionServicePostName(
                roomType = roomType,
                param = param,
                template = question.template,
            )
            with(AiChatQuickInsightQuestion) {
                question.toUseCaseQuestion(
                    questionKey = key,
                    displayQuestion = questionDisplayName,
                    serviceQuestion = questionServicePostName,
                    // 不建立延伸問題
                    extensionKeys = emptyList(),
                )
            }
        }
    }

    private fun getQuestionDisplayName(
        roomType: AiChatRoomType,
        param: Request.Param,
        template: String,
    ): String {
        // For TwStock, the placeholder wrapped in underscores is replaced by commodityName for the
        // text shown to the user; other room types show the template unchanged.
        return when (roomType) {
            is AiChatRoomType.TwStock -> template.replace("_股票代號_", param.commodityName)
            is AiChatRoomType.Inventory -> template
            is AiChatRoomType.CustomGroup -> template
        }
    }

    private fun getQuestionServicePostName(
        roomType: AiChatRoomType,
        param: Request.Param,
        template: String,
    ): String {
        // This replaces the bare placeholder text with commodityId for the text sent to the
        // service. It is computed independently of the display name, so the two strings can
        // differ.
        return when (roomType) {
            is AiChatRoomType.TwStock -> template.replace("股票代號", param.commodityId)
            is AiChatRoomType.Inventory -> template
            is AiChatRoomType.CustomGroup -> template
        }
    }

    private fun filterTargetQuestionGroup(
        group: RepoAiChatQuickInsightQuestion.QuestionGroup,
        roomType: AiChatRoomType
    ): Boolean {
        // This matches room types by equality rather than with is-checks as the other helpers do;
        // each room type keeps exactly one repository group.
        return when (roomType) {
            AiChatRoomType.TwStock -> group == RepoAiChatQuickInsightQuestion.QuestionGroup.TwStock
            AiChatRoomType.Inventory -> group == RepoAiChatQuickInsightQuestion.QuestionGroup.InventoryStock
            AiChatRoomType.CustomGroup -> group == RepoAiChatQuickInsightQuestion.QuestionGroup.CustomGroup
        }
    }

    /**
     * The room type chooses the group filter, the tree or flat layout and template filling. param
     * matters only for TwStock templates.
     */
    data class Request(
        val roomType: AiChatRoomType,
        val param: Param,
    ) {
        /**
         * 問題模板需要中替換的字串的來源
         */
        data class Param(
            val commodityId: String = "",
            val commodityName: String = "",
        )
    }

    /**
     * 問題 key 對應問題本體. 物件 [AiChatQuickInsightQuestion.QuestionKey] 可用於 [Map] 的 key
     */
    data class Response(
        val questionMap: Map<AiChatQuickInsightQuestion.QuestionKey, AiChatQuickInsightQuestion>
    )

}
