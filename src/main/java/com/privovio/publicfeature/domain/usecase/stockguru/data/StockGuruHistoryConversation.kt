/*
 * Models a saved stock-guru conversation turn in the domain layer and converts it to and from the
 * repository model. The sealed class fixes the four shared fields, and each of the six variants
 * narrows message to one StockGuruMessage subtype through the covariant type parameter M.
 * toUseCaseConversation maps a repository record to the matching variant, and toRepoConversation
 * maps it back. Both hand the message to StockGuruMessage's own converters and cast the result to
 * the type the variant needs. CustomGroupSummaryConversation is the only variant with an extra
 * field, customGroupName, which both directions carry across.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.data

import com.privovio.publicfeature.datacenter.model.stockguru.history.RepoStockGuruHistoryConversation
import com.privovio.publicfeature.datacenter.model.stockguru.message.RepoStockGuruMessage
import java.util.Calendar

/**
 * 每卡歷史對話
 *
 * @property userInput 使用者輸入
 * @property topicTypeTag 問題類別標註
 * @property message AI 回覆的內容
 * @property recordTime 建立時間
 */
sealed class StockGuruHistoryConversation<out M : StockGuruMessage> {
    /**
     * Text the user entered for this turn; both converters pass it through unchanged.
     */
    abstract val userInput: String
    /**
     * Tag for the kind of question; it is copied as is in both directions and not interpreted
     * here.
     */
    abstract val topicTypeTag: String
    /**
     * Typed as M so each variant exposes its concrete message subtype. Because M is declared out,
     * a NewsConversation can be returned where StockGuruHistoryConversation<StockGuruMessage> is
     * expected, which both converters rely on.
     */
    abstract val message: M
    /**
     * When the turn was recorded; the converters hand over this Calendar without adjusting it.
     */
    abstract val recordTime: Calendar

    /**
     * 純文字卡
     */
    data class PureTextConversation(
        override val userInput: String,
        override val topicTypeTag: String,
        override val recordTime: Calendar,
        override val message: StockGuruMessage.PureTextMessage
    ) : StockGuruHistoryConversation<StockGuruMessage.PureTextMessage>()

    /**
     * 新聞
     */
    data class NewsConversation(
        override val userInput: String,
        override val topicTypeTag: String,
        override val recordTime: Calendar,
        override val message: StockGuruMessage.NewsMessage
    ) : StockGuruHistoryConversation<StockGuruMessage.NewsMessage>()

    /**
     * 圖片的 aiAnswer
     */
    data class ImageConversation(
        override val userInput: String,
        override val topicTypeTag: String,
        override val recordTime: Calendar,
        override val message: StockGuruMessage.ImageMessage
    ) : StockGuruHistoryConversation<StockGuruMessage.ImageMessage>()

    /**
     * 持股摘要
     */
    data class InventorySummaryConversation(
        override val userInput: String,
        override val topicTypeTag: String,
        override val recordTime: Calendar,
        override val message: StockGuruMessage.InventorySummaryMessage
    ) : StockGuruHistoryConversation<StockGuruMessage.InventorySummaryMessage>()

    /**
     * 自選股摘要
     */
    data class CustomGroupSummaryConversation(
        override val userInput: String,
        override val topicTypeTag: String,
        override val recordTime: Calendar,
        override val message: StockGuruMessage.CustomGroupStockSummariesMessage,
        val customGroupName: String
    ) : StockGuruHistoryConversation<StockGuruMessage.CustomGroupStockSummariesMessage>()

    /**
     * 圖片輸入結果
     */
    data class TextWithImageConversation(
        override val userInput: String,
        override val topicTypeTag: String,
        override val recordTime: Calendar,
        override val message: StockGuruMessage.TextWithImageMessage
    ) : StockGuruHistoryConversation<StockGuruMessage.TextWithImageMessage>()

    /**
     * Holds the two mapping extensions. They are internal, so only code in the same module can
     * call them.
     */
    companion object{
        /**
         * 轉為 Domain model
         */
        internal fun RepoStockGuruHistoryConversation<out RepoStockGuruMessage>.toUseCaseConversation(): StockGuruHistoryConversation<StockGuruMessage> {
            // Dispatches on the concrete repository record. Every branch copies userInput,
            // topicTypeTag and recordTime, and only the message conversion differs. The when is
            // the return value and has no else, so it must cover every repository subtype, and a
            // new subtype there needs a new branch here.
            return when (this) {
                is RepoStockGuruHistoryConversation.ImageConversation -> {
                    // with(StockGuruMessage) makes the StockGuruMessage companion the receiver, so
                    // its toUseCaseMessage extension can be called on message. The result is cast
                    // to ImageMessage, and any other subtype coming back would throw
                    // ClassCastException at this point.
                    ImageConversation(
                        userInput = userInput,
                        topicTypeTag = topicTypeTag,
                        recordTime = recordTime,
                        message = with(StockGuruMessage) { message.toUseCaseMessage() } as StockGuruMessage.ImageMessage
                    )
                }
                is RepoStockGuruHistoryConversation.CustomGroupStockSummaries -> {
                    // Same pattern as the image branch, plus customGroupName, which only this
                    // variant carries.
                    CustomGroupSummaryConversation(
                        userInput = userInput,
                        topicTypeTag = topicTypeTag,
                        recordTime = recordTime,
                        message = with(StockGuruMessage) { message.toUseCaseMessage() } as StockGuruMessage.CustomGroupStockSummariesMessage,
                        customGroupName = customGroupName
                    )
                }
                is RepoStockGuruHistoryConversation.InventorySummary -> {
                    // The cast requires the message converter to turn this repository message into
                    // an InventorySummaryMessage.
                    InventorySummaryConversation(
                        userInput = userInput,
                        topicTypeTag = topicTypeTag,
                        recordTime = recordTime,
                        message = with(StockGuruMessage) { message.toUseCaseMessage() } as StockGuruMessage.InventorySummaryMessage
                    )
                }
                is RepoStockGuruHistoryConversation.News -> {
                    // News records become NewsConversation, and the cast expects a NewsMessage
                    // back.
                    NewsConversation(
                        userInput = userInput,
                        topicTypeTag = topicTypeTag,
                        recordTime = recordTime,
                        message = with(StockGuruMessage) { message.toUseCaseMessage() } as StockGuruMessage.NewsMessage
                    )
                }
                is RepoStockGuruHistoryConversation.PureText -> {
                    // Plain-text records become PureTextConversation, and the cast expects a
                    // PureTextMessage back.
                    PureTextConversation(
                        userInput = userInput,
                        topicTypeTag = topicTypeTag,
                        recordTime = recordTime,
                        message = with(StockGuruMessage) { message.toUseCaseMessage() } as StockGuruMessage.PureTextMessage
                    )
                }
                is RepoStockGuruHistoryConversation.TextWithImageMessage -> {
                    // The repository variant TextWithImageMessage maps to
                    // TextWithImageConversation, whose message must be a domain
                    // TextWithImageMessage.
                    TextWithImageConversation(
                        userInput = userInput,
                        topicTypeTag = topicTypeTag,
                        recordTime = recordTime,
                        message = with(StockGuruMessage) { message.toUseCaseMessage() } as StockGuruMessage.TextWithImageMessage
                    )
                }
            }
        }


        /**
         * 轉為 Data model
         */
        @Suppress("UNCHECKED_CAST")
        internal fun StockGuruHistoryConversation<out StockGuruMessage>.toRepoConversation(): RepoStockGuruHistoryConversation<RepoStockGuruMessage> {
            // Reverse of toUseCaseConversation. The domain class is sealed and each of its six
            // variants has a branch here, so the compiler rejects this when if a variant is added
            // without one. Each message goes through toRepoMessage and is cast to the repository
            // message type that matches the record being built.
            return when (this) {
                is ImageConversation -> {
                    // For example, an ImageConversation becomes a repository ImageConversation
                    // whose message must come back as RepoStockGuruMessage.Image, or the cast
                    // throws.
                    RepoStockGuruHistoryConversation.ImageConversation(
                        userInput = userInput,
                        topicTypeTag = topicTypeTag,
                        recordTime = recordTime,
                        message = with(StockGuruMessage) { message.toRepoMessage() } as RepoStockGuruMessage.Image
                    )
                }
                is CustomGroupSummaryConversation -> {
                    // customGroupName is passed back with the summaries, so a round trip through
                    // both converters keeps the group's name.
                    RepoStockGuruHistoryConversation.CustomGroupStockSummaries(
                        userInput = userInput,
                        topicTypeTag = topicTypeTag,
                        recordTime = recordTime,
                        message = with(StockGuruMessage) { message.toRepoMessage() } as RepoStockGuruMessage.CustomGroupStockSummaries,
                        customGroupName = customGroupName
                    )
                }
                is InventorySummaryConversation -> {
                    // The message must convert to RepoStockGuruMessage.InventorySummary for the
                    // cast to succeed.
                    RepoStockGuruHistoryConversation.InventorySummary(
                        userInput = userInput,
                        topicTypeTag = topicTypeTag,
                        recordTime = recordTime,
                        message = with(StockGuruMessage) { message.toRepoMessage() } as RepoStockGuruMessage.InventorySummary
                    )
                }
                is NewsConversation -> {
                    // NewsConversation maps to the repository News record and expects
                    // RepoStockGuruMessage.News back.
                    RepoStockGuruHistoryConversation.News(
                        userInput = userInput,
                        topicTypeTag = topicTypeTag,
                        recordTime = recordTime,
                        message = with(StockGuruMessage) { message.toRepoMessage() } as RepoStockGuruMessage.News
                    )
                }
                is PureTextConversation -> {
                    // PureTextConversation maps to the repository PureText record and expects
                    // RepoStockGuruMessage.PureText back.
                    RepoStockGuruHistoryConversation.PureText(
                        userInput = userInput,
                        topicTypeTag = topicTypeTag,
                        recordTime = recordTime,
                        message = with(StockGuruMessage) { message.toRepoMessage() } as RepoStockGuruMessage.PureText
                    )
                }
                is TextWithImageConversation -> {
                    // TextWithImageConversation goes back to the repository TextWithImageMessage
                    // record, and its message must convert to RepoStockGuruMessage.TextWithImage.
                    RepoStockGuruHistoryConversation.TextWithImageMessage(
                        userInput = userInput,
                        topicTypeTag = topicTypeTag,
                        recordTime = recordTime,
                        message = with(StockGuruMessage) { message.toRepoMessage() } as RepoStockGuruMessage.TextWithImage
                    )
                }
            }
        }

    }
}
