package com.privovio.forum.core.notices.entities

/**
 * 通知類型
 */
enum class NoticeType {
    /**
     * 針對文章新增留言通知。
     */
    CREATE_COMMENT,

    /**
     * 留言底下新增回覆通知
     */
    NEW_COMMENT,

    /**
     * 文章新增Reaction後的通知。
     */
    REACTION_ARTICLE,

    /**
     * 留言新增Reaction後的通知。
     */
    REACTION_COMMENT,

    /**
     * 文章留言新增Reaction後的通知。
     */
    REACTION_QUESTION_COMMENT,

    /**
     * X quarks贈送通知。
     */
    DONATE,

    /**
     * 問異部分，新增留言給您通知(新)
     * 使用者建立問的情況下，會收到他人回答問的通知。
     */
    CREATE_QUESTION_COMMENT,

    /**
     * 個股文章新增通知。
     * 使用者喜愛某支股票後，會收到該股票發文的通知。
     */
    INTEREST,

    /**
     * 採用你的文章
     * 使用者回答某篇文章後，會收到該問者採用使用者回答的通知。
     */
    ANSWER_FOR_CREATOR,

    /**
     * 張貼與您有關的問題
     * 使用者喜愛某支股票後，會收到該股票問的通知。
     */
    ANSWER_FOR_INTEREST,

    /**
     * 我回答的問題有新回答
     * 使用者回答某篇文章後，會收到他人也回答該文章的通知。
     */
    ANSWER_FOR_SELECTED,

    /**
     * 我關注的某人有新文章
     * 使用者追蹤特定用戶後，會收到該用戶發文的通知。
     */
    CREATE_ARTICLE,

    /**
     * 會員的問
     * 會員發問時，其他追蹤者會收到有新問的通知
     */
    CREATE_QUESTION_ARTICLE,

    /**
     * 新增追蹤
     * XXX 新增了一個追蹤
     */
    FOLLOW,

    /**
     * 社團有新的文章
     * XXX 在社團：社團名稱 發新文章
     */
    CREATE_GROUP_ARTICLE,

    /**
     * 社團有加入申請
     * XXX 申請加入社團
     */
    APPLY_GROUP,

    /**
     * 社團加入允許
     * 已允許加入 XXX 社團
     */
    AGREE_JOIN_GROUP,

    /**
     * 社團新增成員
     * XXX 已加入 社團
     */
    JOIN_GROUP,

    /**
     * 空間發文通知
     */
    SPACE_POST_ARTICLE,

    /**
     * 新的空間成員通知
     */
    SPACE_NEW_VERIFIED,

    /**
     * 成功加入空間通知
     */
    SPACE_JOIN_SUCCESS,

    /**
     * 空間新進社員通知
     */
    SPACE_JOIN_NEW,

    /**
     * 回覆你的留言
     */
    REPLY_COMMENT,

    /**
     * XXX 對你的回覆按讚啦
     */
    REACTION_REPLIED_COMMENT,

    /**
     * 爆料通知
     */
    POPULAR_ARTICLE,

    /**
     * 針對文章新增留言通知
     */
    NEW_COMMENT_US,

    /**
     * Article reaction notice kept as its own constant apart from REACTION_ARTICLE, so the two can
     * be told apart.
     */
    REACTION_ARTICLE_US,

    /**
     * Article creation notice, a constant separate from CREATE_ARTICLE.
     */
    CREATE_ARTICLE_US,

    /**
     * Constants declared later get higher ordinals. Appending after this one leaves existing
     * ordinals unchanged, while inserting or reordering earlier shifts them. Renaming any constant
     * changes its name value.
     */
    CREATE_COLUMN_ARTICLE
}
