/*
 * Holds JavaScript snippets for the marketing-video WebView. The pause and resume calls run only
 * if the page defines window.pauseVideo or window.resumeVideo. The detector hooks each existing
 * and later-added video element once, using a flag set on the element, and reports play, pause and
 * end. It also reports playing right away for a video that is already running. The style injection
 * clears video backgrounds and hides WebKit's default play buttons.
 */
package com.privovio.publicfeature.feature.marketingvideo.util

/**
 * The native bridge must be registered under this name. The detector looks it up on window and
 * silently skips notifyVideoPlaying, notifyVideoPaused or notifyVideoEnded when the object or the
 * method is missing.
 */
const val MARKETING_VIDEO_JS_BRIDGE_NAME = "MarketingVideoBridge"

/** 暫停行銷漂浮影音的 JS */
const val PAUSE_VIDEO_JS = "window.pauseVideo && window.pauseVideo()"

/** 恢復行銷漂浮影音的 JS */
const val RESUME_VIDEO_JS = "window.resumeVideo && window.resumeVideo()"

/**
 * 注入到 WebView 的 JS：偵測網頁 video 的播放、暫停與播放結束，並透過 JS Bridge 回報。
 * 注入後自動掃描既有的與動態新增的 video 元素。
 */
const val VIDEO_PLAYBACK_STATE_DETECTION_JS =
    "(function(){" +
        "function notify(fn){var b=window.$MARKETING_VIDEO_JS_BRIDGE_NAME;if(b&&b[fn]){b[fn]();}}" +
        "function hook(v){" +
            "if(v.__cmStateHooked)return;v.__cmStateHooked=true;" +
            "v.addEventListener('play',function(){notify('notifyVideoPlaying');});" +
            "v.addEventListener('pause',function(){notify('notifyVideoPaused');});" +
            "v.addEventListener('ended',function(){notify('notifyVideoEnded');});" +
            "if(!v.paused&&!v.ended){notify('notifyVideoPlaying');}" +
        "}" +
        "function scan(){var vs=document.getElementsByTagName('video');for(var i=0;i<vs.length;i++){hook(vs[i]);}}" +
        "scan();" +
        "try{new MutationObserver(scan).observe(document.documentElement,{childList:true,subtree:true});}catch(e){}" +
    "})();"

/**
 * 注入樣式：將 video 背景設為透明，並隱藏預設的播放按鈕。
 *
 * - `video{background-color:transparent}`：讓 video 區域透明。
 * - `::-webkit-media-controls-overlay-play-button` 與
 *   `::-webkit-media-controls-start-playback-button` 兩顆預設播放鈕設為 display:none 移除。
 */
const val HIDE_VIDEO_DEFAULT_POSTER_JS =
    "(function(){var s=document.createElement('style');" +
        "s.textContent='video{background-color:transparent!important;}" +
        "video::-webkit-media-controls-overlay-play-button{display:none!important;}" +
        "video::-webkit-media-controls-start-playback-button{display:none!important;}';" +
        "(document.head||document.documentElement).appendChild(s);})();"
