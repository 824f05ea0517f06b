// Stand-in for Fabric Loader's net.fabricmc.api.ClientModInitializer.
package net.fabricmc.api;

/** A mod's {@code client} entrypoint. */
public interface ClientModInitializer {
    void onInitializeClient();
}
