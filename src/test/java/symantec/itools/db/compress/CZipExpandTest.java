/*
 * Checks CZipExpand against raw DEFLATE data written by java.util.zip.Deflater. Each case
 * compresses known bytes and expands them into a buffer of the original length, then compares the
 * returned count and the bytes. One test covers every level and three strategies over random, text
 * and repetitive input. The other covers a sync flush followed by a final block.
 */
package symantec.itools.db.compress;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Random;
import java.util.zip.Deflater;

import org.junit.jupiter.api.Test;

/** CZipExpand inflates raw DEFLATE data, as the server's compressed data blocks carry it. */
class CZipExpandTest {
    static byte[] deflate(byte[] in, int level, int strategy) {
        // nowrap true writes raw DEFLATE with no zlib header or checksum.
        Deflater d = new Deflater(level, true);
        d.setStrategy(strategy);
        d.setInput(in);
        d.finish();
        // Twice the input plus 64 bytes leaves room for stored blocks, which level 0 and random
        // data produce and which run slightly larger than the input.
        byte[] buf = new byte[in.length * 2 + 64];
        int n = 0;
        while (!d.finished()) n += d.deflate(buf, n, buf.length - n);
        d.end();
        byte[] out = new byte[n];
        System.arraycopy(buf, 0, out, 0, n);
        return out;
    }

    @Test
    void expandsWhatDeflaterWrites() {
        Random r = new Random(1);
        byte[] random = new byte[20000];
        r.nextBytes(random);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 600; i++) sb.append("select name, price from item where id = ").append(i % 37).append(";\n");
        byte[] text = sb.toString().getBytes();
        byte[] repetitive = new byte[30000];
        for (int i = 0; i < repetitive.length; i++) repetitive[i] = (byte) (i % 7 == 0 ? 'a' : 'b');
        int[] strategies = { Deflater.DEFAULT_STRATEGY, Deflater.FILTERED, Deflater.HUFFMAN_ONLY };
        for (byte[] data : new byte[][] { random, text, repetitive }) {
            // Level 0 writes stored blocks only and HUFFMAN_ONLY writes no back-references, while
            // the other settings mix literal and match codes.
            for (int level = 0; level <= 9; level++) {
                for (int strategy : strategies) {
                    byte[] zip = deflate(data, level, strategy);
                    CZipExpand x = new CZipExpand();
                    x.Initialize(false);
                    byte[] out = new byte[data.length];
                    assertEquals(data.length, x.Expand(zip, out), "level " + level + " strategy " + strategy);
                    assertArrayEquals(data, out, "level " + level + " strategy " + strategy);
                }
            }
        }
    }

    // A flush ends with an empty stored block; after a compressed block (level 6) its header is not on a byte boundary.
    @Test
    void shortStoredBlocksInARow() {
        for (int level : new int[] { 0, 6 }) {
            Deflater d = new Deflater(level, true);
            byte[] zip = new byte[64];
            d.setInput("ab".getBytes());
            // SYNC_FLUSH ends the first part with an empty stored block, then finish adds the
            // final block holding cd. Both outputs share the 64-byte array.
            int n = d.deflate(zip, 0, zip.length, Deflater.SYNC_FLUSH);
            d.setInput("cd".getBytes());
            d.finish();
            n += d.deflate(zip, n, zip.length - n);
            d.end();
            byte[] in = new byte[n];
            System.arraycopy(zip, 0, in, 0, n);
            CZipExpand x = new CZipExpand();
            x.Initialize(false);
            byte[] out = new byte[4];
            assertEquals(4, x.Expand(in, out), "level " + level);
            assertArrayEquals("abcd".getBytes(), out, "level " + level);
        }
    }
}
