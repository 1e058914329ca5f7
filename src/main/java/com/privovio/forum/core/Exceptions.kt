package com.privovio.forum.core

/** 被禁言 */
class BannedException : Exception()

/** 未綁定手機 */
class PhoneNotBindException : Exception()

/** P幣不足 ([required] is the amount the action costs) */
class NotEnoughPCoinException(val required: Int = 5) : Exception()

/** 內容已被刪除 (404) */
class ContentDeletedException : Exception()

/** 關係已改變, such as being blocked (403) */
class RelationChangedException : Exception()
