// Stand-in for Fabric Loader's net.fabricmc.api.ModInitializer.
package net.fabricmc.api;

/** A mod's {@code main} entrypoint. */
public interface ModInitializer {
    void onInitialize();
}
