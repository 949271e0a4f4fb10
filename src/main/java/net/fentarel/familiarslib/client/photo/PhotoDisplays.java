package net.fentarel.familiarslib.client.photo;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.item.camera.FamiliarPhoto;
import net.fentarel.familiarslib.util.familiars.FamiliarCosmeticSlot;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Familiares só do cliente que mostram a forma de uma foto. São criados no nível atual mas nunca
 * adicionados a ele, e ficam num cache LRU pequeno para não serem reconstruídos a cada quadro.
 */
public final class PhotoDisplays {

    private static final Logger LOGGER = LogUtils.getLogger();

    private static final int CACHE_SIZE = 64;

    /**
     * Access order makes get count as a use. Once a 65th entry is added, the least recently used
     * one is evicted, keeping at most 64.
     */
    private static final Map<FamiliarPhoto, AbstractSpellCastingPet> DISPLAYS =
            new LinkedHashMap<>(16, 0.75F, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<FamiliarPhoto, AbstractSpellCastingPet> eldest) {
                    return size() > CACHE_SIZE;
                }
            };

    private PhotoDisplays() {
    }

    /** A forma da foto no nível atual, ou null se não há nível ou a entidade não é um familiar. */
    @Nullable
    public static AbstractSpellCastingPet displayFor(FamiliarPhoto photo) {
        Level level = Minecraft.getInstance().level;
        if (level == null) {
            return null;
        }
        AbstractSpellCastingPet cached = DISPLAYS.get(photo);
        // An entry built for a previous level is rebuilt for the current one rather than reused.
        if (cached != null && cached.level() == level) {
            return cached;
        }
        // Previews of another level are dropped, so the cache doesn't keep that level alive.
        DISPLAYS.values().removeIf(display -> display.level() != level);
        AbstractSpellCastingPet display = create(photo, level);
        // Failed builds are not cached, so they are retried on every call.
        if (display != null) {
            DISPLAYS.put(photo, display);
        }
        return display;
    }

    @Nullable
    private static AbstractSpellCastingPet create(FamiliarPhoto photo, Level level) {
        try {
            // An unknown type id yields null here, and the method then returns null.
            Entity entity = BuiltInRegistries.ENTITY_TYPE.getOptional(photo.entityType())
                    .map(type -> type.create(level))
                    .orElse(null);

            // Entidade que não é um familiar: não há forma para mostrar.
            if (!(entity instanceof AbstractSpellCastingPet familiar)) {
                return null;
            }

            // Copies layer colors for slots 0 through 4.
            for (int slot = 0; slot < AbstractSpellCastingPet.LAYER_COUNT; slot++) {
                familiar.setLayerColor(slot, photo.appearance().color(slot));
            }
            familiar.setCosmetic(FamiliarCosmeticSlot.HAT, photo.appearance().hat());
            familiar.setCosmetic(FamiliarCosmeticSlot.WEAPON, photo.appearance().weapon());
            // The pose is stored in PhotoPoses keyed by this entity instance.
            PhotoPoses.set(familiar, photo.pose());
            return familiar;
        } catch (Exception e) {
            LOGGER.error("Could not build the familiar of a photo ({})", photo.entityType(), e);
            return null;
        }
    }

    /**
     * Leva a raiz do modelo à origem: o offset de prévia do familiar, menos o offset de render
     * que o renderer dele acrescenta.
     */
    public static void applyAnchor(PoseStack poseStack, AbstractSpellCastingPet familiar) {
        Vec3 renderOffset = Minecraft.getInstance().getEntityRenderDispatcher()
                .getRenderer(familiar).getRenderOffset(familiar, 0.0F);
        // Example: a preview offset of 0.5 with a render offset y of 0.2 shifts the model up by
        // 0.3.
        poseStack.translate(0.0F, familiar.getCompendiumPreviewOffsetY() - (float) renderOffset.y, 0.0F);
    }

    /**
     * Desenha o familiar de frente, com todas as rotações zeradas e sem sombra.
     */
    public static void render(AbstractSpellCastingPet familiar, float partialTick, PoseStack poseStack,
                              MultiBufferSource buffer, int light) {
        // Current and previous values are both zeroed so partial-tick interpolation yields 0
        // whatever partialTick is.
        familiar.setYRot(0.0F);
        familiar.yRotO = 0.0F;
        familiar.yBodyRotO = 0.0F;
        familiar.yBodyRot = 0.0F;
        familiar.yHeadRotO = 0.0F;
        familiar.yHeadRot = 0.0F;
        familiar.setXRot(0.0F);
        familiar.xRotO = 0.0F;

        EntityRenderDispatcher dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
        poseStack.pushPose();
        applyAnchor(poseStack, familiar);

        // A sombra é desligada só durante este desenho.
        dispatcher.setRenderShadow(false);
        // Render failures are only logged at debug level. The finally turns shadows back on and
        // pops the pose either way.
        try {
            dispatcher.render(familiar, 0.0D, 0.0D, 0.0D, 0.0F, partialTick, poseStack, buffer, light);
        } catch (Exception e) {
            LOGGER.debug("Photo render failed for {}", familiar, e);
        } finally {
            dispatcher.setRenderShadow(true);
            poseStack.popPose();
        }
    }
}
