package com.privovio.forum.core.repositories.articles.dto.poll.my

/**
 * 我投票的選項
 */
interface MyPollOptionDTO {

	/**
	 * 選項id
	 */
	fun optionId(): Int
}
