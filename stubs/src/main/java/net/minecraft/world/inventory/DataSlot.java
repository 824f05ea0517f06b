// Stand-in for Minecraft's net.minecraft.world.inventory.DataSlot.
package net.minecraft.world.inventory;

/** An int a menu shares with its screen (the anvil's cost, the stonecutter's selection). */
public abstract class DataSlot {
    public static DataSlot standalone() {
        return new DataSlot() {
            private int value;

            @Override
            public int get() { return value; }

            @Override
            public void set(int value) { this.value = value; }
        };
    }

    public abstract int get();

    public abstract void set(int value);
}
