package journeymap.api.v2.client.model;

/**
 * How an overlay's label is drawn: only at or above its minimum zoom.
 */
public class TextProperties {
    /**
     * With 0 as the default, the label shows at every zoom of 0 or more.
     */
    private int minZoom = 0;

    public int getMinZoom() {
        return minZoom;
    }

    public void setMinZoom(int minZoom) {
        this.minZoom = minZoom;
    }
}
