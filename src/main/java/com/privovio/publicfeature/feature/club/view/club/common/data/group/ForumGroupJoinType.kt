/*
 * Lists a group's two join modes, private and public.
 */
package com.privovio.publicfeature.feature.club.view.club.common.data.group

/**
 * 社團加入方式
 */
enum class ForumGroupJoinType {
    PRIVATE,

    PUBLIC;

}
