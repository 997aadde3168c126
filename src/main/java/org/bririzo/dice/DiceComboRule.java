/*
 * Holds one combo rule of a dice panel: six minimum counts, one per face, plus the output the rule
 * yields. It converts single rules and rule lists to and from NBT. The constructor rejects arrays
 * whose length is not six, and load replaces such arrays with all zeros.
 */
package org.bririzo.dice;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

/**
 * "Kombi"-Regel eines Würfelpanels: ergibt {@code output}, wenn jede Augenzahl
 * mindestens {@code minCounts[ziffer-1]}-mal vorkommt.
 */
public record DiceComboRule(int[] minCounts, int output) {
    public DiceComboRule {
        if (minCounts == null || minCounts.length != 6)
            throw new IllegalArgumentException("minCounts must have length 6");
    }

    /** {@code counts[ziffer-1]} = wie oft die Ziffer gewürfelt wurde. */
    public boolean matches(int[] counts) {
        // Faces with a minimum of zero are ignored, and a rule with all zeros never matches
        // because any stays false. Example: minCounts {0,0,0,0,0,2} matches counts with three
        // sixes but not counts with one.
        boolean any = false;
        for (int d = 0; d < 6; d++) {
            if (minCounts[d] > 0) {
                any = true;
                if (counts[d] < minCounts[d]) return false;
            }
        }
        return any;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putIntArray("Min", minCounts);
        tag.putInt("Out", output);
        return tag;
    }

    public static DiceComboRule load(CompoundTag tag) {
        int[] min = tag.getIntArray("Min");
        // A missing or wrong-length array would make the constructor throw, so it becomes all
        // zeros instead.
        if (min.length != 6) min = new int[6];
        return new DiceComboRule(min, tag.getInt("Out"));
    }

    public static ListTag saveList(List<DiceComboRule> rules) {
        ListTag list = new ListTag();
        for (DiceComboRule r : rules) list.add(r.save());
        return list;
    }

    public static List<DiceComboRule> loadList(ListTag list) {
        List<DiceComboRule> rules = new ArrayList<>();
        for (Tag tag : list) {
            // Entries that are not compounds are skipped instead of failing the whole list.
            if (tag instanceof CompoundTag ct) rules.add(load(ct));
        }
        return rules;
    }
}
