/*
 * Declares the block entity types for the alchemy cauldron and the potion dispenser in a deferred
 * register under the secretalchemy namespace. register attaches that register to an event bus so
 * Forge creates the types during registration.
 */
package com.dratemex.secretalchemy.registry;

import com.dratemex.secretalchemy.blockentity.AlchemyCauldronBlockEntity;
import com.dratemex.secretalchemy.blockentity.PotionDispenserBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "secretalchemy");

    /**
     * The block is read with get() inside the supplier, so it is looked up only when the deferred
     * register runs the supplier, once blocks exist. Calling get() at class load would fail
     * because the RegistryObject is not yet filled. POTION_DISPENSER below relies on the same
     * deferral.
     */
    public static final RegistryObject<BlockEntityType<AlchemyCauldronBlockEntity>> ALCHEMY_CAULDRON =
            BLOCK_ENTITY_TYPES.register("alchemy_cauldron", () -> BlockEntityType.Builder
                    .m_155273_(AlchemyCauldronBlockEntity::new, ModBlocks.ALCHEMY_CAULDRON.get())
                    .m_58966_(null));

    public static final RegistryObject<BlockEntityType<PotionDispenserBlockEntity>> POTION_DISPENSER =
            BLOCK_ENTITY_TYPES.register("potion_dispenser", () -> BlockEntityType.Builder
                    .m_155273_(PotionDispenserBlockEntity::new, ModBlocks.POTION_DISPENSER.get())
                    .m_58966_(null));

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITY_TYPES.register(eventBus);
    }
}
