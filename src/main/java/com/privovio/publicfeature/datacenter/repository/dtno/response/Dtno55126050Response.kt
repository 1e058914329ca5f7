package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * @param date 日期
 * @param redThreeSoldier 紅三兵
 * @param blackThreeSoldier 黑三兵
 * @param oneStarTwoRaise 一星二陽
 * @param oneStarTwoHidden 一星二陰
 * @param isolatedRegionMorningStar 孤島晨星
 * @param isolatedRegionNightStar 孤島夜星
 * @param longRedDevour 長紅吞噬
 * @param longBlackDevour 長黑吞噬
 * @param lowGradeLongRed 低檔長紅
 * @param highGradeLongBlack 高檔長黑
 * @param lowGradeHammer 低檔槌子
 * @param highGradeSuspend 高檔吊人
 */
data class Dtno55126050Response(
    @SerializedName("日期") val date: String?,
    @SerializedName("紅三兵") val redThreeSoldier: String?,
    @SerializedName("黑三兵") val blackThreeSoldier: String?,
    @SerializedName("一星二陽") val oneStarTwoRaise: String?,
    @SerializedName("一星二陰") val oneStarTwoHidden: String?,
    @SerializedName("孤島晨星") val isolatedRegionMorningStar: String?,
    @SerializedName("孤島夜星") val isolatedRegionNightStar: String?,
    @SerializedName("長紅吞噬") val longRedDevour: String?,
    @SerializedName("長黑吞噬") val longBlackDevour: String?,
    @SerializedName("低檔長紅") val lowGradeLongRed: String?,
    @SerializedName("高檔長黑") val highGradeLongBlack: String?,
    @SerializedName("低檔槌子") val lowGradeHammer: String?,
    @SerializedName("高檔吊人") val highGradeSuspend: String?)
