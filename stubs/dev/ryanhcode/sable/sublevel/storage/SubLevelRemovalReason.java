// Stand-in for Sable's dev.ryanhcode.sable.sublevel.storage.SubLevelRemovalReason.
package dev.ryanhcode.sable.sublevel.storage;

public enum SubLevelRemovalReason { REMOVED, UNLOADED }
