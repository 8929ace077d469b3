/*
 * Stores up to five splash potions, one per slot, and fires them straight up as thrown potions
 * that burst in mid-air or where they hit. insertPotion puts a one-item copy into the first empty
 * slot. launchNextPotion, on the server only, takes one from the first filled slot and spawns a
 * ThrownPotion subclass without gravity. When that potion bursts, burstPotion passes the mod's own
 * splash items to their kind's applySplash and handles the accepted vanilla items with
 * applyVanillaSplash. The Container methods expose the same list, which is written to and read
 * from NBT on save and load.
 */
package com.dratemex.secretalchemy.blockentity;

import com.dratemex.secretalchemy.item.SecretInstantSplashPotionItem;
import com.dratemex.secretalchemy.item.SecretSplashPotionItem;
import com.dratemex.secretalchemy.registry.ModBlockEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SplashPotionItem;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class PotionDispenserBlockEntity extends BlockEntity implements Container {
    public static final int SLOT_COUNT = 5;

    private static final double LAUNCH_SPEED = 0.9D;
    private static final int BURST_TICKS = 12;
    private static final double VANILLA_SPLASH_RADIUS = 4.0D;

    /**
     * Fixed list of SLOT_COUNT stacks with empty stacks standing for free slots; the launch,
     * insert and Container methods all share it.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);

    public PotionDispenserBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.POTION_DISPENSER.get(), pos, state);
    }

    /**
     * Empty stacks are refused first, so an empty stack never reaches a slot through insertPotion.
     */
    public boolean accepts(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        return stack.m_150930_(Items.f_42736_)
            || stack.m_41720_() instanceof SplashPotionItem
            || stack.m_41720_() instanceof SecretSplashPotionItem
            || stack.m_41720_() instanceof SecretInstantSplashPotionItem;
    }

    public boolean insertPotion(ItemStack stack, @Nullable Player player) {
        if (!accepts(stack)) {
            return false;
        }

        for (int i = 0; i < SLOT_COUNT; i++) {
            if (items.get(i).m_41619_()) {
                // Only one item goes into the slot, whatever the size of the player's stack.
                ItemStack copy = stack.m_41777_();
                copy.m_41764_(1);
                items.set(i, copy);
                // Creative players and calls with no player keep their stack; everyone else loses
                // one item.
                if (player != null && !player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
                m_6596_();
                return true;
            }
        }

        // Reached when all five slots are full.
        return false;
    }

    public boolean launchNextPotion(Level level, BlockPos pos, @Nullable Player player) {
        // On the client nothing is taken or spawned, so the slot change and the entity exist only
        // on the server.
        if (level.f_46443_) {
            return false;
        }

        int slot = firstFilledSlot();
        if (slot < 0) {
            return false;
        }

        ItemStack stack = items.get(slot);
        ItemStack launchStack = stack.m_41777_();
        launchStack.m_41764_(1);

        // The stack is shrunk before launch, so a potion that never bursts is still used up.
        stack.m_41774_(1);
        if (stack.m_41619_()) {
            items.set(slot, ItemStack.f_41583_);
        }
        m_6596_();

        // Start point is the centre of pos raised by 1.05, so the potion spawns above the block.
        Vec3 start = Vec3.m_82512_(pos).m_82520_(0.0D, 1.05D, 0.0D);

        // Rises without gravity and bursts in mid-air after BURST_TICKS ticks
        ThrownPotion potion = new ThrownPotion(EntityType.f_20486_, level) {
            @Override
            public void m_8119_() {
                super.m_8119_();
                // This is checked after each base update. With a speed of 0.9 per tick and gravity
                // off, the potion is at most about 0.9 × 12 = 10.8 blocks up when it bursts. It is
                // removed right away so the burst runs only once, and a potion already removed by a
                // hit does not burst again.
                if (!m_9236_().f_46443_ && this.f_19797_ >= BURST_TICKS && !m_213877_()) {
                    burstPotion(m_9236_(), m_20182_(), m_7846_(), player);
                    m_146870_();
                }
            }

            @Override
            protected void m_6532_(HitResult hitResult) {
                if (!m_9236_().f_46443_) {
                    // A hit bursts at the hit location, not at the potion's current position.
                    burstPotion(m_9236_(), hitResult.m_82450_(), m_7846_(), player);
                }
                // Removed on both sides, so a hit ends the flight even where the burst is not run.
                m_146870_();
            }
        };

        // The player may be null, and the vanilla splash then excludes no entity.
        potion.m_5602_(player);
        potion.m_37446_(launchStack);
        potion.m_7678_(start.f_82479_, start.f_82480_, start.f_82481_, 0.0F, 0.0F);
        // Motion is purely vertical at LAUNCH_SPEED per tick, and no gravity slows it.
        potion.m_20334_(0.0D, LAUNCH_SPEED, 0.0D);
        potion.m_20242_(true);
        level.m_7967_(potion);
        return true;
    }

    /**
     * Returns -1 when every slot is empty; launchNextPotion treats that as nothing to fire.
     */
    private int firstFilledSlot() {
        for (int i = 0; i < SLOT_COUNT; i++) {
            if (!items.get(i).m_41619_()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shared by the mid-air burst and the impact path, so both give the same effects, particles
     * and sound.
     */
    private static void burstPotion(Level level, Vec3 impactPos, ItemStack stack, @Nullable Player owner) {
        if (stack.m_41619_()) {
            return;
        }

        if (stack.m_41720_() instanceof SecretSplashPotionItem splashPotion) {
            splashPotion.getKind().applySplash(level, impactPos, owner, splashPotion.getRadius());
        } else if (stack.m_41720_() instanceof SecretInstantSplashPotionItem instantSplashPotion) {
            instantSplashPotion.getKind().applySplash(level, impactPos, owner, instantSplashPotion.getRadius());
        } else if (stack.m_150930_(Items.f_42736_) || stack.m_41720_() instanceof SplashPotionItem) {
            applyVanillaSplash(level, impactPos, stack, owner);
        }

        // The level event gets the potion colour from the stack, and the sound goes to all nearby
        // players because no player is excluded.
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_46796_(2002, BlockPos.m_274446_(impactPos), PotionUtils.m_43575_(stack));
            serverLevel.m_5594_(null, BlockPos.m_274446_(impactPos), SoundEvents.f_12436_, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    /**
     * Gives the stack's effects to living entities near the impact, weaker the further away they
     * are; the owner is always left out.
     */
    private static void applyVanillaSplash(Level level, Vec3 impactPos, ItemStack stack, @Nullable Player owner) {
        List<MobEffectInstance> effects = PotionUtils.m_43547_(stack);
        if (effects.isEmpty()) {
            return;
        }

        double radius = VANILLA_SPLASH_RADIUS;
        // The query box is a cube, so entities in its corners beyond the radius are dropped by the
        // distance check below.
        AABB box = new AABB(
            impactPos.f_82479_ - radius, impactPos.f_82480_ - radius, impactPos.f_82481_ - radius,
            impactPos.f_82479_ + radius, impactPos.f_82480_ + radius, impactPos.f_82481_ + radius
        );
        for (LivingEntity target : level.m_6443_(LivingEntity.class, box, livingEntity -> livingEntity != owner)) {
            double distanceSqr = target.m_20182_().m_82557_(impactPos);
            if (distanceSqr > radius * radius) {
                continue;
            }

            double distance = Math.sqrt(distanceSqr);
            // Linear falloff, for example a target 2 blocks away gets scale 1 - 2/4 = 0.5, and one
            // exactly 4 away gets 0 and is skipped.
            double scale = 1.0D - distance / radius;
            if (scale <= 0.0D) {
                continue;
            }

            for (MobEffectInstance effect : effects) {
                // Instant effects are applied once, with the scale as their strength, instead of
                // getting a duration.
                if (effect.m_19544_().m_8093_()) {
                    effect.m_19544_().m_19461_(owner, owner, target, effect.m_19564_(), scale);
                    continue;
                }
                // Durations are scaled and rounded down, so a 200-tick effect at scale 0.5 lasts
                // 100 ticks; any result of 0 is dropped.
                int duration = (int) Math.floor(effect.m_19557_() * scale);
                if (duration <= 0) {
                    continue;
                }
                target.m_7292_(new MobEffectInstance(
                    effect.m_19544_(),
                    duration,
                    effect.m_19564_(),
                    effect.m_19571_(),
                    effect.m_19572_(),
                    effect.m_19575_()
                ));
            }
        }
    }

    @Override
    public int m_6643_() {
        return SLOT_COUNT;
    }

    @Override
    public boolean m_7983_() {
        for (ItemStack stack : items) {
            if (!stack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int index) {
        return items.get(index);
    }

    @Override
    public ItemStack m_7407_(int index, int count) {
        ItemStack stack = items.get(index);
        if (stack.m_41619_()) {
            return ItemStack.f_41583_;
        }
        // Asking for at least the whole stack empties the slot and hands back that same stack
        // object.
        if (stack.m_41613_() <= count) {
            items.set(index, ItemStack.f_41583_);
            m_6596_();
            return stack;
        }

        ItemStack split = stack.m_41620_(count);
        if (stack.m_41619_()) {
            items.set(index, ItemStack.f_41583_);
        }
        m_6596_();
        return split;
    }

    @Override
    public ItemStack m_8016_(int index) {
        ItemStack stack = items.get(index);
        if (stack.m_41619_()) {
            return ItemStack.f_41583_;
        }
        items.set(index, ItemStack.f_41583_);
        // Unlike the other removers, this one does not mark the block entity as changed.
        return stack;
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
        // Anything put in through the Container is cut to one item, the same as insertPotion does.
        if (stack.m_41613_() > 1) {
            stack.m_41764_(1);
        }
        items.set(index, stack);
        m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) {
        if (f_58857_ == null) {
            return false;
        }

        double x = f_58858_.m_123341_() + 0.5D;
        double y = f_58858_.m_123342_() + 0.5D;
        double z = f_58858_.m_123343_() + 0.5D;

        // A player counts as in range within 8 blocks of the block centre, because 64 is 8
        // squared, and only while the block entity has not been removed.
        return !m_58901_() && player.m_20275_(x, y, z) <= 64.0D;
    }

    @Override
    public void m_6211_() {
        for (int i = 0; i < items.size(); i++) {
            items.set(i, ItemStack.f_41583_);
        }
        m_6596_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Slot contents are stored and loaded with ContainerHelper, so the five slots survive a
        // world reload.
        ContainerHelper.m_18973_(tag, items);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag, items);
    }
}
