package com.privovio.community.style.forum.post.header

import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.integration.R
import kotlinx.parcelize.Parcelize

/**
 * @param backgroundColor stock tag background color
 * @param nameTextColor stock tag name text color
 */
@Parcelize
data class StockTagStyle(
    @ColorRes
    val backgroundColor: Int = R.color.community_stock_tag_backgroundColor,
    @ColorRes
    val nameTextColor: Int = R.color.community_navigationbar
) : Parcelable
