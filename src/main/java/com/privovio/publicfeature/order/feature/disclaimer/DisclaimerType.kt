package com.privovio.publicfeature.order.feature.disclaimer

/**
 * 聲明事項類型
 * */
enum class DisclaimerType {
	/**
	 * 同意事項
	 * */
	Agreement,

	/**
	 * 說明
	 * */
	Description
}
