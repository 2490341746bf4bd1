/*
 * Edits the id-value pairs stored in the block just before an APK's ZIP central directory.
 * readIdValuePairs finds that block from the end-of-central-directory record and returns each pair
 * keyed by id, with its offset, total length and value. writeChannelBlock writes one pair by
 * removing and reinserting bytes in place. It grows or shrinks the CHANNEL_BLOCK_ID pair by the
 * same amount, so the block length and central directory offset stay unchanged.
 */
package com.hy.utils.channel;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipFile;

public class ApkChannelWriter {

    private static final int CHANNEL_BLOCK_ID = 0x42726577;

    /**
     * Assembles bytes least significant first, e.g. {0x10, 0x02, 0, 0} reads as 0x0210.
     */
    private static int bytesToLittleEndianInt(byte[] b) {
        int i = 0;
        for (int j = 0; j < b.length; ++j) {
            i |= (b[j] & 0xff) << j * 8;
        }
        return i;
    }

    /**
     * Lays out a pair as an 8-byte size, a 4-byte id, then the value. The size counts id plus
     * value, so a 5-byte value gives size 9 and a 17-byte array.
     */
    private static byte[] buildIdValuePair(byte[] data, int id) {
        byte[] bId = intToBytes4(id);
        byte[] bSize = longToBytes8(bId.length + data.length);
        byte[] idValuePair = new byte[12 + data.length];
        System.arraycopy(bSize, 0, idValuePair, 0, 8);
        System.arraycopy(bId, 0, idValuePair, 8, 4);
        System.arraycopy(data, 0, idValuePair, 12, data.length);
        return idValuePair;
    }

    public static class IdValuePair {
        private int offset;
        private int length;
        private byte[] data;

        public IdValuePair(int o, int l, byte[] d) {
            offset = o;
            length = l;
            data = d;
        }

        public int getOffset() {
            return offset;
        }

        public int getLength() {
            return length;
        }

        public byte[] getData() {
            return data;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setData(byte[] data) {
            this.data = data;
        }
    }

    /**
     * Shifts everything after the range down over it and truncates the file, holding the whole
     * tail in memory.
     */
    private static void removeBytes(RandomAccessFile file, int offset, int length) throws IOException {
        byte[] restData = readBytes(file, offset + length, (int)(file.length() - offset - length)); //把位于当前id-value对后面的所有数据存放到另一个数组中
        file.seek(offset);
        file.write(restData);
        file.setLength(file.length() - length);
    }

    public static Map<Integer, IdValuePair> readIdValuePairs(String apkFileName) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apkFileName, "r")) {
            // The end-of-central-directory record is 22 bytes plus the comment, and its central
            // directory offset field sits 16 bytes into it.
            int length = getZipCommentLength(apkFileName) + 22;
            byte[] tmpBS = readBytes(file, (int)(file.length() - length + 16), 4);
            int cdBegin = bytesToLittleEndianInt(tmpBS); //Central Directory 的起始位置
            tmpBS = readBytes(file, cdBegin - 24, 8); //Central Directory上面File Contents 里面的id-value对最后的8个字节是id-value所占的长度
            int idValueLength = bytesToLittleEndianInt(tmpBS); //idValueLength指id-value对的总长度(封装到File Contents后的Central Directory的起始位置减去id-value对的开始位置),包括id-value所占的长度这8个字节在内
            // Example: with cdBegin 1000 and idValueLength 200, idValueBegin is 776 and the first
            // pair is read at 800. The loop stops at 976, which is 24 bytes before the central
            // directory.
            int idValueBegin = cdBegin - 24 - idValueLength; //记录Central Directory起始位置，减去idValueLength，就是整个id-value对的开始位置(这个值是有问题的，加上长度16才能保证真正找到)
            int idOffset = idValueBegin + 16 + 8; //指向当前id-value对起始位置

            Map<Integer, IdValuePair> mapValue = new HashMap<Integer, IdValuePair>();

            do {
                tmpBS = readBytes(file, idOffset, 8);
                int single_idValue_length = bytesToLittleEndianInt(tmpBS);
                tmpBS = readBytes(file, idOffset + 8, 4);
                int id = bytesToLittleEndianInt(tmpBS);
                // Each pair's size counts the 4-byte id, so the value is size minus 4 bytes and
                // the whole pair is size plus 8.
                byte[] value = readBytes(file, idOffset + 12, single_idValue_length - 4);
                mapValue.put(id, new IdValuePair(idOffset, single_idValue_length + 8, value));
                idOffset = idOffset + single_idValue_length + 8;
            } while(idOffset < idValueBegin + idValueLength);

            return mapValue;
        }
    }

    /**
     * Returns 0 when the file has no comment or cannot be opened as a ZIP, because either case
     * ends in the caught exception.
     */
    private static int getZipCommentLength(String apkfile) {
        int length = 0;
        try (ZipFile zf = new ZipFile(apkfile)) {
            String zipComment = zf.getComment();
            length = zipComment.getBytes(StandardCharsets.UTF_8).length;
        } catch (Exception e) {
        }
        return length;
    }

    private static byte[] intToBytes4(int n) {
        return toLittleEndianBytes(n, 4);
    }

    private static byte[] longToBytes8(long n) {
        return toLittleEndianBytes(n, 8);
    }

    private static byte[] toLittleEndianBytes(long n, int count) {
        byte[] b = new byte[count];
        for (int i = 0; i < count; i++) {
            b[i] = (byte)((n >> i * 8) & 0xff);
        }
        return b;
    }

    private static byte[] readBytes(RandomAccessFile file, int offset, int length) throws IOException {
        file.seek(offset);
        byte[] b = new byte[length];
        file.read(b, 0, length);
        return b;
    }

    /**
     * Rewrites the tail after the inserted bytes and grows the file by data.length; the tail is
     * buffered in memory first.
     */
    private static void insert(RandomAccessFile file, int offset, byte[] data) throws IOException {
        file.seek(offset);
        byte[] restData = readBytes(file, offset, (int)(file.length() - offset)); //把位于当前id-value对后面的所有数据存放到另一个数组中
        file.seek(offset);
        file.write(data);
        file.write(restData);
    }

    public static boolean writeChannelBlock(String channelNewPath, int id, byte[] value) throws IOException {
        Map<Integer, IdValuePair> mapValue = readIdValuePairs(channelNewPath);
        IdValuePair channelIdValuePair = mapValue.get(CHANNEL_BLOCK_ID);

        // Without a pair carrying CHANNEL_BLOCK_ID there is no room to borrow from, so nothing is
        // written.
        if(channelIdValuePair == null) {
            return false;
        } else {
            IdValuePair targetIdValuePair = mapValue.get(id);

            if(targetIdValuePair == null) { //没有此id-value对
                int maxOffset = channelIdValuePair.offset;
                for(Map.Entry<Integer, IdValuePair> entry : mapValue.entrySet()) {
                    if(entry.getValue().offset > maxOffset) {
                        maxOffset = entry.getValue().offset;
                    }
                }
                // A new id is placed at the offset of the pair that starts furthest into the file,
                // just before it, with length 0 so nothing is removed there.
                targetIdValuePair = new IdValuePair(maxOffset, 0, null);
            }

            try (RandomAccessFile multiChannelFile = new RandomAccessFile(channelNewPath, "rw")) {
                byte[] channelNewData = ApkChannelWriter.buildIdValuePair(value, id);
                // The resized channel-block pair absorbs the size change. With lengths 100 and 30
                // and a 50-byte new pair it becomes 80 bytes, keeping 100 + 30 = 80 + 50. This
                // must be at least 12, or the padding array size goes negative.
                int channelIdValueDiff = channelIdValuePair.getLength() - channelNewData.length + targetIdValuePair.getLength();

                if(targetIdValuePair.getOffset() > channelIdValuePair.getOffset()) { //channel-block在目标id-value对的前面
                    // The earlier pair is rewritten first, which moves the target by
                    // channelIdValueDiff minus the old channel length, hence the adjusted offset.
                    removeBytes(multiChannelFile, channelIdValuePair.offset, channelIdValuePair.length);
                    insert(multiChannelFile, channelIdValuePair.offset, buildIdValuePair(new byte[channelIdValueDiff - 12], CHANNEL_BLOCK_ID));
                    removeBytes(multiChannelFile, targetIdValuePair.offset + channelIdValueDiff - channelIdValuePair.length, targetIdValuePair.length);
                    insert(multiChannelFile, targetIdValuePair.offset + channelIdValueDiff - channelIdValuePair.length, channelNewData);
                } else { //目标id-value对在channel-block前面
                    // Here the target is rewritten first, which shifts the channel-block pair by
                    // the new pair length minus the old target length.
                    removeBytes(multiChannelFile, targetIdValuePair.offset, targetIdValuePair.length);
                    insert(multiChannelFile, targetIdValuePair.offset, channelNewData);
                    removeBytes(multiChannelFile, channelIdValuePair.offset + channelNewData.length - targetIdValuePair.length, channelIdValuePair.length);
                    insert(multiChannelFile, channelIdValuePair.offset + channelNewData.length - targetIdValuePair.length, buildIdValuePair(new byte[channelIdValueDiff - 12], CHANNEL_BLOCK_ID));
                }
            }
        }

        return true;
    }

}
