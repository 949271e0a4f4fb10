package net.fentarel.familiarslib.client.photo;

import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexSorting;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fentarel.familiarslib.FamiliarsLib;
import net.fentarel.familiarslib.client.BoneTracking;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.item.camera.FamiliarPhoto;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderFrameEvent;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.joml.Vector3d;
import org.slf4j.Logger;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

/**
 * Renders familiars for {@link FamiliarPhoto}s into CROPPED textures: the
 * familiar is drawn through an ORTHOGRAPHIC camera into a private framebuffer,
 * its bounding box is detected in pixels (off the alpha channel of the
 * isolated render), and the image is cropped to it, with the projected size in
 * world blocks recorded.
 * <p>
 * Captures run incrementally on the render thread (a few per frame) and get
 * cached per photo. Render state is restored even if a capture fails.
 */
@EventBusSubscriber(modid = "familiarslib", value = Dist.CLIENT)
public final class PhotoTextures {
    private static final Logger LOGGER = LogUtils.getLogger();

    private static final int CAPTURE_SIZE = 256;
    /** Yaw in degrees the familiar is turned by for every shot. */
    public static final float VIEW_ANGLE = 25f;
    /** Alpha above anti-aliasing fringes, so edges detect crisply. */
    private static final int ALPHA_THRESHOLD = 16;
    /** Pixels of breathing room around the detected subject, per side. */
    private static final int PADDING = 2;
    /** Captures per render frame — several renders each, so budgeted low. */
    private static final int CAPTURES_PER_FRAME = 2;
    /** Captured photos kept resident; the oldest is evicted (and released). */
    private static final int CACHE_SIZE = 64;
    /**
     * Extra world-units of room the ortho camera looks beyond a familiar's
     * hitbox-based extent (the detector catches any leftovers).
     */
    private static final float LOCATE_MARGIN = 1.5f;
    /** Locate-renders per capture — each doubles the view when the subject clips. */
    private static final int LOCATE_ATTEMPTS = 3;

    /**
     * The captured thumbnail (empty when no familiar could be photographed).
     */
    public record PhotoTexture(@Nullable ResourceLocation id, int width, int height,
            float drawnWidth, float drawnHeight, float drawnBottom,
            float centerX, float centerZ) {
        static final PhotoTexture EMPTY = new PhotoTexture(null, 0, 0, 0f, 0f, 0f, 0f, 0f);

        public boolean isEmpty() {
            return id == null;
        }

        @Nullable
        public ResourceLocation id() {
            return id;
        }
    }

    /**
     * Access-ordered, so every lookup in get() refreshes an entry and eviction drops the least
     * recently shown photo. Its texture is released before removal so the GPU copy does not
     * outlive its entry.
     */
    private static final Map<FamiliarPhoto, PhotoTexture> TEXTURES =
            new LinkedHashMap<FamiliarPhoto, PhotoTexture>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<FamiliarPhoto, PhotoTexture> eldest) {
                    if (size() > CACHE_SIZE) {
                        release(eldest.getValue());
                        return true;
                    }
                    return false;
                }
            };
    /**
     * Insertion-ordered set: a photo asked for every frame while pending is queued once, and
     * captures run in request order.
     */
    private static final Set<FamiliarPhoto> PENDING = new LinkedHashSet<>();
    /**
     * One buffer shared by every shot. It is only touched from the render-frame handler.
     */
    private static final ByteBufferBuilder BUFFER = new ByteBufferBuilder(1 << 20);
    private static int nextId = 0;

    private PhotoTextures() {
    }

    /**
     * The cropped thumbnail, captured on demand. Returns {@code null} while
     * pending — callers draw nothing for that frame.
     */
    @Nullable
    public static PhotoTexture get(FamiliarPhoto photo) {
        PhotoTexture texture = TEXTURES.get(photo);
        if (texture == null) {
            // Repeated calls while pending add nothing new, because PENDING is a set.
            PENDING.add(photo);
        }
        return texture;
    }

    @SubscribeEvent
    public static void onRenderFrame(RenderFrameEvent.Pre event) {
        if (PENDING.isEmpty()) {
            return;
        }
        if (Minecraft.getInstance().level == null) {
            // Dropped requests come back on the next get() once a level exists.
            PENDING.clear();
            return;
        }
        Iterator<FamiliarPhoto> iterator = PENDING.iterator();
        for (int i = 0; i < CAPTURES_PER_FRAME && iterator.hasNext(); i++) {
            FamiliarPhoto photo = iterator.next();
            iterator.remove();
            if (!TEXTURES.containsKey(photo)) {
                // EMPTY results are cached too, so a failed photo is not retried until it is
                // evicted.
                TEXTURES.put(photo, capture(photo));
            }
        }
    }

    /**
     * Never throws. Any failure is logged and yields EMPTY.
     */
    private static PhotoTexture capture(FamiliarPhoto photo) {
        AbstractSpellCastingPet familiar = PhotoDisplays.displayFor(photo);
        if (familiar == null) {
            return PhotoTexture.EMPTY;
        }
        EntityDimensions dims = familiar.getType().getDimensions();
        try {
            // The first shot is centred on the hitbox middle.
            float centerY = dims.height() / 2f;
            // Start snug to the authored hitbox, then DOUBLE until the whole
            // silhouette fits — animations can stretch the mesh past the hitbox.
            float halfView = Math.max(dims.width(), dims.height()) * 1.25f + LOCATE_MARGIN;
            // Pass 1 — locate: where the subject is. Grown (and re-taken)
            // until it no longer clips at the frame edge, or the last attempt.
            float[] view = null;
            // Worked sizes: a 0.6 x 1.8 hitbox starts at 1.8 * 1.25 + 1.5 = 3.75 and tries 3.75,
            // 7.5 and 15.
            for (int i = 0; i < LOCATE_ATTEMPTS && view == null; i++) {
                NativeImage locate = renderShot(familiar, VIEW_ANGLE, 0f, centerY, halfView);
                int[] located = drawnBounds(locate);
                locate.close();
                boolean lastTry = i == LOCATE_ATTEMPTS - 1;
                // Reads as null || (touchesEdge && !lastTry). On the last attempt a clipped
                // silhouette is accepted, but an empty one still leaves view null.
                if (located == null || touchesEdge(located) && !lastTry) {
                    halfView *= 2f;
                } else {
                    view = toViewSpace(located, 0f, centerY, halfView);
                }
            }
            if (view == null) {
                return PhotoTexture.EMPTY;
            }
            // The shot frames the DETECTED silhouette, not the hitbox — so the
            // subject fills the slot instead of floating in empty space.
            float snug = 4f * halfView / CAPTURE_SIZE;
            float cx = (view[0] + view[2]) / 2f;
            float cy = (view[1] + view[3]) / 2f;
            // The frame stays square and is sized by the larger span, so the narrower axis keeps
            // extra room.
            float half = Math.max(view[2] - view[0], view[3] - view[1]) / 2f + snug;
            // Pass 2 — the final photograph: track every bone during the shot
            // to find the posed centre, then restore the bones.
            BakedGeoModel baked = BoneTracking.bakedModelOf(familiar);
            // Tracking is switched on only for this shot. The finally below restores the bones
            // even if rendering throws.
            List<GeoBone> cards = baked == null ? List.of() : BoneTracking.enable(baked);
            NativeImage shot;
            float[] pivot;
            try {
                shot = renderShot(familiar, VIEW_ANGLE, cx, cy, half);
                // Must run after renderShot, since it reads the positions tracked during that
                // shot.
                pivot = posedCenter(baked);
            } finally {
                BoneTracking.restore(cards);
            }
            int[] bounds = drawnBounds(shot);
            if (bounds == null) {
                shot.close();
                return PhotoTexture.EMPTY;
            }
            // World units per pixel. For example, half = 2 gives 4 / 256 = 0.015625.
            float uPerPx = 2f * half / CAPTURE_SIZE;
            // The +1 counts the inclusive max pixel. These sizes exclude the crop padding, unlike
            // width/height.
            float drawnWidth = (bounds[2] - bounds[0] + 1) * uPerPx;
            float drawnHeight = (bounds[3] - bounds[1] + 1) * uPerPx;
            float drawnBottom = toViewSpace(bounds, cx, cy, half)[1];
            NativeImage cropped = crop(shot, bounds);
            shot.close();
            // Ids only grow, so a released texture's id is never reused.
            ResourceLocation id = FamiliarsLib.id("dynamic/familiar_photo_" + nextId++);
            Minecraft.getInstance().getTextureManager().register(id, new DynamicTexture(cropped));
            return new PhotoTexture(id, cropped.getWidth(), cropped.getHeight(),
                    drawnWidth, drawnHeight, drawnBottom, pivot[0], pivot[1]);
        } catch (Exception e) {
            LOGGER.error("Could not capture the photo of {}", photo.entityType(), e);
            return PhotoTexture.EMPTY;
        }
    }

    /** The horizontal footprint centre of the posed model's tracked bones. */
    private static float[] posedCenter(@Nullable BakedGeoModel model) {
        if (model == null) {
            return new float[]{0f, 0f};
        }
        // Inverted sentinels: after the walk, min > max means no bone was counted.
        double[] b = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        BoneTracking.forEachBone(model, bone -> {
            if (bone.isHidden() || !bone.isTrackingMatrices()) {
                return;
            }
            Vector3d p = bone.getLocalPosition();
            if (!Double.isFinite(p.x) || !Double.isFinite(p.z)) {
                return;
            }
            b[0] = Math.min(b[0], p.x);
            b[1] = Math.min(b[1], p.z);
            b[2] = Math.max(b[2], p.x);
            b[3] = Math.max(b[3], p.z);
        });
        if (b[0] > b[2]) {
            return new float[]{0f, 0f};
        }
        return new float[]{(float) ((b[0] + b[2]) / 2), (float) ((b[1] + b[3]) / 2)};
    }

    private static boolean touchesEdge(int[] b) {
        // Any drawn pixel on the border row or column means the silhouette may continue outside
        // the frame.
        return b[0] == 0 || b[1] == 0 || b[2] == CAPTURE_SIZE - 1 || b[3] == CAPTURE_SIZE - 1;
    }

    /**
     * Drawn pixel bounds → view-space corners
     * {@code {left, bottom, right, top}} for a shot centred at {@code (cx, cy)}.
     */
    private static float[] toViewSpace(int[] b, float cx, float cy, float halfView) {
        float uPerPx = 2f * halfView / CAPTURE_SIZE;
        // Image rows run top-down after the flip, so v counts down from the top edge. With cx 0,
        // cy 0.9 and halfView 3.75, u0 = -3.75 and v0 = 4.65.
        float u0 = cx - halfView, v0 = cy + halfView;
        return new float[]{
                u0 + b[0] * uPerPx,
                v0 - (b[3] + 1) * uPerPx,
                u0 + (b[2] + 1) * uPerPx,
                v0 - b[1] * uPerPx
        };
    }

    /**
     * One isolated shot of the familiar turned by {@code viewYaw}. The familiar
     * is drawn at the ORIGIN into a private framebuffer through an orthographic
     * projection centred on {@code (centerX, centerY)}. Returns a NativeImage
     * the caller must close.
     */
    private static NativeImage renderShot(AbstractSpellCastingPet familiar, float viewYaw,
                                          float centerX, float centerY, float halfExtent) {
        Minecraft minecraft = Minecraft.getInstance();
        // A fresh target with depth for each shot. The finally destroys it.
        TextureTarget target = new TextureTarget(CAPTURE_SIZE, CAPTURE_SIZE, true, Minecraft.ON_OSX);
        Matrix4fStack modelView = RenderSystem.getModelViewStack();
        boolean pushed = false;
        try {
            // Flushes draws already queued for the main target before output is redirected here.
            minecraft.renderBuffers().bufferSource().endBatch();
            target.setClearColor(0f, 0f, 0f, 0f);
            target.clear(Minecraft.ON_OSX);
            target.bindWrite(true);
            RenderSystem.backupProjectionMatrix();
            Matrix4f ortho = new Matrix4f().setOrtho(centerX - halfExtent, centerX + halfExtent,
                    centerY - halfExtent, centerY + halfExtent, -100f, 100f);
            RenderSystem.setProjectionMatrix(ortho, VertexSorting.ORTHOGRAPHIC_Z);
            modelView.pushMatrix();
            pushed = true;
            modelView.identity();
            RenderSystem.applyModelViewMatrix();
            Lighting.setupForEntityInInventory();
            FogRenderer.setupNoFog();
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

            PoseStack pose = new PoseStack();
            // Spins the familiar within the ortho frame.
            pose.mulPose(Axis.YP.rotationDegrees(viewYaw));
            MultiBufferSource.BufferSource buffers = MultiBufferSource.immediate(BUFFER);
            PhotoDisplays.render(familiar, 0f, pose, buffers, LightTexture.FULL_BRIGHT);
            buffers.endBatch();
            // Anything the familiar's render queued on the shared main buffers is flushed while
            // this target is still bound.
            minecraft.renderBuffers().bufferSource().endBatch();

            NativeImage image = new NativeImage(CAPTURE_SIZE, CAPTURE_SIZE, false);
            RenderSystem.bindTexture(target.getColorTextureId());
            image.downloadTexture(0, false);
            // Flipped so row 0 is the top, which drawnBounds, touchesEdge and toViewSpace all
            // assume.
            image.flipY(); // GL rows run bottom-up
            return image;
        } finally {
            // The matrices are popped only when the push happened. The main target is rebound
            // either way so the rest of the frame draws normally.
            if (pushed) {
                modelView.popMatrix();
                RenderSystem.applyModelViewMatrix();
                RenderSystem.restoreProjectionMatrix();
            }
            target.destroyBuffers();
            minecraft.getMainRenderTarget().bindWrite(true);
        }
    }

    /** The alpha-drawn bounding box {@code {minX, minY, maxX, maxY}}, or null when empty. */
    @Nullable
    private static int[] drawnBounds(NativeImage image) {
        // maxX stays -1 only when no pixel passes the threshold.
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = -1, maxY = -1;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // Alpha is the top byte of the packed pixel.
                int alpha = (image.getPixelRGBA(x, y) >>> 24) & 0xFF;
                if (alpha > ALPHA_THRESHOLD) {
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        return maxX < 0 ? null : new int[]{minX, minY, maxX, maxY};
    }

    private static NativeImage crop(NativeImage source, int[] bounds) {
        // Padding is clamped to the image. With bounds {100, 50, 150, 200} the crop spans 98..152
        // by 48..202, giving 55 x 155 pixels.
        int x0 = Math.max(0, bounds[0] - PADDING);
        int y0 = Math.max(0, bounds[1] - PADDING);
        int x1 = Math.min(source.getWidth() - 1, bounds[2] + PADDING);
        int y1 = Math.min(source.getHeight() - 1, bounds[3] + PADDING);
        NativeImage out = new NativeImage(x1 - x0 + 1, y1 - y0 + 1, true);
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1; x++) {
                out.setPixelRGBA(x - x0, y - y0, source.getPixelRGBA(x, y));
            }
        }
        return out;
    }

    private static void release(PhotoTexture texture) {
        // EMPTY has no registered texture to release.
        if (texture.id() != null) {
            Minecraft.getInstance().getTextureManager().release(texture.id());
        }
    }
}
