package journeymap.api.plugins;

/**
 * Marks a plugin that only acts when dev plugins are enabled (see PluginHelper).
 */
public interface IDevOnlyPlugin {
}
