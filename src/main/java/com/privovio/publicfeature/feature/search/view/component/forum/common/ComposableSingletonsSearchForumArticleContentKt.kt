/*
 * Each lambda calls SearchForumArticleContent with a fixed string and changes only two things: the
 * text length, and whether defaultExpend is passed as true, passed as false or left out. The long
 * strings are joined with + from repeated segments, so a sample's length changes by adding or
 * dropping segments. The third lambda is the only one that shows the component's own default.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E

// Sample article contents: long expanded, long collapsed and short text.
@Suppress("ClassName")
internal object ComposableSingletonsSearchForumArticleContentKt {

    /**
     * Joins four segments and passes defaultExpend = true; since the arguments are named, listing
     * content before defaultExpend here and after it in the next sample changes nothing.
     */
    internal val `lambda$-975775733`: @Composable () -> Unit = {
        SearchForumArticleContent(
            modifier = Modifier
                .background(ColorFF1E1E1E),
            content = "從技術面來看，台積電目前站穩月線，短線有機會挑戰前高。建議投資人可以逢低布局，但要注意國際情勢變化。" +
                    "這是一段很長的文字，用來測試超過四行時的顯示效果。" +
                    "從技術面來看，台積電目前站穩月線，短線有機會挑戰前高。建議投資人可以逢低布局，但要注意國際情勢變化。" +
                    "這是一段很長的文字，用來測試超過四行時的顯示效果。",
            defaultExpend = true
        )
    }

    /**
     * Joins eight segments, twice the length of the first sample's text, and passes defaultExpend
     * = false so the long text is paired with the other flag value.
     */
    internal val `lambda$2084482502`: @Composable () -> Unit = {
        SearchForumArticleContent(
            modifier = Modifier
                .background(ColorFF1E1E1E),
            defaultExpend = false,
            content = "從技術面來看，台積電目前站穩月線，短線有機會挑戰前高。建議投資人可以逢低布局，但要注意國際情勢變化。" +
                    "這是一段很長的文字，用來測試超過十一行時的顯示效果。" +
                    "從技術面來看，台積電目前站穩月線，短線有機會挑戰前高。建議投資人可以逢低布局，但要注意國際情勢變化。" +
                    "這是一段很長的文字，用來測試超過十一行時的顯示效果。" +
                    "從技術面來看，台積電目前站穩月線，短線有機會挑戰前高。建議投資人可以逢低布局，但要注意國際情勢變化。" +
                    "這是一段很長的文字，用來測試超過十一行時的顯示效果。" +
                    "從技術面來看，台積電目前站穩月線，短線有機會挑戰前高。建議投資人可以逢低布局，但要注意國際情勢變化。" +
                    "這是一段很長的文字，用來測試超過十一行時的顯示效果。"
        )
    }

    /**
     * Leaves out defaultExpend, so the component's own default applies. All three samples use the
     * same ColorFF1E1E1E background.
     */
    internal val `lambda$-1506323868`: @Composable () -> Unit = {
        SearchForumArticleContent(
            modifier = Modifier
                .background(ColorFF1E1E1E),
            content = "這是一段短文字，不會超過行數限制。"
        )
    }
}
