package com.privovio.publicfeature.feature.aichat.extension

import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion

/**
 * 取得未來可能會延伸的問題。
 * 如果是 Head 節點 → 回傳延伸問題，過濾掉已讀的
 * 如果是 Node 節點 → 先查有沒有 extensionKeys，有就回傳那些
 * 沒有就回傳父問題底下的其他延伸問題 (排除自己與已讀的)
 * @param question 當前問題
 * @param quickInsightMap 所有問題的 Map
 * @return 未來可能會延伸的問題集合
 */
fun getQuickInsightExtendQuestions(
    question: AiChatQuestion,
    quickInsightMap: Map<AiChatQuestion.QuickInsight.QuestionKey, AiChatQuestion.QuickInsight>
): List<AiChatQuestion.QuickInsight> {
    if (question !is AiChatQuestion.QuickInsight) return emptyList()

    return when (question.nodeType) {
        is AiChatQuestion.QuickInsight.NodeType.Head -> {
            // Keys not found in the map are dropped silently, and the result keeps the order of
            // extensionKeys.
            question.extensionKeys.mapNotNull { quickInsightMap[it] }.filterNot { it.hasRead }
        }
        is AiChatQuestion.QuickInsight.NodeType.Node -> {
            if (question.extensionKeys.isNotEmpty()) {
                question.extensionKeys.mapNotNull { quickInsightMap[it] }.filterNot { it.hasRead }
            } else {
                // With no extension keys of its own, a Node offers its siblings: the parent's
                // extension keys without itself.
                val parent = findParentQuestion(question.questionKey, quickInsightMap)
                parent?.extensionKeys
                    ?.filter { it != question.questionKey }
                    ?.mapNotNull { quickInsightMap[it] }
                    ?.filterNot { it.hasRead }
                    ?: emptyList()
            }
        }
    }
}

/**
 * 取得額外關注的問題。
 * @param question 當前問題
 * @param quickInsightMap 所有問題的 Map
 * @param lastShownQuestionId 上次顯示的問題 ID (用於輪播)
 * @param extraQuestionCount 額外問題的數量
 * @return 額外關注的問題集合
 */
fun getQuickInsightExtraQuestions(
    question: AiChatQuestion?,
    quickInsightMap: Map<AiChatQuestion.QuickInsight.QuestionKey, AiChatQuestion.QuickInsight>,
    lastShownQuestionId: Int? = null,
    extraQuestionCount: Int = 3
): List<AiChatQuestion.QuickInsight> {
    if (question !is AiChatQuestion.QuickInsight) return emptyList()

    // 收集所有頂層問題 (parentKey == null 且為 Head 節點)
    val topLevelQuestions = quickInsightMap.values.filter { insight ->
        // 必須是 Head 節點且 parentKey == null 的才是真正的頂層問題
        insight.nodeType is AiChatQuestion.QuickInsight.NodeType.Head &&
                insight.questionKey.parentKey == null
    }.sortedBy { it.questionKey.id }

    // If the current question's chain does not reach a top-level Head, currentTopLevel is null and
    // no candidate is excluded.
    if (topLevelQuestions.isEmpty()) return emptyList()

    // 找到當前問題所屬的頂層根問題
    val currentTopLevel = findTopLevelQuestion(question, quickInsightMap)

    // 排除當前問題所在的頂層草泥問
    val filteredQuestions = topLevelQuestions.filterNot { insight ->
        insight.questionKey.id == currentTopLevel?.questionKey?.id
    }

    // The list must be non-empty because the loop below takes the index modulo its size. With
    // fewer candidates than extraQuestionCount only that many are returned, each once, e.g. 2
    // candidates and count 3 give A, B.
    if (filteredQuestions.isEmpty()) return emptyList()

    // 輪播起始位置
    val startIndex = if (lastShownQuestionId != null) {
        val lastIndex = filteredQuestions.indexOfFirst { it.questionKey.id == lastShownQuestionId }
        // Wraps around after the last entry, e.g. with 4 candidates and the last shown at index 3
        // the next start is 0. An id that is no longer present restarts at 0.
        if (lastIndex != -1) (lastIndex + 1) % filteredQuestions.size else 0
    } else {
        0
    }

    // 從起始位置取出指定數量的問題，循環取值
    return (0 until minOf(extraQuestionCount, filteredQuestions.size)).map { offset ->
        filteredQuestions[(startIndex + offset) % filteredQuestions.size]
    }
}

/**
 * 找到問題所屬的頂層根問題
 */
private fun findTopLevelQuestion(
    question: AiChatQuestion.QuickInsight,
    quickInsightMap: Map<AiChatQuestion.QuickInsight.QuestionKey, AiChatQuestion.QuickInsight>
): AiChatQuestion.QuickInsight? {
    if (question.questionKey.parentKey == null && question.nodeType is AiChatQuestion.QuickInsight.NodeType.Head) {
        return question
    }
    // Walks up one parentKey at a time. A parent key missing from the map ends the walk with null.
    val parent = findParentQuestion(question.questionKey, quickInsightMap) ?: return null
    return findTopLevelQuestion(parent, quickInsightMap)
}

/**
 * 從 parentKey 找到 parent 問題物件
 * @param questionKey 當前問題 Key
 * @param quickInsightMap 所有問題的 Map
 * @return 父問題物件，沒有就回傳 null
 */
fun findParentQuestion(
    questionKey: AiChatQuestion.QuickInsight.QuestionKey,
    quickInsightMap: Map<AiChatQuestion.QuickInsight.QuestionKey, AiChatQuestion.QuickInsight>
): AiChatQuestion.QuickInsight? {
    val parentKey = questionKey.parentKey ?: return null
    return quickInsightMap[parentKey]
}

/**
 * 從所有 Head 節點中隨機取得草泥問
 * @param quickInsightMap 所有問題的 Map
 * @param count 取得數量
 * @return 隨機草泥問集合
 */
fun getRandomHeadQuestions(
    quickInsightMap: Map<AiChatQuestion.QuickInsight.QuestionKey, AiChatQuestion.QuickInsight>,
    count: Int = 3
): List<AiChatQuestion.QuickInsight> {
    // Picks from the same top-level set as getQuickInsightExtraQuestions, in a new random order on
    // each call. It returns fewer than count when there are not enough.
    return quickInsightMap.values.filter { insight ->
        insight.nodeType is AiChatQuestion.QuickInsight.NodeType.Head && insight.questionKey.parentKey == null
    }.shuffled().take(count)
}
