/*
 * Holds the background color, text color and top-three icon for a popular-search cell as a
 * parcelable value.
 */
package com.privovio.cunstomgroup.stylesetting.search

import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.privovio.integration.R
import kotlinx.parcelize.Parcelize

/**
 * topThreeIcon holds a drawable resource id, not a color.
 */
@Parcelize
class PopularStockCellStyle(
    @ColorRes @ColorInt val backgroundColor: Int = R.color.flexbox_hot_search_backgroundColor,
    @ColorRes @ColorInt val textColor: Int = android.R.color.white,
    @DrawableRes val topThreeIcon: Int = R.drawable.ic_fire,
) : Parcelable
