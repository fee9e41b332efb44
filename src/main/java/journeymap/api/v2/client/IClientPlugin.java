package journeymap.api.v2.client;

/**
 * A client plugin, created by the loader and handed the client API.
 */
public interface IClientPlugin {
    String getModId();

    /**
     * postInit logs a plugin that throws here and skips it; the other plugins still run.
     */
    void initialize(IClientAPI api);
}
