package journeymap.api.v2.client.event;

import journeymap.api.v2.client.fullscreen.ThemeButtonDisplay;

/**
 * Base of the fullscreen display events; it carries nothing itself.
 */
public class FullscreenDisplayEvent {
    /**
     * Fired when the fullscreen map opens, for plugins to add their buttons.
     */
    public static class AddonButtonDisplayEvent extends FullscreenDisplayEvent {
        private final ThemeButtonDisplay themeButtonDisplay;

        /**
         * Handlers add their buttons to this display, and they stay in the order added.
         */
        public AddonButtonDisplayEvent(ThemeButtonDisplay themeButtonDisplay) {
            this.themeButtonDisplay = themeButtonDisplay;
        }

        public ThemeButtonDisplay getThemeButtonDisplay() {
            return themeButtonDisplay;
        }
    }
}
