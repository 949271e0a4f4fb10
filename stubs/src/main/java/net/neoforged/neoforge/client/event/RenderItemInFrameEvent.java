// Stand-in for NeoForge (not served here).
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.*;

public class RenderItemInFrameEvent extends Event implements ICancellableEvent {
    private final ItemFrame frame;
    private final PoseStack poseStack;
    private final MultiBufferSource buffers;
    private final int packedLight;

    public RenderItemInFrameEvent(ItemFrame frame, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        this.frame = frame;
        this.poseStack = poseStack;
        this.buffers = buffers;
        this.packedLight = packedLight;
    }

    /**
     * Reads the frame's item on each call, whereas NeoForge stores the stack when the event is
     * built.
     */
    public ItemStack getItemStack() { return frame.getItem(); }
    public ItemFrame getItemFrameEntity() { return frame; }
    public PoseStack getPoseStack() { return poseStack; }
    public MultiBufferSource getMultiBufferSource() { return buffers; }
    public int getPackedLight() { return packedLight; }
}
