/*
 * Declares a group's editable name, description, tag, colour and enabled state, plus read-only id,
 * persistence, lock and override flags; colour has only a setter.
 */
package journeymap.api.v2.common.waypoint;

/**
 * A group of waypoints, as the API sees it.
 */
public interface WaypointGroup {
    String getGuid();

    String getName();

    void setName(String name);

    String getDescription();

    void setDescription(String description);

    String getTag();

    void setTag(String tag);

    void setColor(Integer color);

    boolean isEnabled();

    void setEnabled(boolean enabled);

    boolean isPersistent();

    boolean isLocked();

    boolean colorOverride();

    boolean iconOverride();
}
