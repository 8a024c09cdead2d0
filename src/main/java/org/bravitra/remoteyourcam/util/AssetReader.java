/*
 * Reads a whole text asset through the context's AssetManager, line by line, and closes the stream
 * however reading ends.
 */
package org.bravitra.remoteyourcam.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * A reader for assets.
 */
public final class AssetReader {

	public static CharSequence readAsset(final Context context, final String assetPath) {
		BufferedReader in = null;

		final StringBuilder buffer = new StringBuilder();
		try {
			in = new BufferedReader(new InputStreamReader(context.getAssets().open(
					assetPath)));
			String line;
			while ((line = in.readLine()) != null) {
				// readLine strips line terminators, so each line gets '\n' back; "\r\n" endings
				// become '\n', and a last line without a newline gains one.
				buffer.append(line).append('\n');
			}
		} catch (final IOException e) {
			// Any failure to open or read yields an empty string and drops text already read; the
			// finally block still closes the reader.
			return "";
		} finally {
			closeQuietly(in);
		}
		return buffer;
	}

	private static void closeQuietly(final Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (final IOException e) {
			// Just assume that it's either closed or won't close.
		}
	}
}
