package journeymap.api.v2.client.event;

import java.awt.geom.Point2D;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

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
        private final ResourceKey<Level> level;
        private final int button;
        private boolean cancelled;

        public ClickEvent(Stage stage, Point2D.Double mousePosition, BlockPos location, ResourceKey<Level> level, int button) {
            this.stage = stage;
            this.mousePosition = mousePosition;
            this.location = location;
            this.level = level;
            this.button = button;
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

        public ResourceKey<Level> getLevel() {
            return level;
        }

        public int getButton() {
            return button;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public void cancel() {
            cancelled = true;
        }
    }
}
