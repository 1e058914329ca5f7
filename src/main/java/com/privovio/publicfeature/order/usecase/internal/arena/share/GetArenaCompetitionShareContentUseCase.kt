/*
 * Builds share content for a trading competition. It fetches the dynamic-link parameters, writes a
 * promotional text from the competition name and app name, then asks the channel redirect use case
 * for a link to the competition register page. All work runs on the compute dispatcher, and any
 * failure, including a missing link, comes back as a failed Result instead of a thrown exception.
 */
package com.privovio.publicfeature.order.usecase.internal.arena.share

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.channelredirectlink.CreateChannelRedirectLinkUseCase
import com.privovio.publicfeature.domain.usecase.channelredirectlink.data.ChannelCategory
import com.privovio.publicfeature.domain.usecase.channelredirectlink.data.ChannelOtherInfo
import com.privovio.publicfeature.domain.usecase.channelredirectlink.data.ChannelRedirectInfo
import com.privovio.publicfeature.domain.usecase.channelredirectlink.data.MobileRedirectInfo
import com.privovio.publicfeature.domain.usecase.channelredirectlink.data.MobileRedirectSettings
import com.privovio.publicfeature.order.model.OrderConstant
import com.privovio.publicfeature.order.usecase.internal.dynamiclink.DynamicLinksParam
import com.privovio.publicfeature.order.usecase.internal.dynamiclink.GetDynamicLinksParamUseCase
import kotlinx.coroutines.withContext

/**
 * 取得交易競賽的分享內容
 */
class GetArenaCompetitionShareContentUseCase internal constructor(
  private val createChannelRedirectLinkUseCase: CreateChannelRedirectLinkUseCase,
  private val getDynamicLinksParamUseCase: GetDynamicLinksParamUseCase,
  private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
  /**
   * thumbnailUrl is passed through unchanged as the redirect icon.
   */
  suspend operator fun invoke(
    competitionName: String,
    thumbnailUrl: String
  ): Result<Response> = withContext(dispatcherProvider.compute()) {
    // runCatching turns each getOrThrow or thrown exception below into Result.failure.
    runCatching {
      // A failure here stops the work before any redirect link is requested.
      val dynamicLinksParam: DynamicLinksParam = getDynamicLinksParamUseCase.invoke().getOrThrow()
      // The same text serves as both the redirect title and the returned content.
      val content = "【$competitionName】，${OrderConstant.appName}APP交易競賽開跑！\n" +
        "參與即享百萬交易資金，還能拿萬元大獎！\uD83D\uDC47"

      // If the dynamic link is L, the deeplink becomes L?page=tradeCompetitionRegister; the
      // request is tagged with the custom category vtcompetition.
      val channelRedirectLinkRequest = CreateChannelRedirectLinkUseCase.Request(
        ChannelRedirectInfo(
          MobileRedirectSettings(
            deeplink = "${dynamicLinksParam.link}?page=tradeCompetitionRegister",
            redirectInfo = MobileRedirectInfo(
              title = content,
              iconUrl = thumbnailUrl,
              content = competitionName
            )
          )
        ),
        ChannelOtherInfo(
          ChannelCategory.CUSTOM,
          "vtcompetition"
        )
      )
      val request = createChannelRedirectLinkUseCase.invoke(channelRedirectLinkRequest).getOrThrow()
      // A null redirectLink becomes a failed Result with this message, so no empty share link is
      // returned.
      val redirectUrl = request.redirectLink ?: throw NullPointerException("shortLink is null")
      Response(
        competitionName,
        content,
        redirectUrl
      )
    }
  }

  /**
   * shortLink holds the channel redirect link, not the dynamic link.
   */
  data class Response(
    val competitionName: String,
    val content: String,
    val shortLink: String
  )
}
