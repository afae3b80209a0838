/*
 * A Firebase ComponentFactory whose kind, fixed at construction, chooses which library factory
 * builds the component from the container. 0 selects the heartbeat info, 1 the user agent
 * publisher, 2 the installations registrar, and any other value the transport registrar. This lets
 * one class serve several component registrations.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;

public final class ComponentRegistrarFactory implements ComponentFactory {
    public final int kind;

    public ComponentRegistrarFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        switch (this.kind) {
            case 0:
                return DefaultHeartBeatInfo.c(componentContainer);
            case 1:
                return DefaultUserAgentPublisher.a(componentContainer);
            case 2:
                return FirebaseInstallationsRegistrar.a(componentContainer);
            default:
                return TransportRegistrar.a(componentContainer);
        }
    }
}
