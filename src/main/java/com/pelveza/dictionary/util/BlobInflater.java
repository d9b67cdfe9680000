/*
 * Reads the length header, then feeds the rest of the blob to an Inflater until exactly that many
 * bytes come out; the finally block always frees the inflater's native memory.
 */
package com.pelveza.dictionary.util;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Unpacks a blob of the bundled database: the 4-byte big-endian length of the text, then the
 * text compressed as a zlib stream.
 */
public final class BlobInflater {
    private BlobInflater() {
    }

    public static byte[] inflate(byte[] blob) throws DataFormatException {
        // Combines the first four bytes high byte first: the bytes 00 00 01 00 give a length of
        // 256.
        int length = ((blob[0] & 0xff) << 24) | ((blob[1] & 0xff) << 16)
                | ((blob[2] & 0xff) << 8) | (blob[3] & 0xff);
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(blob, 4, blob.length - 4);
            byte[] text = new byte[length];
            int read = 0;
            while (read < length) {
                int n = inflater.inflate(text, read, length - read);
                // Zero bytes out means the inflater cannot progress (input used up, or a
                // dictionary needed). Without this check, the loop would spin forever on a blob
                // shorter than its header claims.
                if (n == 0) {
                    throw new DataFormatException("blob ends after " + read + " of " + length + " bytes");
                }
                read += n;
            }
            return text;
        } finally {
            inflater.end();
        }
    }
}
