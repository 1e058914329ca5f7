package com.privovio.publicfeature.datacenter.repository.dtno.dtno55126050.data

/**
 * One trading day's row: the date string plus one flag per candlestick pattern; data class
 * equality compares every field.
 */
data class Dtno55126050(

	//交易日期
	val date: String,

	//紅三兵
	val redThreeSoldier: Boolean,

	//黑三兵
	val blackThreeSoldier: Boolean,

	//一星二陽
	val oneStarTwoRaise: Boolean,

	//一星二陰
	val oneStarTwoHidden: Boolean,

	//孤立區朝升星
	val isolatedRegionMorningStar: Boolean,

	//孤立區夜升星
	val isolatedRegionNightStar: Boolean,

	//長紅吞噬
	val longRedDevour: Boolean,

	//長黑吞噬
	val longBlackDevour: Boolean,

	//下緣長紅
	val lowGradeLongRed: Boolean,

	//高檔長黑
	val highGradeLongBlack: Boolean,

	//下點鎬頭
	val lowGradeHammer: Boolean,

	//高檔懸線
	val highGradeSuspend: Boolean
)
