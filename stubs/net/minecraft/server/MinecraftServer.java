// Stand-in for the host (Minecraft): a server with levels, a player list and a data storage under its folder.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final DimensionDataStorage dataStorage;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    public MinecraftServer(Path serverDirectory) {
        this.dataStorage = new DimensionDataStorage(serverDirectory.resolve("data"));
        // Only overworld and nether exist, unlike Minecraft, which also has the end.
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
    }

    public void start() {
        ServerLifecycleHooks.setCurrentServer(this);
        ServerStartedEvent.BUS.post(new ServerStartedEvent(this));
    }

    public void tickLevels() {
        // Posts one event per level and ticks nothing else, unlike a real server tick.
        levels.values().forEach(level -> TickEvent.LevelTickEvent.BUS.post(new TickEvent.LevelTickEvent(level)));
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }
}
