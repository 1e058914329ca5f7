package com.privovio.publicfeature.feature.common.model.manager.kolchannel

import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolMediaType
import kotlinx.parcelize.Parcelize

/**
 * KolChannelPage 解析
 */
abstract class KolChannelPageContract : ActivityResultContract<KolChannelPageContract.ExtraData, Unit>() {

    /**
     * 頻道頁所需要的資料
     *
     * @property channelId 頻道 id
     * @property mediaType 媒體類型
     */
    @Parcelize
    data class ExtraData(
        val channelId: String,
        val mediaType: StockKolMediaType
    ) : Parcelable
}
