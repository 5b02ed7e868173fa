// Stand-in for Minecraft 1.20.1: en_us translations, vanilla's few plus each loaded mod's lang file.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Map<String, String> ENTRIES = new HashMap<>(Map.of("gui.done", "Done"));

    /** Reads /assets/<modId>/lang/en_us.json where the mod has one. */
    public static void load(String modId) {
        InputStream in = Language.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json");
        if (in != null) {
            ENTRIES.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() { }.getType()));
        }
    }

    /** The text for a key, or the key itself where there is none. */
    public static String get(String key) {
        return ENTRIES.getOrDefault(key, key);
    }
}
