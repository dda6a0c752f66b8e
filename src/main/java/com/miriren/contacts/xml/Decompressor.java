/*
 * Inflates zlib-compressed bytes in one call, collecting output 1024 bytes at a time. On malformed
 * or truncated input it prints the stack trace, discards any partial output and returns the
 * original array unchanged.
 */
package com.miriren.contacts.xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/** Decompressor */
public abstract class Decompressor {
	/** Decompress the byte array data to byte array. */
	public static byte[] inflate(byte[] data) {
		Inflater decompresser = new Inflater();
		decompresser.reset();
		decompresser.setInput(data);
		ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);

		// This is the fallback result when inflation fails.
		byte[] result = data;

		try {
			byte[] buf = new byte[1024];
			while (!decompresser.finished()) {
				int i = decompresser.inflate(buf);
				// Stops the loop when no output is produced and more input or a dictionary is
				// needed, which would otherwise repeat forever.
				if (i == 0 && !decompresser.finished() && (decompresser.needsInput() || decompresser.needsDictionary()))
					throw new DataFormatException("incomplete data");
				o.write(buf, 0, i);
			}
			result = o.toByteArray();
		} // data is not ok.
		catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				o.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Releases the inflater's native memory on both the success and failure paths.
		decompresser.end();
		return result;
	}
}
