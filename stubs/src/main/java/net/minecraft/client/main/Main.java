// Stand-in for Minecraft's net.minecraft.client.main.Main, the client launcher (the game is not available here).
package net.minecraft.client.main;

import net.minecraft.client.Minecraft;

/**
 * Starts the client with an integrated server and joins the player named by {@code --username} (default
 * {@code Player}); runs 20 ticks a second until something calls {@link Minecraft#stop()}.
 */
public final class Main {
    private Main() {}

    public static void main(String[] args) throws InterruptedException {
        String name = "Player";
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--username")) name = args[i + 1];
        }
        Minecraft.start(name).run();
    }
}
