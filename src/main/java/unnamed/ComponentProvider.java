/*
 * Firebase Provider that, on every get, calls ComponentRuntime.c with the registrar when kind is 0
 * and ComponentRuntime.Builder.a otherwise.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;

public final class ComponentProvider implements Provider {
   public final int kind;
   public final ComponentRegistrar registrar;

   public ComponentProvider(ComponentRegistrar registrar, int kind) {
      this.kind = kind;
      this.registrar = registrar;
   }

   @Override
   public Object get() {
      // Nothing is cached, so each get call runs the chosen call again.
      switch (this.kind) {
         case 0:
            return ComponentRuntime.c(this.registrar);
         default:
            return ComponentRuntime.Builder.a(this.registrar);
      }
   }

}
