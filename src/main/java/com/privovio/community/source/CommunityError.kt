/*
 * Wraps a community library failure in an Exception tagged with a failure category and the API
 * operation it came from. The underlying throwable, which may be null, is kept both as a property
 * and as the exception's cause.
 */
package com.privovio.community.source

/**
 * community lib中使用的error
 * 有自己的錯誤代碼, 和Exception包狀況
 */
class CommunityError(val code: Code, val api: API, val throwable: Throwable?): Exception(throwable) {
    enum class Code {
        SERVER,//伺服器錯誤
        NETWORK, //網路問題
        AUTH, //token問題
        ILLEGAL, //參數錯誤
        CANCEL, //cancel coroutine
        EXPIRED, // 過期
        DB_FAILED, //DB query錯誤
    }

    /**
     * Names the failing operation, so errors that share a Code can still be told apart.
     */
    enum class API {
        GET_LATEST_ARTICLES,
        GET_CACHE_FORUM_PAGE_DATA,
        UPDATE_FORUM_PAGE_DATA,
        EXPAND_POST,
        LIKE_POST,
        SAVE_ARTICLE,
        PICK_IMAGE,
        PICTURE_CAPTURE,
        NEW_POST,
        GET_STOCK_TAGS,
        GET_CACHE_STOCK_TAGS,
        SAVE_CACHE_STOCK_TAGS,
        GET_LABEL_STOCK_HISTORY,
        SAVE_LABEL_STOCK,
        GET_POST_DETAIL,
        LIKE_REPLY,
        REPLY_POST,
        GET_NOTES,
        GET_MEDIAS,
        GET_MEDIA_URL,
        FETCH_WRITING_POST,
    }
}
