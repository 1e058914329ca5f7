package com.privovio.publicfeature.feature.club.view.club.common.data

/**
 * 作者與使用者之間的關係
 */
enum class ForumRelation {
    /** 沒有關係但可以通訊 */
    NONE,

    /** 該文章作者，我有追蹤該作者 */
    FOLLOWING,

    /** 該作者有追蹤我 */
    FOLLOWER,

    /** 互相追蹤 */
    MUTUAL_FOLLOWING,

    /** 我封鎖該作者 */
    BLOCKING,

    /** 他封鎖我 */
    BLOCKER,

    /** 互相封鎖， 他封鎖了我，而我也封鎖了他 */
    MUTUAL_BLOCKING,
}
