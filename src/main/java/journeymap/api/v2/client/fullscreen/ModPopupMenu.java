package journeymap.api.v2.client.fullscreen;

/**
 * The fullscreen map's popup menu, as handed to an overlay's listener.
 */
public interface ModPopupMenu {
}
