package pkt;

import pkt.java.CompressMode;

/** 封包的全域參數 */
public class PktParam {
    /** toMsgPack() 與 toBinary() 不指定時使用的壓縮方式 */
    public static CompressMode COMPRESS_MODE = CompressMode.AutoSelect;
}
