package net.fentarel.familiarslib.client.camera;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fentarel.familiarslib.client.BoneTracking;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

import org.joml.Vector3d;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.event.GeoRenderEvent;

/**
 * Measures each familiar's on-screen extent from its GeckoLib bone world positions while the
 * camera is active. Culling can then use the animated shape instead of the hitbox.
 */
@EventBusSubscriber(modid = "familiarslib", value = Dist.CLIENT)
public final class FamiliarRenderBounds {

    /** Folga em volta das posições dos ossos. */
    private static final double MARGIN = 0.3D;

    /** Idade máxima, em ticks de jogo, de uma caixa gravada; mais velha entrega a caixa de hitbox. */
    private static final int MAX_AGE_TICKS = 3;

    /** Caixa gravada e o tick de jogo em que foi medida. */
    private record Seen(AABB box, long gameTime) {
    }

    /**
     * Caixas dos últimos frames renderizados, chaveadas pela ENTIDADE. A WeakHashMap limpa sozinha.
     */
    private static final Map<AbstractSpellCastingPet, Seen> SEEN = new WeakHashMap<>();

    /** Ossos com rastreamento ligado no Pre, aguardando o Post, por modelo. */
    private static final Map<BakedGeoModel, List<GeoBone>> TRACKING = new IdentityHashMap<>();

    private FamiliarRenderBounds() {
    }

    /**
     * A melhor caixa que existir para culling: a do último frame renderizado (janela curta),
     * senão a da hitbox.
     */
    public static AABB boxFor(AbstractSpellCastingPet familiar) {
        Seen seen = SEEN.get(familiar);
        // A box measured at game tick T is used through tick T+3. From T+4 on, or before any box
        // exists, the hitbox is used.
        if (seen != null && familiar.level().getGameTime() - seen.gameTime() <= MAX_AGE_TICKS) {
            return seen.box();
        }
        return familiar.getBoundingBox();
    }

    @SubscribeEvent
    public static void onPreRender(GeoRenderEvent.Entity.Pre event) {
        // Only pets that pass shouldTrack pay for bone matrix tracking.
        if (!(event.getEntity() instanceof AbstractSpellCastingPet familiar) || !shouldTrack(familiar)) {
            return;
        }
        BakedGeoModel model = event.getModel();
        // Pre repetido sem Post entre eles: restaura o enable anterior para não empilhar.
        List<GeoBone> leftOver = TRACKING.remove(model);
        if (leftOver != null) {
            BoneTracking.restore(leftOver);
        }
        // Keyed by model identity, so the Post carrying the same baked model finds exactly the
        // bones this Pre enabled.
        TRACKING.put(model, BoneTracking.enable(model));
    }

    @SubscribeEvent
    public static void onPostRender(GeoRenderEvent.Entity.Post event) {
        // Removed before the entity check so bones enabled in Pre are restored whatever the Post
        // entity is. The finally restores them even if recordBounds throws.
        List<GeoBone> turnedOn = TRACKING.remove(event.getModel());
        try {
            if (event.getEntity() instanceof AbstractSpellCastingPet familiar && turnedOn != null) {
                recordBounds(familiar, event.getModel()); // caixa do frame recém-renderizado
            }
        } finally {
            if (turnedOn != null) {
                BoneTracking.restore(turnedOn); // desliga o rastreamento ligado no Pre
            }
        }
    }

    private static void recordBounds(AbstractSpellCastingPet familiar, BakedGeoModel model) {
        // Starts inverted (min at MAX, max at -MAX), so the first counted bone sets both ends. If
        // no bone counts, min stays above max.
        double[] bounds = {
                Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE,
                -Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE
        };

        // Caixa envolvendo as posições no mundo dos ossos visíveis e rastreados.
        BoneTracking.forEachBone(model, bone -> {
            if (bone.isHidden() || !bone.isTrackingMatrices()) {
                return;
            }
            Vector3d pos = bone.getWorldPosition();
            // A non-finite bone position is skipped so it cannot turn the whole box infinite or
            // NaN.
            if (!Double.isFinite(pos.x) || !Double.isFinite(pos.y) || !Double.isFinite(pos.z)) {
                return;
            }
            bounds[0] = Math.min(bounds[0], pos.x);
            bounds[1] = Math.min(bounds[1], pos.y);
            bounds[2] = Math.min(bounds[2], pos.z);
            bounds[3] = Math.max(bounds[3], pos.x);
            bounds[4] = Math.max(bounds[4], pos.y);
            bounds[5] = Math.max(bounds[5], pos.z);
        });

        // Checking x is enough, because all six slots are updated together for every counted bone.
        if (bounds[0] > bounds[3]) {
            return; // sem osso rastreável visível neste frame: mantém a memória existente
        }

        // Example: bones spanning x 0 to 1 give a box from -0.3 to 1.3 on that axis.
        AABB box = new AABB(bounds[0], bounds[1], bounds[2], bounds[3], bounds[4], bounds[5]).inflate(MARGIN);
        // Nunca abaixo da hitbox em nenhum eixo.
        SEEN.put(familiar, new Seen(atLeastHitboxSize(box, familiar.getBoundingBox()), familiar.level().getGameTime()));
    }

    /** Centro da caixa medida, tamanho nunca abaixo da hitbox em nenhum eixo. */
    private static AABB atLeastHitboxSize(AABB box, AABB hitbox) {
        // Keeps the measured center and only widens undersized axes. Example: a measured height of
        // 0.4 with a hitbox height of 1.0 gives 1.0, centered where the bones were.
        Vec3 center = box.getCenter();
        return AABB.ofSize(center,
                Math.max(box.getXsize(), hitbox.getXsize()),
                Math.max(box.getYsize(), hitbox.getYsize()),
                Math.max(box.getZsize(), hitbox.getZsize()));
    }

    /**
     * Só com a câmera ativa, e só para familiares que são a entidade viva do nível atual do cliente.
     */
    private static boolean shouldTrack(AbstractSpellCastingPet familiar) {
        Minecraft mc = Minecraft.getInstance();
        // The getEntity identity check excludes familiars built but never added to the level, such
        // as photo displays.
        return mc.player != null && mc.level != null
                && familiar.level() == mc.level
                && mc.level.getEntity(familiar.getId()) == familiar
                && CameraClientEvents.isCameraActive(mc.player);
    }
}
