/* Stand-in for Meituan's walle channel reader (not served): reads the channel that walle writes into the APK's
   signing block (id 0x71777777, JSON {"channel": ...}); null when the APK has none. */
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            String json = readChannelBlock(apk);
            return json == null ? null : new JSONObject(json).optString("channel", null);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readChannelBlock(RandomAccessFile apk) throws Exception {
        // The zip's end-of-central-directory record gives where the central directory starts.
        long length = apk.length();
        int tail = (int) Math.min(length, 0xFFFF + 22);
        ByteBuffer end = read(apk, length - tail, tail);
        int eocd = -1;
        for (int i = tail - 22; i >= 0; i--) {
            if (end.getInt(i) == 0x06054b50) {
                eocd = i;
                break;
            }
        }
        if (eocd < 0) {
            return null;
        }
        long centralDir = end.getInt(eocd + 16) & 0xFFFFFFFFL;
        // The signing block ends just before it: size (8), then the magic "APK Sig Block 42" (16).
        ByteBuffer footer = read(apk, centralDir - 24, 24);
        if (footer.getLong(8) != 0x20676953204b5041L || footer.getLong(16) != 0x3234206b636f6c42L) {
            return null;
        }
        long blockSize = footer.getLong(0);
        ByteBuffer pairs = read(apk, centralDir - blockSize, (int) blockSize - 24);
        while (pairs.remaining() >= 12) {
            long pairLength = pairs.getLong();
            int id = pairs.getInt();
            int valueLength = (int) pairLength - 4;
            if (id == CHANNEL_BLOCK_ID) {
                byte[] value = new byte[valueLength];
                pairs.get(value);
                return new String(value, StandardCharsets.UTF_8);
            }
            pairs.position(pairs.position() + valueLength);
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
