/*
 * Holds one implementation of each platform service, looked up once when the class is first used,
 * through the class loader that loaded Services.
 */
package journeymap.api.services;

import java.util.ServiceLoader;

/**
 * The loader's platform services, found through META-INF/services.
 */
public class Services {
    /**
     * Both fields are filled in the static initializer, so a missing implementation of either one
     * fails the first use of the class.
     */
    public static final CommonPlatformService COMMON_SERVICE = load(CommonPlatformService.class);
    public static final ClientPlatformService CLIENT_SERVICE = load(ClientPlatformService.class);

    /**
     * findFirst takes the first provider listed, so extra registered implementations are ignored;
     * when none is listed, the IllegalStateException names the interface.
     */
    private static <T> T load(Class<T> service) {
        return ServiceLoader.load(service, Services.class.getClassLoader()).findFirst()
                .orElseThrow(() -> new IllegalStateException("No implementation of " + service.getName()));
    }
}
