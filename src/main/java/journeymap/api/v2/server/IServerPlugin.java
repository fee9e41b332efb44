package journeymap.api.v2.server;

/**
 * A server plugin, created by the loader when the server starts and handed the server API.
 */
public interface IServerPlugin {
    /**
     * Receives the API that gives access to the overlay API.
     */
    void initialize(IServerAPI api);
}
