/*
 * Declares a voter contract exposing a single Long through voter().
 */
package com.privovio.forum.core.repositories.articles.dto.poll.voter

/**
 * 投票會員
 */
interface VoterDTO {

	fun voter(): Long
}
