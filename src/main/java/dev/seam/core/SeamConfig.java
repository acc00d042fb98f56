/*
 * Holds one setting, frequencyMultiplier, read from a properties file: get() loads
 * config/seam.properties, resolved against the working directory, on its first call and returns
 * that same instance after, while load builds a new instance from any path, as the tests do.
 */
package dev.seam.core;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/** Settings from config/seam.properties in the game directory, loaded once. */
public class SeamConfig {

    private static SeamConfig instance;

    private final double frequencyMultiplier;

    private SeamConfig(double frequencyMultiplier) {
        this.frequencyMultiplier = frequencyMultiplier;
    }

    public static SeamConfig get() {
        if (instance == null) {
            instance = load(Path.of("config", "seam.properties"));
        }
        return instance;
    }

    /** A missing file gives the defaults; a value that is no number gives the default and a warning. */
    static SeamConfig load(Path file) {
        Properties properties = new Properties();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                properties.load(reader);
            } catch (IOException e) {
                // Read errors are logged, not thrown, and the lookup below still runs.
                SeamMod.LOGGER.warn("SEAM: cannot read {}, using defaults", file, e);
            }
        }
        String value = properties.getProperty("frequencyMultiplier", "1.0");
        try {
            // Any value parseDouble accepts is kept, with no range check: "0" gives 0.0.
            return new SeamConfig(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            SeamMod.LOGGER.warn("SEAM: frequencyMultiplier '{}' is not a number, using 1.0", value);
            return new SeamConfig(1.0);
        }
    }

    public double getFrequencyMultiplier() {
        return frequencyMultiplier;
    }
}
