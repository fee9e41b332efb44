package journeymap.api.v2.client.event;

import java.awt.geom.Point2D;

import net.minecraft.core.BlockPos;

/**
 * Base of the fullscreen map events.
 */
public class FullscreenMapEvent {
    public enum Stage {
        PRE, POST
    }

    /**
     * A click on the fullscreen map, fired before (PRE, cancellable) and after (POST) the map
     * handles it. The mouse position is in GUI-scaled coordinates.
     */
    public static class ClickEvent extends FullscreenMapEvent {
        private final Stage stage;
        private final Point2D.Double mousePosition;
        private final BlockPos location;
        /**
         * Starts false and is never cleared once cancel is called.
         */
        private boolean cancelled;

        public ClickEvent(Stage stage, Point2D.Double mousePosition, BlockPos location) {
            this.stage = stage;
            this.mousePosition = mousePosition;
            this.location = location;
        }

        public Stage getStage() {
            return stage;
        }

        public Point2D.Double getMousePosition() {
            return mousePosition;
        }

        public BlockPos getLocation() {
            return location;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        /**
         * The class accepts cancel at either stage. By the event's own description, only a PRE
         * cancel bears on handling.
         */
        public void cancel() {
            cancelled = true;
        }
    }
}
