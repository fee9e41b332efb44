/*
 * Holds the fullscreen map's API events: button display on opening and map clicks. Handlers run in
 * subscription order, and failures are logged.
 */
package journeymap.api.v2.common.event;

import journeymap.api.v2.client.event.FullscreenDisplayEvent;
import journeymap.api.v2.client.event.FullscreenMapEvent;
import journeymap.api.v2.common.event.impl.Event;

public class FullscreenEventRegistry {
    public static final Event<FullscreenDisplayEvent.AddonButtonDisplayEvent> ADDON_BUTTON_DISPLAY_EVENT = new Event<>();
    public static final Event<FullscreenMapEvent.ClickEvent> FULLSCREEN_MAP_CLICK_EVENT = new Event<>();
}
