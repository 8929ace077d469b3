/*
 * Block side of the cauldron. m_142194_ makes a fresh AlchemyCauldronBlockEntity for each
 * position, and m_142354_ hands the level AlchemyCauldronBlockEntity::tick. m_6227_ passes that
 * same block entity to NetworkHooks.openScreen as the menu provider, so one block entity both
 * brews and supplies the menu.
 */
package com.dratemex.secretalchemy.block.custom;

import com.dratemex.secretalchemy.blockentity.AlchemyCauldronBlockEntity;
import com.dratemex.secretalchemy.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * Holds an AlchemyCauldronBlockEntity, ticks it on the server and opens its menu on use. The
 * block position is written to the menu buffer for the client menu constructor.
 */
public class AlchemyCauldronBlock extends BaseEntityBlock {
    public AlchemyCauldronBlock(Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock's own render shape is INVISIBLE, so without this override the block's
        // model would not be drawn.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AlchemyCauldronBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // When level.f_46443_ is true, no ticker is returned. Otherwise m_152132_ gives the tick
        // method only when type is the registered cauldron type, and null for any other type.
        return level.f_46443_ ? null
                : m_152132_(type, ModBlockEntities.ALCHEMY_CAULDRON.get(), AlchemyCauldronBlockEntity::tick);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // A menu opens only if all three checks pass: the flag is false, the player is a
        // ServerPlayer, and the block entity at pos is a cauldron. A missing block entity is
        // skipped without error.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer
                && level.m_7702_(pos) instanceof AlchemyCauldronBlockEntity cauldron) {
            NetworkHooks.openScreen(serverPlayer, cauldron, pos);
        }
        // The result depends only on level.f_46443_, not on whether a menu opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
