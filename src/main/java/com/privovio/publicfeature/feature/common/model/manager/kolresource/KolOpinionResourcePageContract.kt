package com.privovio.publicfeature.feature.common.model.manager.kolresource

import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.parcelize.Parcelize

/**
 * 觀點資源頁解析
 */
abstract class KolOpinionResourcePageContract : ActivityResultContract<KolOpinionResourcePageContract.ExtraData, Unit>() {

    /**
     * 觀點資源頁所需要的資料
     */
    sealed interface ExtraData : Parcelable {

        /**
         * Podcast 資料
         *
         * @property trackId podcast id
         * @property episodeId podcast 集數 id
         */
        @Parcelize
        data class Podcast(
            val trackId: Long,
            val episodeId: Long
        ) : ExtraData

        /**
         * Youtube 資料
         *
         * @property youtubeId youtube video id
         */
        @Parcelize
        data class Youtube(
            val youtubeId: String
        ) : ExtraData
    }


}
