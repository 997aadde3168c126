// Stand-in for FML's net.neoforged.fml.ModList: which mod ids are loaded, set by the host.
package net.neoforged.fml;

import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private Set<String> loaded = Set.of();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }

    /** Host only: the loaded mod ids. */
    public void setLoaded(String... modIds) { loaded = Set.of(modIds); }
}
