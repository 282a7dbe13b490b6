/*
 * Draws a dragon-flag item model at each dragon banner block entity. The model is turned to match
 * the block's FACING value and rocked by a small sine wave of the shared render time. Each frame
 * builds a fresh item stack and brackets its transforms in a matching pair of pose-stack calls so
 * they do not carry over to later draws. It lights the item from the block and sky light at the
 * tile's own position through getLightLevel.
 */
package net.zennerio.blockfactorysbosses;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.properties.Property;
import net.zennerio.blockfactorysbosses.block.DragonBannerBlock;
import net.zennerio.blockfactorysbosses.block.entity.DragonBannerBlockEntity;
import net.zennerio.blockfactorysbosses.init.BlockFactorysBossesModBlocks;

public class DragonBannerRenderer implements BlockEntityRenderer<DragonBannerBlockEntity> {
    public DragonBannerRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void m_6922_(DragonBannerBlockEntity tile, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int combinedLight, int combinedOverlay) {
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        ItemStack dragonBanner = new ItemStack((ItemLike) BlockFactorysBossesModBlocks.DRAGON_FLAG.get());
        float time = AnimationTickHolder.getRenderTime();

        Level level = tile.m_58904_();
        // Returning here draws nothing for a tile without a level, and it comes before the pose
        // stack is touched. getLightLevel, called below with the same accessor, reads light from
        // that level.
        if (level == null) return;

        double relativeGameTime = level.m_46467_() + (double) partialTicks;
        // Gentle swaying of the banner around the X axis
        float rot = (float) Math.sin((time * 0.03F)) * 3F;

        poseStack.m_85836_();
        poseStack.m_252880_(0.5F, 0.5F, 0.5F);

        // The facing angle is applied before the sway, so the sway tilts the banner inside its
        // already turned frame; swapping the two calls would sway it about a fixed world axis
        // instead.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(((Direction) tile.m_58900_().m_61143_((Property) DragonBannerBlock.FACING)).m_122435_()));

        poseStack.m_252781_(Axis.f_252529_.m_252977_(rot));

        poseStack.m_85841_(8.0f, 8.0f, 8.0f);
        itemRenderer.m_269128_(dragonBanner, ItemDisplayContext.FIXED, getLightLevel(tile.m_58904_(), tile.m_58899_()), OverlayTexture.f_118083_, poseStack, bufferSource, tile.m_58904_(), 1);
        poseStack.m_85849_();
    }

    /**
     * Reads block light and sky light separately at pos and packs them with LightTexture into the
     * single int the item renderer takes.
     */
    private int getLightLevel(Level level, BlockPos pos) {
        int bLight = level.m_45517_(LightLayer.BLOCK, pos);
        int sLight = level.m_45517_(LightLayer.SKY, pos);
        return LightTexture.m_109885_(bLight, sLight);
    }
}
