// Stand-in for GeckoLib (not served here).
package software.bernie.geckolib.animation;

import org.jetbrains.annotations.Nullable;
import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final AnimationStateHandler<T> handler;
    private State state = State.STOPPED;
    private AnimationProcessor.QueuedAnimation current;

    /**
     * transitionTicks is ignored, so animations switch at once, whereas GeckoLib blends over that
     * many ticks.
     */
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public String getName() { return name; }

    public State getAnimationState() { return state; }

    public @Nullable AnimationProcessor.QueuedAnimation getCurrentAnimation() { return current; }

    public void setAnimation(@Nullable RawAnimation animation) {
        // Only the first stage is kept, unlike GeckoLib, which plays stages in sequence.
        RawAnimation.Stage first = animation == null || animation.getAnimationStages().isEmpty() ? null
                : animation.getAnimationStages().get(0);
        current = first == null ? null
                : new AnimationProcessor.QueuedAnimation(new Animation(first.animationName()));
    }

    public void process(AnimationState<T> animationState) {
        PlayState play = handler.handle(animationState.withController(this));
        state = play == PlayState.CONTINUE && current != null ? State.RUNNING : State.STOPPED;
    }

    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    public enum State { RUNNING, STOPPED }
}
