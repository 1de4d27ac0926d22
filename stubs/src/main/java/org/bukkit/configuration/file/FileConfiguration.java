// Stand-in for the Bukkit server API: a YAML file's values, loaded and saved with snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
    private final File file;

    /** Loads the file, or starts empty where there is none. */
    public FileConfiguration(File file) {
        super(new LinkedHashMap<>());
        this.file = file;
        if (file.exists()) try (Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
            Map<String, Object> values = new Yaml().load(in);
            if (values != null) map.putAll(values);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Bukkit's save takes the target file; this one writes back to the file given to the
     * constructor.
     */
    public void save() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try {
            Files.writeString(file.toPath(), new Yaml(options).dump(map));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
