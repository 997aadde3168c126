// Stand-in for FML's net.neoforged.fml.ModContainer: a mod and the configs it registered.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

/**
 * Concrete and built from a bare mod id, unlike FML's abstract ModContainer.
 */
public class ModContainer {
    private final String modId;
    private final List<ModConfig> configs = new ArrayList<>();

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        configs.add(new ModConfig(type, spec, this));
    }

    public List<ModConfig> getConfigs() { return configs; }
}
