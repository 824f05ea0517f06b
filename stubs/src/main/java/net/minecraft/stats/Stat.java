// Stand-in for Minecraft's net.minecraft.stats.Stat.
package net.minecraft.stats;

/** One counted statistic: a stat type and the block, item or entity type it counts. */
public class Stat<T> {
    private final StatType<T> type;
    private final T value;

    Stat(StatType<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    public StatType<T> getType() {
        return type;
    }

    public T getValue() {
        return value;
    }
}
