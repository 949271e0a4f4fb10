// Stand-in for Minecraft (not served here).
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.pipeline.*;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.*;
import java.awt.image.BufferedImage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;
import org.joml.Matrix4f;

public class InventoryScreen {
    // Renders the entity into a target the size of the box, centred and scaled, then copies its pixels into the GUI.
    public static void renderEntityInInventoryFollowsMouse(GuiGraphics graphics, int x1, int y1, int x2, int y2, int scale,
                                                           float yOffset, float mouseX, float mouseY, LivingEntity entity) {
        // mouseX and mouseY are ignored, so the entity does not turn toward the cursor as it does
        // in the game.
        int w = x2 - x1, h = y2 - y1;
        if (w <= 0 || h <= 0) return;
        RenderTarget previous = RenderTarget.current();
        TextureTarget target = new TextureTarget(w, h, true, Minecraft.ON_OSX);
        target.bindWrite(true);
        RenderSystem.backupProjectionMatrix();
        RenderSystem.setProjectionMatrix(new Matrix4f().setOrtho(0, w, h, 0, -1000, 1000), VertexSorting.ORTHOGRAPHIC_Z);
        RenderSystem.getModelViewStack().pushMatrix().identity();
        try {
            PoseStack pose = new PoseStack();
            pose.translate(w / 2F, h / 2F, 0);
            pose.scale(scale, -scale, scale);
            pose.translate(0, -(entity.getBbHeight() / 2 + yOffset), 0);
            Minecraft.getInstance().getEntityRenderDispatcher().render(entity, 0, 0, 0, 0, 1, pose, graphics.bufferSource(), 15728880);
            BufferedImage part = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            for (int i = 0; i < w * h; i++) part.setRGB(i % w, i / w, NativeImage.abgrToArgb(target.pixels()[(h - 1 - i / w) * w + i % w]));
            graphics.drawImage(part, x1, y1);
        } finally {
            RenderSystem.getModelViewStack().popMatrix();
            RenderSystem.restoreProjectionMatrix();
            target.destroyBuffers();
            if (previous != null) previous.bindWrite(true);
        }
    }
}
