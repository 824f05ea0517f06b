// Stand-in for Minecraft's net.minecraft.client.main.Main, the client launcher.
package net.minecraft.client.main;

import net.minecraft.client.Minecraft;

/** Runs the client, joined as {@code Player}, until {@link Minecraft#stop()}. */
public final class Main {
    public static void main(String[] args) throws InterruptedException { Minecraft.start("Player").run(); }
}
