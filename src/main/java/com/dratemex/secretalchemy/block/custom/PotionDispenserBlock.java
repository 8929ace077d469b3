/*
 * Routes use of the dispenser block to its PotionDispenserBlockEntity. m_6227_ fetches the block
 * entity at the clicked position, and dispenser.accepts on the held stack chooses between two
 * calls. insertPotion receives the live held stack and the player; launchNextPotion receives the
 * level, the position and the player. Neither runs where level.f_46443_ is true.
 */
package com.dratemex.secretalchemy.block.custom;

import com.dratemex.secretalchemy.blockentity.PotionDispenserBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Holds a PotionDispenserBlockEntity. Used with an accepted potion it stores one; used otherwise
 * it launches the next stored potion.
 */
public class PotionDispenserBlock extends BaseEntityBlock {
    public PotionDispenserBlock(Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new PotionDispenserBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // If pos holds no PotionDispenserBlockEntity, nothing happens, and the method still
        // returns the flag-based result below.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof PotionDispenserBlockEntity dispenser) {
            ItemStack held = player.m_21120_(hand);
            if (dispenser.accepts(held)) {
                dispenser.insertPotion(held, player);
            } else {
                // Any held stack that accepts rejects fires the next potion instead of being
                // refused.
                dispenser.launchNextPotion(level, pos, player);
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
