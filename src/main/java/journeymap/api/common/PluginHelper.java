package journeymap.api.common;

public class PluginHelper {
    /**
     * Dev-only plugins run only when the game is started with -Djourneymap.devPlugins=true.
     */
    public static boolean isDevPluginEnabled() {
        // Reads a system property. When it is absent or holds anything but "true" (case ignored),
        // the result is false.
        return Boolean.getBoolean("journeymap.devPlugins");
    }
}
