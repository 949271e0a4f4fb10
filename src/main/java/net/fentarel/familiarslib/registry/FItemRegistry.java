/*
 * Registers the mod's four items on one deferred item register: the egg, the camera, the photo and
 * the block item for the shrinking station.
 */
package net.fentarel.familiarslib.registry;

import net.fentarel.familiarslib.FamiliarsLib;
import net.fentarel.familiarslib.item.FamiliarEggItem;
import net.fentarel.familiarslib.item.camera.FamiliarCameraItem;
import net.fentarel.familiarslib.item.camera.FamiliarPhotoItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class FItemRegistry {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(FamiliarsLib.MOD_ID);

    public static final DeferredItem<FamiliarEggItem> FAMILIAR_EGG = ITEMS.register("familiar_egg", FamiliarEggItem::new);
    public static final DeferredItem<FamiliarCameraItem> FAMILIAR_CAMERA =
            ITEMS.register("familiar_camera", FamiliarCameraItem::new);
    public static final DeferredItem<FamiliarPhotoItem> FAMILIAR_PHOTO =
            ITEMS.register("familiar_photo", FamiliarPhotoItem::new);
    /**
     * The supplier reads the block holder only when items are registered, which happens after
     * blocks, so FBlockRegistry.SHRINKING_STATION is already bound; reading it at class load would
     * fail.
     */
    public static final DeferredItem<BlockItem> SHRINKING_STATION = ITEMS.register("shrinking_station",
            () -> new BlockItem(FBlockRegistry.SHRINKING_STATION.get(), new Item.Properties()));

    private FItemRegistry() {}
}
