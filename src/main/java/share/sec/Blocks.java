/*
 * Packs byte arrays into one buffer as a sequence of blocks, each a 4-byte length from ByteUtil
 * followed by its data, and reads them back by position or by label. A null array is written as
 * length -1 with no data, and the index reader skips only that header. The label lookup treats
 * blocks as alternating label and value pairs.
 */
package share.sec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;

import share.log.FLog;
import share.util.ByteUtil;

public class Blocks {

    /** 将多个 block 依次打包为 长度 + 数据 的字节数组，null 的 block 长度记为 -1 */
    public static byte[] writeBlocks(byte[]... blocks) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            // 写入所有 block1.length + block1、block2.length + block2
            for (byte[] block : blocks) {
                // Writing -1 rather than 0 keeps a null block distinct from an empty one.
                int nblockLen = block == null ? -1 : block.length;
                out.write(ByteUtil.getBytes(nblockLen));
                if (nblockLen >= 0)
                     out.write(block);
            }

            out.flush();

            byte[] output = out.toByteArray();
            return output;
        } catch (IOException e) {
            FLog.assertException(e);
        }

        return null;
    }

    /** 在 标识、数据 交替排列的 blocks 中查找指定标识名称后面的 block */
    public static byte[] readBlock(byte[] blocks, String label) {
        byte[] lbl = label.getBytes();
        byte[] lblFromBlocks;

        // Labels sit at even indices and values at odd ones, and the scan stops at the end of data
        // or at a null label block.
        for (int i = 0; ; i += 2) {
            lblFromBlocks = readBlock(blocks, i);
            if (lblFromBlocks == null)
                break;

            if (Arrays.equals(lbl, lblFromBlocks))
                return readBlock(blocks, i+1);
        }

        return null;
    }

    public static byte[] readBlock(byte[] blocks, int nIdx) {
        int dataLen = blocks.length, i = 0;
        int blkLen = ByteUtil.getInt(blocks, 0);

        for (int j=0; j<nIdx; j++) {
            // A null block has no data, so only its 4-byte header is skipped, e.g. headers
            // [3]abc[-1][2]xy give index 2 at offset 7+4+4=15.
            if (blkLen < 0)
                blkLen = 0;

            blkLen += 4;
            i += blkLen;
            if (i >= dataLen)
                return null;

            blkLen = ByteUtil.getInt(blocks, i);
        }

        // A null block returns null, the same as an index past the end.
        if (blkLen < 0)
            return null;

        i += 4;
        byte[] res = Arrays.copyOfRange(blocks, i, blkLen + i);
        return res;
    }

    public static BigInteger readBigInteger(byte[] blocks, int nIdx) {
        byte[] blockData = readBlock(blocks, nIdx);
        // The bytes are read as big-endian two's complement, matching BigInteger.toByteArray on
        // the writing side.
        BigInteger bigI = new BigInteger(blockData);

        return bigI;
    }

}
