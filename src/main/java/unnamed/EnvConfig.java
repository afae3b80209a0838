// Whether the app talks to the development server; callers send app_env "0" when it does (as for ServerConfig.isDevEnvironment()).
package unnamed;

public final class EnvConfig {
    private EnvConfig() {
    }

    public static boolean isPrimaryEnv() {
        return ServerConfig.isDevEnvironment();
    }
}
