package com.privovio.publicfeature.feature.aichat.screen.chipk.twstock

import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic

/**
 * 篩選出更多拓展題的項目
 */
private val moreQuestionFilter: (item: Any?) -> Boolean = { extra ->
    extra is AiChatExtraTopic.MoreQuestion
}
