/*
 * Given to a server plugin's initialize to reach overlay display.
 */
package journeymap.api.v2.server;

import journeymap.api.v2.server.overlay.IServerOverlayAPI;

public interface IServerAPI {
    IServerOverlayAPI getOverlayApi();
}
