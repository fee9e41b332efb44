/*
 * Holds the user's waypoint switches as mutable boolean fields: the delete confirmation starts on,
 * and the locator bar display starts off.
 */
package journeymap.client.properties;

/**
 * The user's waypoint settings.
 */
public class WaypointProperties {
    public final BooleanField showDeleteConfirmation = new BooleanField(true);
    public final BooleanField displayOnLocatorBar = new BooleanField(false);

    /**
     * Holds just one value, which starts at the default given and which set replaces directly.
     */
    public static class BooleanField {
        private boolean value;

        public BooleanField(boolean defaultValue) {
            this.value = defaultValue;
        }

        public boolean get() {
            return value;
        }

        public void set(boolean value) {
            this.value = value;
        }
    }
}
