package com.privovio.publicfeature.domain.usecase.forum.groupboard.data

/**
 * 社團推播設定類型
 */
enum class GroupBoardPushType(val value: String) {
    /**
     * 所有用戶
     */
    ALL("all"),

    /**
     * 社團管理員
     */
    ADMIN("admin"),

    /**
     * 沒有推播
     */
    NONE("none"),
}
