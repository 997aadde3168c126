// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag: named tags; missing keys read as 0 / empty.
package net.minecraft.nbt;

import java.util.Map;
import java.util.TreeMap;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new TreeMap<>();

    public byte getId() { return TAG_COMPOUND; }

    /**
     * A null tag is stored here, while the game's put rejects it with an IllegalArgumentException.
     */
    public Tag put(String key, Tag tag) { return tags.put(key, tag); }
    public Tag get(String key) { return tags.get(key); }
    public boolean contains(String key) { return tags.containsKey(key); }

    public void putInt(String key, int v) { put(key, new IntTag(v)); }
    public void putLong(String key, long v) { put(key, new LongTag(v)); }
    public void putDouble(String key, double v) { put(key, new DoubleTag(v)); }
    public void putString(String key, String v) { put(key, new StringTag(v)); }
    public void putIntArray(String key, int[] v) { put(key, new IntArrayTag(v)); }

    private Number number(String key) {
        Tag t = tags.get(key);
        if (t instanceof IntTag i) return i.value();
        if (t instanceof LongTag l) return l.value();
        return t instanceof DoubleTag d ? d.value() : 0;
    }

    public int getInt(String key) { return number(key).intValue(); }
    public long getLong(String key) { return number(key).longValue(); }
    public double getDouble(String key) { return number(key).doubleValue(); }
    public String getString(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }
    public int[] getIntArray(String key) { return tags.get(key) instanceof IntArrayTag a ? a.value() : new int[0]; }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /** The list under key if empty or of that element type, else a new empty list. */
    public ListTag getList(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).getId() == type) ? l : new ListTag();
    }
}
