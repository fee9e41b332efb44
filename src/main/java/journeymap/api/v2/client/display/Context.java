/*
 * Groups the enums that name map UIs and map types.
 */
package journeymap.api.v2.client.display;

public interface Context {
    enum UI {
        Minimap, Fullscreen, Webmap
    }

    enum MapType {
        Day, Night, Underground, Topo
    }
}
