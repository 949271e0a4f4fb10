// Stand-in for GeckoLib (not served here).
package software.bernie.geckolib.event;

import net.neoforged.bus.api.*;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public interface GeoRenderEvent {
    abstract class Entity extends Event implements GeoRenderEvent {
        private final net.minecraft.world.entity.Entity entity;
        private final BakedGeoModel model;

        /**
         * The renderer is not kept, so unlike GeckoLib there is no getRenderer.
         */
        Entity(GeoEntityRenderer<?> renderer, net.minecraft.world.entity.Entity entity, BakedGeoModel model) {
            this.entity = entity;
            this.model = model;
        }

        public net.minecraft.world.entity.Entity getEntity() { return entity; }
        public BakedGeoModel getModel() { return model; }

        public static class Pre extends Entity implements ICancellableEvent {
            public Pre(GeoEntityRenderer<?> r, net.minecraft.world.entity.Entity e, BakedGeoModel m) { super(r, e, m); }
        }

        public static class Post extends Entity {
            public Post(GeoEntityRenderer<?> r, net.minecraft.world.entity.Entity e, BakedGeoModel m) { super(r, e, m); }
        }
    }
}
