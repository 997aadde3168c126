// Stand-in for Minecraft's KeyMapping: a binding to one key, rebindable.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final InputConstants.Key key;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.key = type.getOrCreate(keyCode);
    }


    /** NeoForge's check; no conflict contexts or modifiers here. */
    public boolean isActiveAndMatches(InputConstants.Key key) { return this.key.equals(key); }
}
