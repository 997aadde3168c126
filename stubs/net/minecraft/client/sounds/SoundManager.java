// Stand-in for Minecraft's SoundManager: records the ids of sounds played.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
    public final List<String> played = new ArrayList<>();
}
