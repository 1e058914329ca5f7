/*
 * Computes a simple moving average of close prices on the compute dispatcher, giving one average
 * per full window of maCount prices. The first window is summed in full; each later sum drops the
 * price leaving the window and adds the one entering it.
 */
package com.privovio.publicfeature.domain.usecase.ma

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * 以 maCount 為週期，計算收盤價的簡單移動平均
 */
class GetMAListUseCase(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    suspend operator fun invoke(request: Request): List<Float> {
        return withContext(
            dispatcherProvider.compute()
        ) {
            val (maCount, closePriceList) = request

            // 如果收盤資料數量比目標均線數量還少，那就不給予計算
            if (closePriceList.size < maCount) return@withContext emptyList()

            val maList: MutableList<Float> = mutableListOf()
            var maTempSum = 0f
            closePriceList.forEachIndexed { index, _ ->
                val fromIndex = index
                // exclusive
                val toIndex = index + maCount

                // inclusive
                val lastIndex = toIndex - 1
                // Windows that would run past the end are skipped, so the result holds size -
                // maCount + 1 averages.
                if (lastIndex > closePriceList.lastIndex) return@forEachIndexed

                // A zero sum means the window is summed from scratch. Example: prices 1,2,3,4 with
                // maCount 2 give sums 3, then 3-1+3=5, then 5-2+4=7, so the averages are 1.5, 2.5
                // and 3.5.
                if (maTempSum == 0f) {
                    for (i in fromIndex until toIndex) {
                        maTempSum += closePriceList[i]
                    }
                } else {
                    val previousIndex = index - 1
                    val previousValue = closePriceList[previousIndex]
                    val entryValue = closePriceList[lastIndex]

                    maTempSum = maTempSum - previousValue + entryValue
                }

                val currentMa = maTempSum / maCount
                maList.add(currentMa)
            }

            maList
        }
    }

    data class Request(
        val maCount: Int,
        val closePriceList: List<Float>,
    )

    data class Response(
        val maList: List<Float>,
    )
}
