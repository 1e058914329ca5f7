/*
 * Holds fixed composable lambdas, each kept in a val so that reading it always yields the same
 * instance. Most of them render ForumErrorDialog with the PostArticle type, a different sample
 * exception each time and two no-op callbacks. Together they cover insufficient coin, an unbound
 * phone, the daily article limit, a ban, a plain Exception and FailureException with codes 400 and
 * 401. The remaining lambdas each render one label text from a string resource inside a RowScope.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.privovio.forum.core.BannedException
import com.privovio.forum.core.FailureException
import com.privovio.forum.core.NotEnoughPCoinException
import com.privovio.forum.core.PhoneNotBindException
import com.privovio.publicfeature.domain.model.exception.forum.ReachCreateArticleDailyLimitException
import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.feature.forum.view.common.dialog.data.ForumErrorDialogType

object `ComposableSingletons$ForumErrorDialogKt` {
    /**
     * Both callbacks are empty, so any dismiss or confirm action on this dialog does nothing.
     */
    internal val `lambda$-52549516`: @Composable () -> Unit = {
        val e = NotEnoughPCoinException()
        val type = ForumErrorDialogType.PostArticle
        ForumErrorDialog(type, e, {}, {})
    }
    /**
     * Code 400 is paired with an empty message, while the 401 case below carries a non-empty one,
     * so both message states are exercised.
     */
    internal val `lambda$-632656982`: @Composable () -> Unit = {
        val e = FailureException(400, "")
        val type = ForumErrorDialogType.PostArticle
        ForumErrorDialog(type, e, {}, {})
    }
    /**
     * The RowScope receiver means this label can only be invoked where a RowScope is supplied,
     * such as a Material button's content slot.
     */
    internal val `lambda$-717969991`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.public_feature_feature_forum_i_got_it))
    }
    internal val `lambda$-1238597443`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.public_feature_feature_forum_cancel))
    }
    internal val `lambda$1268734928`: @Composable () -> Unit = {
        val e = PhoneNotBindException()
        val type = ForumErrorDialogType.PostArticle
        ForumErrorDialog(type, e, {}, {})
    }
    internal val `lambda$1312556713`: @Composable () -> Unit = {
        val e = ReachCreateArticleDailyLimitException()
        val type = ForumErrorDialogType.PostArticle
        ForumErrorDialog(type, e, {}, {})
    }
    internal val `lambda$-1546338991`: @Composable () -> Unit = {
        val e = FailureException(401, "取得權限錯誤")
        val type = ForumErrorDialogType.PostArticle
        ForumErrorDialog(type, e, {}, {})
    }
    /**
     * A plain Exception that is none of the specific forum exception types, so it reaches whatever
     * general case the dialog has.
     */
    internal val `lambda$1565210086`: @Composable () -> Unit = {
        val e = Exception()
        val type = ForumErrorDialogType.PostArticle
        ForumErrorDialog(type, e, {}, {})
    }
    internal val `lambda$1628286484`: @Composable () -> Unit = {
        val e = BannedException()
        val type = ForumErrorDialogType.PostArticle
        ForumErrorDialog(type, e, {}, {})
    }
    internal val `lambda$-2095194202`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.public_feature_feature_forum_go_to_bind))
    }
}
