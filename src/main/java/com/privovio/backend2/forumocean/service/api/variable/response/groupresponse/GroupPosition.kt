package com.privovio.backend2.forumocean.service.api.variable.response.groupresponse

/**
 * 社團職位 by its code ([type]) in [GroupResponseBody.groupPosition]
 */
enum class GroupPosition(val type: Int) {
    NON_MEMBER(-1),
    VISITOR(0),
    NORMAL(1),
    MANAGEMENT(2),
    PRESIDENT(3)
}
