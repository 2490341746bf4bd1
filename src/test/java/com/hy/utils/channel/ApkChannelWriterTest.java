/*
 * Builds small zips that carry an APK signing block in a temporary folder, and checks how
 * ApkChannelWriter writes a channel pair into that block. The static pair and apk helpers lay out
 * the bytes, and ChannelUtilsTest uses them too. assertWritten runs the writer, reads the pairs
 * back with readIdValuePairs, and checks that the file keeps its length and still opens as a zip.
 * The tests cover a padding pair at the end, a pair after the padding, and no padding pair at all.
 */
package com.hy.utils.channel;

import static org.junit.Assert.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ApkChannelWriterTest {
    static final int PADDING_ID = 0x42726577;
    static final int SIGNATURE_ID = 0x7109871a;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Lays out one pair as the block stores it: an 8-byte little-endian length covering the 4-byte
     * id and the value, then the id, then the value. A 3-byte value gives 15 bytes with a length
     * of 7.
     */
    static byte[] pair(int id, byte[] value) {
        return ByteBuffer.allocate(12 + value.length).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(4 + value.length).putInt(id).put(value).array();
    }

    /** A zip with one entry and an APK signing block holding the pairs before its central directory. */
    static File apk(File file, byte[]... pairs) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write("dex".getBytes());
        }
        ByteArrayOutputStream pairBytes = new ByteArrayOutputStream();
        for (byte[] pair : pairs) pairBytes.write(pair);
        // The size counts everything after the leading size field: the pairs, the trailing 8-byte
        // size and the 16-byte magic. Pairs of 15 and 112 bytes give 151, and the leading field
        // makes the block 159 bytes.
        long size = pairBytes.size() + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(size).put(pairBytes.toByteArray()).putLong(size).put("APK Sig Block 42".getBytes());
        ByteBuffer bytes = ByteBuffer.wrap(zip.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        // No archive comment is written, so the end-of-central-directory record is the last 22
        // bytes, and the central directory's offset sits 16 bytes into it.
        int eocd = bytes.capacity() - 22;
        int cdBegin = bytes.getInt(eocd + 16);
        // The block goes between the entries and the central directory, so only the directory's
        // start moves, and its recorded offset grows by the block's length.
        bytes.putInt(eocd + 16, cdBegin + block.capacity());
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        result.write(bytes.array(), 0, cdBegin);
        result.write(block.array());
        result.write(bytes.array(), cdBegin, bytes.capacity() - cdBegin);
        return Files.write(file.toPath(), result.toByteArray()).toFile();
    }

    /** Writes the channel pair, and finds it with the padding resized, the size unchanged and the zip still readable. */
    private static Map<Integer, ApkChannelWriter.IdValuePair> assertWritten(File apk, String json, int paddingLength)
            throws Exception {
        long length = apk.length();
        byte[] channel = json.getBytes(StandardCharsets.UTF_8);
        assertTrue(ApkChannelWriter.writeChannelBlock(apk.getPath(), AppInfoUtils.CHANNEL_PAIR_ID, channel));
        Map<Integer, ApkChannelWriter.IdValuePair> pairs = ApkChannelWriter.readIdValuePairs(apk.getPath());
        assertArrayEquals(channel, pairs.get(AppInfoUtils.CHANNEL_PAIR_ID).getData());
        // The padding gives up exactly the 12 + channel.length bytes of the new pair, which keeps
        // the file length the same. With a 112-byte padding pair and the 13-byte {"cs":"vivo"}, 87
        // is expected.
        assertEquals(paddingLength - 12 - channel.length, pairs.get(PADDING_ID).getLength());
        assertEquals(length, apk.length());
        try (ZipFile zip = new ZipFile(apk)) {
            assertArrayEquals("dex".getBytes(), zip.getInputStream(zip.getEntry("classes.dex")).readAllBytes());
        }
        return pairs;
    }

    @Test
    public void newPairGoesBeforeAChannelBlockThatComesLast() throws Exception {
        File apk = apk(folder.newFile(), pair(SIGNATURE_ID, new byte[]{1, 2, 3}), pair(PADDING_ID, new byte[100]));
        Map<Integer, ApkChannelWriter.IdValuePair> pairs = assertWritten(apk, "{\"cs\":\"vivo\"}", 112);
        assertTrue(pairs.get(AppInfoUtils.CHANNEL_PAIR_ID).getOffset() < pairs.get(PADDING_ID).getOffset());
        assertArrayEquals(new byte[]{1, 2, 3}, pairs.get(SIGNATURE_ID).getData());
    }

    @Test
    public void pairAfterTheChannelBlockIsReplaced() throws Exception {
        File apk = apk(folder.newFile(), pair(PADDING_ID, new byte[100]),
                pair(AppInfoUtils.CHANNEL_PAIR_ID, "{\"cs\":\"a\"}".getBytes()), pair(SIGNATURE_ID, new byte[]{7}));
        // The replaced 22-byte channel pair counts as room along with the padding, so 134 - 12 -
        // 21 bytes for {"cs":"huawei-store"} leaves 101.
        Map<Integer, ApkChannelWriter.IdValuePair> pairs = assertWritten(apk, "{\"cs\":\"huawei-store\"}", 112 + 22);
        assertArrayEquals(new byte[]{7}, pairs.get(SIGNATURE_ID).getData());
    }

    @Test
    public void noChannelBlockWritesNothing() throws Exception {
        File apk = apk(folder.newFile(), pair(SIGNATURE_ID, new byte[]{1}));
        byte[] before = Files.readAllBytes(apk.toPath());
        assertFalse(ApkChannelWriter.writeChannelBlock(apk.getPath(), AppInfoUtils.CHANNEL_PAIR_ID, new byte[]{1}));
        assertArrayEquals(before, Files.readAllBytes(apk.toPath()));
    }
}
