package com.privovio.publicfeature.datacenter.repository.dtno.dtno55112321.data

/**
 * K線型態
 */
data class Dtno55112321(
    val date: String,
    /**
     * 紅三兵
     */
    val redThreeSoldier: Boolean,

    /**
     * 黑三兵
     */
    val blackThreeSoldier: Boolean,

    /**
     * 一星二上
     */
    val oneStarTwoRaise: Boolean,

    /**
     * 一星二隱
     */
    val oneStarTwoHidden: Boolean,

    /**
     * 孤島晨星
     */
    val isolatedRegionMorningStar: Boolean,

    /**
     * 孤島暮星
     */
    val isolatedRegionNightStar: Boolean,

    /**
     * 長紅吞噬
     */
    val longRedDevour: Boolean,

    /**
     * 長黑吞噬
     */
    val longBlackDevour: Boolean,

    /**
     * 低檔長紅
     */
    val lowGradeLongRed: Boolean,

    /**
     * 高檔長黑
     */
    val highGradeLongBlack: Boolean,

    /**
     * 低檔錘子
     */
    val lowGradeHammer: Boolean,

    /**
     * 高檔吊人
     */
    val highGradeSuspend: Boolean
)
