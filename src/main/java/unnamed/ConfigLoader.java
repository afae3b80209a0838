/*
 * Performs one of two lookups as a PrivilegedAction, so a caller can run it through
 * AccessController.doPrivileged. Kind 0 loads a Properties object from the URL held in source, and
 * any other kind reads the system property named by source. Read failures are logged when LogUtils
 * has logging enabled, and they end in a null result rather than an exception.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.security.PrivilegedAction;
import java.util.Properties;

public final class ConfigLoader implements PrivilegedAction {
    /**
     * Selects the lookup and fixes the expected type of source: a URL for 0 and a String
     * otherwise. A mismatch fails with ClassCastException in run.
     */
    public final int kind;
    public final Serializable source;

    public ConfigLoader(Serializable source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object run() {
        switch (this.kind) {
            case 0:
                URL url = (URL) this.source;
                InputStream stream = null;
                try {
                    try {
                        URLConnection connection = url.openConnection();
                        // Caches are turned off so every call reads the resource again instead of
                        // a cached copy.
                        connection.setUseCaches(false);
                        stream = connection.getInputStream();
                        if (stream == null) {
                            return null;
                        }
                        Properties properties = new Properties();
                        properties.load(stream);
                        stream.close();
                        return properties;
                    } catch (IOException e) {
                        if (LogUtils.isLoggingEnabled()) {
                            StringBuffer stringBuffer2 = new StringBuffer("Unable to read URL ");
                            LogUtils.log(stringBuffer2.append(url).toString());
                        }
                        // After a read failure with no open stream there is nothing to close. With
                        // an open stream, control falls through to the close below and still
                        // returns null.
                        if (stream == null) {
                            return null;
                        }
                    }
                } catch (Throwable t) {
                    // close the stream on any other failure, then propagate it
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e2) {
                            if (LogUtils.isLoggingEnabled()) {
                                LogUtils.log(new StringBuffer("Unable to close stream for URL ").append(url).toString());
                            }
                        }
                    }
                    throw t;
                }
                try {
                    stream.close();
                } catch (IOException e) {
                    if (LogUtils.isLoggingEnabled()) {
                        StringBuffer stringBuffer3 = new StringBuffer("Unable to close stream for URL ");
                        LogUtils.log(stringBuffer3.append(url).toString());
                    }
                }
                return null;
            default:
                // Returns null when the property is not set.
                return System.getProperty((String) this.source, null);
        }
    }
}
