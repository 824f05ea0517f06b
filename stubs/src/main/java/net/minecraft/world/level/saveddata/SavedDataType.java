// Stand-in for Minecraft's net.minecraft.world.level.saveddata.SavedDataType.
package net.minecraft.world.level.saveddata;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.util.datafix.DataFixTypes;

/** How one kind of saved data is named, created fresh and (de)serialised. */
public record SavedDataType<T extends SavedData>(
        Identifier id, Supplier<T> constructor, Codec<T> codec, DataFixTypes dataFixType) {
}
