// Stand-in for Minecraft's net.minecraft.world.level.saveddata.SavedData (the game is not available here).
package net.minecraft.world.level.saveddata;

/** Data kept by the server's data storage; written back only when marked dirty. */
public abstract class SavedData {
    private boolean dirty;

    public void setDirty() {
        setDirty(true);
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }
}
