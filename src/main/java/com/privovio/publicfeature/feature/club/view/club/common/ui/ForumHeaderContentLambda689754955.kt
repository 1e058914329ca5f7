/*
 * Composable value rendering ForumTextWithImageContent over a fixed post, with a regex for
 * attachment JPG URLs and an image loader that always returns null.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
internal val ForumHeaderContentLambda689754955 = @Composable {
    // trimIndent strips the leading blank line and the shared indentation before compiling, and
    // because . excludes line breaks by default, .* stays within one URL's line.
    val imageRegex = Regex(
        """
        https://images.example/attachment/post/.*\.jpg

        """.trimIndent(),
    )
    ForumTextWithImageContent(
        content = """
量縮格局下
熱錢上週5以生技股為大宗
以目前生技股熱門量能
還是當沖就好

https://images.example/attachment/post/1668960000/655a9f7b-a8af-4ca6-96b0-fb91ceba7287.jpg

會賺錢的股市常勝軍💖
並沒用太艱深複雜的資訊理論紀律 風險 順勢操作

https://images.example/attachment/post/1668960000/929fed78-5fc5-4e9a-89a9-88db686e6242.jpg
https://images.example/attachment/post/1668960000/7cab8eec-88e6-41c7-9333-490a2ff926bb.jpg

正是他們的致勝關鍵
受人以魚不如授人以漁🎡
            """.trimIndent(),
        searchReplaceRegex = imageRegex,
        onImageLoad = { null },
    )
}
