// Stand-in for NeoForge's net.neoforged.neoforge.common.ModConfigSpec: a config spec (no values here).
package net.neoforged.neoforge.common;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    public static class Builder {
        public ModConfigSpec build() { return new ModConfigSpec(); }
    }
}
