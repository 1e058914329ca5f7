package pkt.enums;

/** 封包內容的編碼：msgpack 二進位或 json */
public enum PayloadType {
    Binary, Json
}
