// Stand-in for FML's net.neoforged.fml.config.ModConfig: a config of one type for one mod.
package net.neoforged.fml.config;

import net.neoforged.fml.ModContainer;

public record ModConfig(Type getType, IConfigSpec getSpec, ModContainer getModContainer) {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
