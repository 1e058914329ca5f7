package com.minevel.aiqua.sdk;

import android.app.Activity;

/**
 * Stand-in for the push SDK's quick-reply screen (vendor code, not served); the share-email and
 * share-phone actions open it.
 */
public class QuickReplyActivity extends Activity {
}
