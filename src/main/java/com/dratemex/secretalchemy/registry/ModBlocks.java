/*
 * Declares the alchemy cauldron and potion dispenser blocks in a deferred register under the
 * secretalchemy namespace, each built from a chain of BlockBehaviour.Properties calls. register
 * attaches the register to an event bus so the blocks are created during Forge registration.
 */
package com.dratemex.secretalchemy.registry;

import com.dratemex.secretalchemy.block.custom.AlchemyCauldronBlock;
import com.dratemex.secretalchemy.block.custom.PotionDispenserBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "secretalchemy");

    /**
     * The supplier defers construction, so the properties chain and the block instance are made
     * only when Forge runs block registration. ModBlockEntities can then read this entry with
     * get() inside its own supplier.
     */
    public static final RegistryObject<Block> ALCHEMY_CAULDRON = BLOCKS.register("alchemy_cauldron",
            () -> new AlchemyCauldronBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60978_(3.5f)
                    .m_60999_()
                    .m_60955_()
                    .m_60918_(SoundType.f_56743_)));
    /**
     * Uses the same five property calls after m_284310_ as ALCHEMY_CAULDRON, with the last two in
     * the other order.
     */
    public static final RegistryObject<Block> POTION_DISPENSER = BLOCKS.register("potion_dispenser",
            () -> new PotionDispenserBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60978_(3.5f)
                    .m_60999_()
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()));

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
