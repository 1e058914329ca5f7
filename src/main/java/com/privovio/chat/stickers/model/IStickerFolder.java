package com.privovio.chat.stickers.model;

/**
 * A sticker folder as the sticker screens and the chat's sticker tabs show it.
 */
public interface IStickerFolder {
    int getStickerFolderId();

    boolean hasDownloaded();
}
