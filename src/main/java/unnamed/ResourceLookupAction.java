/*
 * Looks up commons-logging configuration inside a privileged block, choosing the lookup by kind.
 * Kind 0 returns an InputStream for the LogFactory service file. Any other kind returns an
 * Enumeration of URLs for commons-logging.properties. A null loader falls back to the system class
 * loader in both cases.
 */
package unnamed;

import java.io.IOException;
import java.security.PrivilegedAction;

public final class ResourceLookupAction implements PrivilegedAction {
    public final int kind;
    public final ClassLoader loader;

    public ResourceLookupAction(ClassLoader loader, int kind) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override
    public final Object run() {
        switch (this.kind) {
            case 0: {
                ClassLoader loader = this.loader;

                return loader != null
                        ? loader.getResourceAsStream("META-INF/services/org.apache.commons.logging.LogFactory")
                        : ClassLoader.getSystemResourceAsStream("META-INF/services/org.apache.commons.logging.LogFactory");
            }
            default:
                try {
                    ClassLoader loader = this.loader;
                    return loader != null
                            ? loader.getResources("commons-logging.properties")
                            : ClassLoader.getSystemResources("commons-logging.properties");
                } catch (IOException e) {
                    // A failed lookup is reported only when diagnostics are on, and the method
                    // then returns null instead of throwing; a NoSuchMethodError is swallowed the
                    // same way.
                    if (LogUtils.isDiagnosticsEnabled()) {
                        LogUtils.logDiagnostic(new StringBuffer("Exception while trying to find configuration file commons-logging.properties:")
                                .append(e.getMessage()).toString());
                    }
                } catch (NoSuchMethodError e) {
                }
                return null;
        }
    }
}
