// Stand-in for Minecraft's net.minecraft.client.Screenshot.
package net.minecraft.client;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.imageio.ImageIO;

/** Saves the current frame as a PNG in {@code run/screenshots/}. */
public final class Screenshot {
    public static void grab(Minecraft minecraft, boolean announce) {
        Path dir = minecraft.gameDirectory.toPath().resolve("screenshots");
        String stem = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH.mm.ss"));
        try {
            Files.createDirectories(dir);
            Path file = dir.resolve(stem + ".png");
            for (int i = 1; Files.exists(file); i++) file = dir.resolve(stem + "_" + i + ".png");
            ImageIO.write(minecraft.frame(), "png", file.toFile());
            LogUtils.getLogger().info("Saved screenshot as {}", file);
        } catch (IOException e) {
            // A write failure throws here; Minecraft instead logs it and reports the failure in
            // chat.
            throw new UncheckedIOException(e);
        }
    }
}
