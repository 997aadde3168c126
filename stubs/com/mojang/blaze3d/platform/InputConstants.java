// Stand-in for Mojang's InputConstants: key actions and keys by type and code.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int RELEASE = 0, PRESS = 1, REPEAT = 2;

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        public Key getOrCreate(int value) { return new Key(this, value); }
    }

    /** Equal for equal type and value. */
    public record Key(Type type, int value) {}
}
