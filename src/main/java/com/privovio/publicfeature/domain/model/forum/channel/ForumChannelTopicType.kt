/*
 * Lists the topic kinds, each carrying a display string in typeName.
 */
package com.privovio.publicfeature.domain.model.forum.channel

enum class ForumChannelTopicType(val typeName: String) {
    /**
     * 研究報告
     */
    ResearchReport("研究報告")
}
