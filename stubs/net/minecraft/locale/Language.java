// Stand-in for the host (Minecraft): en_us translations read from the lang files on the class path.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static Language instance;
    private final Map<String, String> translations = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            // Only en_us of these two namespaces is loaded, unlike Minecraft's client, which loads
            // the chosen language.
            for (String namespace : new String[]{"minecraft", "journeymap"}) {
                instance.load("assets/" + namespace + "/lang/en_us.json");
            }
        }
        return instance;
    }

    private void load(String resource) {
        try {
            for (URL url : Collections.list(Language.class.getClassLoader().getResources(resource))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> translations.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getOrDefault(String key, String defaultValue) {
        return translations.getOrDefault(key, defaultValue);
    }
}
