/*
 * Closes a stream or connection part, ignoring null and any exception the close throws.
 */
package com.elrevia.mobads.plugin.pi.util;

import java.io.Closeable;

public class IOUtils {
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null)
                closeable.close();
        } catch (Exception ignored) {
        }
    }
}
