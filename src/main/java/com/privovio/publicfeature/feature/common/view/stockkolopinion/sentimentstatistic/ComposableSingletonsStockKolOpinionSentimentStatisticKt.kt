/*
 * Holds two parameterless composable lambdas in one object, so each is built once and reused. The
 * first draws the sentiment statistic view from fixed sample figures and a fixed escaped text
 * string. The second draws only the loading placeholder.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.sentimentstatistic

import androidx.compose.runtime.Composable

import com.privovio.publicfeature.feature.common.view.stockkolopinion.sentimentstatistic.data.StockKolSentimentStatistic

// Preview content for the sentiment statistic view and its loading state.
object ComposableSingletonsStockKolOpinionSentimentStatisticKt {
    /**
     * Every argument is hard-coded, so this never reads a view model, state or loaded data.
     * Changes to the view's constructor must be mirrored here.
     */
    internal val lambda1487804683: @Composable () -> Unit = {
        StockKolOpinionSentimentStatisticView(
            StockKolSentimentStatistic(50, 30, 20, 100),
            "\u6574\u9ad4\u4f86\u770b\uff0c\u5e02\u5834\u5c0d\u53f0\u7a4d\u96fb\u7684\u770b\u6cd5\u504f\u6a02\u89c0\u3002\u5229\u591a\u89c0\u9ede\u5305\u62ec\u6bdb\u5229\u7387\u7dad\u6301\u9ad8\u6a94\u3001AI\u984c\u6750\u5e36\u52d5\u9700\u6c42\u3001\u53c3\u8207Meta\u7b49\u5927\u5ee0\u4f9b\u61c9\u93c8\uff0c\u4ee5\u53ca\u5916\u8cc7\u6301\u7e8c\u8cb7\u76e4\u7b49\uff0c\u986f\u793a\u57fa\u672c\u9762\u8207\u984c\u6750\u517c\u5177\u3002\u96d6\u7136\u77ed\u7dda\u4e0a\u56e0\u80a1\u6771\u6703\u53ca\u586b\u606f\u7b49\u4e8b\u4ef6\uff0c\u80a1\u50f9\u6ce2\u52d5\u6709\u9650\uff0c\u4f46\u9577\u7dda\u4ecd\u88ab\u770b\u597d\u3002\u672a\u4f86\u96a8\u8457AI\u8207\u9ad8\u968e\u6676\u7247\u9700\u6c42\u589e\u9577\uff0c\u53f0\u7a4d\u96fb\u6709\u671b\u6301\u7e8c\u9818\u5148\uff0c\u5e02\u5834\u8a55\u50f9\u6b63\u5411\u3002",
        )
    }

    /**
     * The loading view takes no data, so this lambda needs nothing beyond the call.
     */
    internal val lambda410798339: @Composable () -> Unit = {
        StockKolOpinionSentimentStatisticLoadingView()
    }
}
