package com.privovio.forum.core.repositories.articles.dto.poll.option

/**
 * 投票選項
 */
interface PollOptionDTO {

	/**
	 * 選項id
	 */
	fun id(): Int

	/**
	 * 選項文字
	 */
	fun text(): String

	/**
	 * 選該選項人數
	 */
	fun count(): Int
}
