package journeymap.client;

import journeymap.api.services.Services;
import journeymap.api.v2.client.IClientPlugin;
import journeymap.client.api.ClientAPI;
import journeymap.client.event.ForgeKeyEvents;
import journeymap.client.network.ClientPacketHandler;
import journeymap.client.properties.WaypointProperties;
import journeymap.common.Journeymap;
import journeymap.compat.controlify.Controlify;

import net.minecraftforge.fml.ModList;

/**
 * The client half of the mod. Common setup comes first, then init, then postInit once every mod
 * has loaded.
 */
public class JourneymapClient {
    /**
     * Set in the constructor, so getInstance is null until a client is made and then names the
     * last one made.
     */
    private static JourneymapClient instance;

    private ForgeKeyEvents keyEvents;
    private ClientPacketHandler packetHandler;
    private WaypointProperties waypointProperties;
    private ClientAPI clientApi;

    public JourneymapClient() {
        instance = this;
    }

    public static JourneymapClient getInstance() {
        return instance;
    }

    public void setKeyEvents(ForgeKeyEvents keyEvents) {
        this.keyEvents = keyEvents;
    }

    /**
     * Readies the packet handler, so overlays the server sends are kept from the first packet.
     */
    public void commonSetup() {
        packetHandler = new ClientPacketHandler();
    }

    /**
     * Creates the client's state: its properties and the API handed to plugins.
     */
    public void init() {
        // clientApi must exist before postInit runs, because postInit hands it to each plugin.
        waypointProperties = new WaypointProperties();
        clientApi = new ClientAPI();
        // Controlify is touched only when that mod is loaded, so its classes are loaded only then.
        if (ModList.isLoaded("controlify")) {
            Controlify.register();
        }
        Journeymap.getLogger().info("Journeymap client initialized");
    }

    /**
     * Loads the client plugins; one that fails is logged and skipped.
     */
    public void postInit() {
        for (Class<?> pluginClass : Services.CLIENT_SERVICE.getClientPluginScanResult()) {
            // Catches Throwable, so even an Error from one plugin's loading or initialize lets the
            // others run.
            try {
                // Each class needs a no-argument constructor and must implement IClientPlugin; if
                // not, the failure is logged below.
                IClientPlugin plugin = (IClientPlugin) pluginClass.getDeclaredConstructor().newInstance();
                plugin.initialize(clientApi);
                Journeymap.getLogger().info("Initialized client plugin {} ({})", plugin.getModId(), pluginClass.getName());
            } catch (Throwable t) {
                Journeymap.getLogger().error("Failed to initialize client plugin {}", pluginClass.getName(), t);
            }
        }
    }

    /**
     * Null until commonSetup runs.
     */
    public ClientPacketHandler getPacketHandler() {
        return packetHandler;
    }

    /**
     * Null until init runs.
     */
    public WaypointProperties getWaypointProperties() {
        return waypointProperties;
    }

    /**
     * Null until init runs; plugins get this same instance.
     */
    public ClientAPI getClientApi() {
        return clientApi;
    }
}
