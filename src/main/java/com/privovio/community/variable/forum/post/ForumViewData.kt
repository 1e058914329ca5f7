package com.privovio.community.variable.forum.post

/**
 * An item of the forum list: a post, a block title or the page header.
 */
interface ForumViewData
