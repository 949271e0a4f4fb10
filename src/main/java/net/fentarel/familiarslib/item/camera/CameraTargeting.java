package net.fentarel.familiarslib.item.camera;

import java.util.function.Function;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * Membership test for "does this familiar belong in a photograph".
 *
 * <p>A familiar qualifies when its box, less its angular radius, falls inside a cone around the
 * player's view and a line of sight to it is clear. When several qualify, the one most nearly centered
 * in the frame wins. Pure logic with no rendering dependencies, so it is safe on a dedicated server.
 */
public final class CameraTargeting {
    /** How far the lens reaches. */
    public static final double RANGE = 48.0;
    /** Largest angle in degrees between the view direction and the subject's edge. */
    public static final float MAX_ANGLE = 15.0f;
    /** The same limit while zoomed. */
    public static final float MAX_ANGLE_ZOOMED = 4.0f;

    /** Furthest the aim may move from the familiar's position, in blocks, on top of its hitbox size. */
    public static final double MAX_AIM_OFFSET = 4.0;

    /** How many degrees beyond the unzoomed cone the server still accepts a shot. */
    private static final float SERVER_TOLERANCE = 12.0f;

    private CameraTargeting() {}

    /**
     * The familiar the lens should lock onto, or {@code null} when nothing qualifies.
     *
     * @param seenBox maps a candidate to the box that counts as "in the frame".
     */
    @Nullable
    public static AbstractSpellCastingPet findTarget(Player player, float partial, boolean zoomed,
                                                     Function<AbstractSpellCastingPet, AABB> seenBox) {
        Level level = player.level();
        Vec3 eye = player.getEyePosition(partial);
        Vec3 look = player.getViewVector(partial);
        float maxAngle = zoomed ? MAX_ANGLE_ZOOMED : MAX_ANGLE;

        AbstractSpellCastingPet best = null;
        double bestScore = Double.MAX_VALUE;

        // The query matches familiars by their own hitbox, but the range test below uses the seen
        // box, which can sit up to MAX_AIM_OFFSET away from the familiar. The search is widened by
        // that much so such familiars are not dropped early.
        for (AbstractSpellCastingPet familiar : level.getEntitiesOfClass(AbstractSpellCastingPet.class,
                new AABB(eye, eye).inflate(RANGE + MAX_AIM_OFFSET), CameraTargeting::canBePhotographed)) {
            AABB box = seenBox.apply(familiar);
            double distance = eye.distanceTo(box.getCenter());
            // Distance is measured to the seen box's centre, not to the familiar's position.
            if (distance > RANGE) continue;

            double angle = angleTo(eye, look, box);
            if (angle > maxAngle || !hasClearView(level, player, eye, box)) continue;

            // The most centered subject wins; the small distance term favours the nearer of two
            // subjects at almost the same angle.
            double score = angle + distance * 0.01;
            if (score < bestScore) {
                bestScore = score;
                best = familiar;
            }
        }
        return best;
    }

    /**
     * The box the camera treats as the familiar's body: a box the size of the hitbox, centered on the
     * familiar's position plus {@code aimOffset}. A non-finite offset falls back to the hitbox center,
     * and the offset is clamped so it cannot steer the lens far off the model.
     */
    public static AABB seenBox(AbstractSpellCastingPet familiar, Vector3f aimOffset) {
        AABB hitbox = familiar.getBoundingBox();
        // Without a usable offset, the seen box falls back onto the hitbox itself.
        Vec3 offset = Float.isFinite(aimOffset.x) && Float.isFinite(aimOffset.y) && Float.isFinite(aimOffset.z)
                ? new Vec3(aimOffset)
                : hitbox.getCenter().subtract(familiar.position());
        // A hitbox 0.6 wide and 1.8 tall gives a limit of 5.8 blocks, and an offset of length 10
        // is scaled down to 5.8 in the same direction. The limit is never below 4, so a zero
        // offset is never normalized.
        double maxOffset = MAX_AIM_OFFSET + Math.max(hitbox.getXsize(), hitbox.getYsize());
        if (offset.length() > maxOffset) offset = offset.normalize().scale(maxOffset);
        return AABB.ofSize(familiar.position().add(offset),
                hitbox.getXsize(), hitbox.getYsize(), hitbox.getZsize());
    }

    /**
     * Whether a shot of {@code familiar} is believable with the given box. Checks level, distance,
     * view direction and a clear line of sight, with a wider cone than the client uses.
     */
    public static boolean isValidShot(Player player, AbstractSpellCastingPet familiar, AABB seenBox) {
        if (!canBePhotographed(familiar) || familiar.level() != player.level()) return false;
        Vec3 eye = player.getEyePosition();
        // The server is looser than findTarget: 52 blocks instead of 48, and 27 degrees instead of
        // 15 (or 4 when zoomed). It also uses the current eye position with no partial tick.
        if (eye.distanceTo(seenBox.getCenter()) > RANGE + MAX_AIM_OFFSET) return false;
        return angleTo(eye, player.getViewVector(1.0f), seenBox) <= MAX_ANGLE + SERVER_TOLERANCE
                && hasClearView(player.level(), player, eye, seenBox);
    }

    /** Whether the familiar can be a subject at all: alive, present and visible. */
    public static boolean canBePhotographed(AbstractSpellCastingPet familiar) {
        return familiar.isAlive() && !familiar.isRemoved() && !familiar.isInvisible();
    }

    /** Angle from the view direction to the box center, less the box's own angular radius. */
    public static double angleTo(Vec3 eye, Vec3 look, AABB box) {
        Vec3 toCenter = box.getCenter().subtract(eye);
        double distance = toCenter.length();
        // An eye at the box's centre has no meaningful direction, and counts as centered.
        if (distance < 1.0E-4) return 0.0;

        // Rounding can push the dot product just outside [-1, 1], where acos would return NaN.
        double cos = Mth.clamp(look.normalize().dot(toCenter) / distance, -1.0, 1.0);
        double angle = Math.toDegrees(Math.acos(cos));
        // Half the larger of the box's width and height, seen from this distance; never below zero.
        double radius = Math.max(box.getXsize(), box.getYsize()) * 0.5;
        // A box 0.6 wide and 1.8 tall at 9 blocks has radius 0.9, so atan2 gives about 5.7
        // degrees. A centre 10 degrees off then counts as about 4.3.
        double angularRadius = Math.toDegrees(Math.atan2(radius, distance));
        return Math.max(0.0, angle - angularRadius);
    }

    /**
     * Clear when a line to the box centre, or to just below its top, hits no visual block. Fluids do
     * not block the view.
     */
    private static boolean hasClearView(Level level, Entity viewer, Vec3 eye, AABB box) {
        Vec3 center = box.getCenter();
        // The second ray, aimed 0.1 below the top, still sees a familiar whose centre is hidden
        // behind a low block.
        return isUnobstructed(level, viewer, eye, center)
                || isUnobstructed(level, viewer, eye, new Vec3(center.x, box.maxY - 0.1, center.z));
    }

    private static boolean isUnobstructed(Level level, Entity viewer, Vec3 from, Vec3 to) {
        return level.clip(new ClipContext(from, to, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, viewer))
                .getType() == HitResult.Type.MISS;
    }
}
