// The drawing context a RoundRectRenderer is built with (kept in CallbackHolder's second slot); its callers use no members of it.
package unnamed;

public class RenderContext {
}
