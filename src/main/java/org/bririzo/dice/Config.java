package org.bririzo.dice;

import net.neoforged.neoforge.common.ModConfigSpec;

/** The mod's COMMON config, registered by {@link Dice}; it holds no values yet. */
public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    static final ModConfigSpec SPEC = BUILDER.build();
}
