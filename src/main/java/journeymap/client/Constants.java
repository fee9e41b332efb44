package journeymap.client;

import net.minecraft.locale.Language;

public class Constants {
    /**
     * The translated text of a key, or the key itself when it has none.
     */
    public static String getString(String key) {
        // A missing key comes back unchanged rather than as null.
        return Language.getInstance().getOrDefault(key, key);
    }
}
