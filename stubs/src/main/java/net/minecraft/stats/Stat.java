// Stand-in for Minecraft's net.minecraft.stats.Stat.
package net.minecraft.stats;

/** One counted statistic (see {@link StatType#get}). */
public class Stat<T> {
}
