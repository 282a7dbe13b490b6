// Stand-in for Minecraft's BlockState: the stand-in level has no blocks, so nothing is in it.
package net.minecraft.world.level.block.state;

public class BlockState {
}
