/*
 * Image recognition page events for inventory: entering the upload page, adding, deleting and
 * analysing images, the failure dialogs, the feedback link and saving results. Every subtype is a
 * data class whose first constructor property is the broker id. Each init registers that id with
 * setParameters before any second parameter, so every logged event starts with it. Names are fixed
 * getter strings, and equality between two events depends only on their constructor params.
 */
package com.privovio.publicfeature.feature.analytics.model.event.inv

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

/**
 * 庫存圖片辨識頁的事件 (INV_ prefix; written from the image recognition page's log calls, beside [Inv]).
 * Every event carries the broker id the page recognises for.
 */
sealed class InvImageRecognition : UserEvent() {

    /** 進入上傳庫存截圖頁 */
    data class UploadImagePageEntered(val brokerId: EventParam.Id) : InvImageRecognition() {
        init {
            setParameters(brokerId)
        }

        override val name: String get() = "INV_ImageRecognitionUploadImagePage_entered"
    }

    /** 圖片辨識失敗, e.g. "次數上限", "全數失敗" */
    data class Failed(val brokerId: EventParam.Id, val reason: EventParam.Status) : InvImageRecognition() {
        /**
         * The failure reason is an EventParam.Status, so reasons such as the usage limit and a
         * full failure are told apart by that value under one event name.
         */
        init {
            setParameters(brokerId, reason)
        }

        override val name: String get() = "INV_ImageRecognition_failed"
    }

    /** 辨識次數上限彈窗的選項, e.g. "我知道了", "手動編輯" */
    data class OpenAiUsageReachLimitFailedAction(val brokerId: EventParam.Id, val action: EventParam.Action) : InvImageRecognition() {
        /**
         * The class name and the logged name differ: this logs
         * INV_ImageRecognitionReachLimit_clicked, and the two classes below likewise log AllFailed
         * and PartialFailed names.
         */
        init {
            setParameters(brokerId, action)
        }

        override val name: String get() = "INV_ImageRecognitionReachLimit_clicked"
    }

    /** 全數解析失敗彈窗的選項, e.g. "重新上傳", "重新解析" */
    data class OpenAiAllAnalysisFailedAction(val brokerId: EventParam.Id, val action: EventParam.Action) : InvImageRecognition() {
        init {
            setParameters(brokerId, action)
        }

        override val name: String get() = "INV_ImageRecognitionAllFailed_clicked"
    }

    /** 部分解析失敗彈窗的選項, e.g. "儲存資料", "重新上傳" */
    data class OpenAiPartialAnalysisFailedAction(val brokerId: EventParam.Id, val action: EventParam.Action) : InvImageRecognition() {
        init {
            setParameters(brokerId, action)
        }

        override val name: String get() = "INV_ImageRecognitionPartialFailed_clicked"
    }

    /** 刪除上傳的圖片 */
    data class UploadImageDeleted(val brokerId: EventParam.Id) : InvImageRecognition() {
        init {
            setParameters(brokerId)
        }

        override val name: String get() = "INV_ImageRecognitionUploadImage_deleted"
    }

    /** 新增上傳的圖片 */
    data class UploadImageAdded(val brokerId: EventParam.Id) : InvImageRecognition() {
        init {
            setParameters(brokerId)
        }

        override val name: String get() = "INV_ImageRecognitionUploadImage_added"
    }

    /** 開始解析上傳的圖片 */
    data class UploadImageAnalyzed(val brokerId: EventParam.Id, val count: EventParam.Count) : InvImageRecognition() {
        init {
            // count is the EventParam.Count the caller built; this class passes it through without
            // checking its value.
            setParameters(brokerId, count)
        }

        override val name: String get() = "INV_ImageRecognitionUploadImage_analyzed"
    }

    /** 點擊意見回饋 */
    data class CrmClicked(val brokerId: EventParam.Id, val page: EventParam.Page) : InvImageRecognition() {
        /**
         * page is an EventParam.Page, logged after the broker id.
         */
        init {
            setParameters(brokerId, page)
        }

        override val name: String get() = "INV_ImageRecognitionCrm_clicked"
    }

    /** 勾選或取消辨識結果項目, e.g. "choose", "cancel" */
    data class ResultItemStored(val brokerId: EventParam.Id, val action: EventParam.Action) : InvImageRecognition() {
        init {
            // action carries the choose or cancel value, so one event name covers both ticking and
            // unticking a result.
            setParameters(brokerId, action)
        }

        override val name: String get() = "INV_ImageRecognitionResultItem_stored"
    }

    /** 儲存辨識結果 */
    data class ResultSaved(val brokerId: EventParam.Id) : InvImageRecognition() {
        init {
            setParameters(brokerId)
        }

        override val name: String get() = "INV_ImageRecognitionResult_saved"
    }

    /** 儲存時新增的股票檔數 */
    data class ResultItemsAdded(val brokerId: EventParam.Id, val count: EventParam.Count) : InvImageRecognition() {
        init {
            // The three ResultItems events share the Count parameter and differ only in name, so
            // added, changed and sold counts arrive as separate events.
            setParameters(brokerId, count)
        }

        override val name: String get() = "INV_ImageRecognitionResultItems_added"
    }

    /** 儲存時異動的股票檔數 */
    data class ResultItemsChanged(val brokerId: EventParam.Id, val count: EventParam.Count) : InvImageRecognition() {
        init {
            setParameters(brokerId, count)
        }

        override val name: String get() = "INV_ImageRecognitionResultItems_changed"
    }

    /** 儲存時賣出的股票檔數 */
    data class ResultItemsDeleted(val brokerId: EventParam.Id, val count: EventParam.Count) : InvImageRecognition() {
        init {
            // Sold holdings are logged under a deletion name,
            // INV_ImageRecognitionResultItems_deleted.
            setParameters(brokerId, count)
        }

        override val name: String get() = "INV_ImageRecognitionResultItems_deleted"
    }
}
