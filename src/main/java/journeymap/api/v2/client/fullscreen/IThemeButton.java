package journeymap.api.v2.client.fullscreen;

/**
 * A button that a plugin added to the fullscreen map.
 */
public interface IThemeButton {
}
