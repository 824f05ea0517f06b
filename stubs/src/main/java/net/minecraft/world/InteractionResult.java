// Stand-in for Minecraft's net.minecraft.world.InteractionResult.
package net.minecraft.world;

/** The outcome of an interaction. */
public sealed interface InteractionResult {
    Success SUCCESS = new Success();
    Fail FAIL = new Fail();
    Pass PASS = new Pass();

    /** The action happened. */
    final class Success implements InteractionResult {
    }

    /** The action was refused. */
    final class Fail implements InteractionResult {
    }

    /** Not handled here. */
    final class Pass implements InteractionResult {
    }
}
