/*
 * Implements a single-stack item that stores up to five splash potions in its own tag data and,
 * when used, opens a menu, loads a potion or fires one. The use handler picks one of three paths.
 * If player.m_6047_() is true it opens PotionDispenserMenu with the current slots. Otherwise it
 * takes one potion from the other hand when that hand holds an accepted potion and a slot is free,
 * or fires the first filled slot when the other hand holds none. Every path reads slots through
 * loadItems and writes them back through saveItems, so the compound under TAG_ROOT is the only
 * state kept between calls. A fired potion is a ThrownPotion whose overridden m_6532_ calls
 * burstPotion, which sends the secret kinds to their own splash and the vanilla ones to
 * applyVanillaSplash.
 */
package com.dratemex.secretalchemy.item;

import com.dratemex.secretalchemy.menu.PotionDispenserMenu;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SplashPotionItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * 药水发射器。
 *
 * <p>蹲下右键打开菜单，最多装填 5 瓶喷溅药水；另一只手持喷溅药水时右键快速装填，
 * 否则右键直接发射已装填的药水（无重力直线飞行）。</p>
 */
public class PotionDispenserItem extends Item {

    /**
     * Key of the compound in the stack's tag that holds the saved slot list; saveItems replaces
     * this compound whole on each write.
     */
    public static final String TAG_ROOT = "PotionDispenser";
    /**
     * Fixed slot count; loadItems always returns a list of exactly this size, padded with empty
     * stacks.
     */
    public static final int SLOT_COUNT = 5;

    /** 药水发射器的发射速度。 */
    private static final double LAUNCH_SPEED = 3.0D;
    /** 原版喷溅药水在发射器中的命中半径（格）。 */
    private static final double VANILLA_SPLASH_RADIUS = 4.0D;

    public PotionDispenserItem(final Properties properties) {
        // The properties get m_41487_(1) here, so every registration of this item has that setting
        // whatever the caller passed.
        super(properties.m_41487_(1));
    }

    /**
     * Chooses between menu, load and fire from the state of both hands. Example: the other hand
     * holds a splash potion but all five slots are full, so canLoad is false, and canFire is false
     * because the other hand does hold a potion; the method returns the m_19098_ result and
     * nothing changes. Slot changes run only when level.f_46443_ is false, while both sides build
     * the same returned holder.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(final Level level, final Player player, final InteractionHand hand) {
        ItemStack dispenserStack = player.m_21120_(hand);
        // The hand not holding the dispenser; it is the source for quick loading.
        final InteractionHand otherHand = hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        final ItemStack otherStack = player.m_21120_(otherHand);

        // 蹲下右键：打开 GUI（不管有没有装过药水）
        if (player.m_6047_()) {
            // Opening a screen needs a ServerPlayer, so only the side with f_46443_ false acts;
            // the other side just returns the same result.
            if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
                openMenu(serverPlayer, hand, dispenserStack);
            }
            return InteractionResultHolder.m_19092_(dispenserStack, level.f_46443_);
        }

        // 双手联动：另一只手有可吸入药水且发射器有空位 → 快速装填
        final boolean otherHandHasPotion = accepts(otherStack);
        // canLoad and canFire can never both be true, because canFire requires that the other hand
        // holds no accepted potion.
        final boolean canLoad = otherHandHasPotion && hasSpace(dispenserStack);
        // 双手联动：另一只手没有可吸入药水且发射器已装药 → 快速发射（不必打开 GUI）
        final boolean canFire = !otherHandHasPotion && hasLoadedPotion(dispenserStack);

        if (!canLoad && !canFire) {
            return InteractionResultHolder.m_19098_(dispenserStack);
        }
        if (!level.f_46443_) {
            if (canLoad) {
                insertPotion(dispenserStack, otherStack, player);
            } else if (canFire) {
                launchNextPotion(level, player, dispenserStack);
            }
        }
        return InteractionResultHolder.m_19092_(dispenserStack, level.f_46443_);
    }

    /**
     * Loads the slots once and hands that same list to the menu factory and to the extra-data
     * writer. The buffer carries the hand, then the slot count, then every stack in slot order, so
     * any reader of this data must read it in that order.
     */
    private void openMenu(final ServerPlayer serverPlayer, final InteractionHand hand, final ItemStack dispenserStack) {
        final NonNullList<ItemStack> items = loadItems(dispenserStack);
        NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
            (id, inventory, player) -> new PotionDispenserMenu(id, inventory, hand, items),
            Component.m_237113_("药水发射器")
        ), buf -> {
            buf.m_130068_(hand);
            buf.m_130130_(items.size());
            for (final ItemStack stack : items) {
                buf.m_130055_(stack);
            }
        });
    }

    /** 检查物品栈是否是药水发射器可吸入的药水物品（原版喷溅药水 / 秘术喷溅药水 / 秘术瞬时喷溅药水）。 */
    public static boolean accepts(final ItemStack stack) {
        // An empty stack is rejected before any item check. Items.f_42736_ is matched by identity
        // and the rest by item class, so subclasses of SplashPotionItem are accepted too.
        if (stack.m_41619_()) {
            return false;
        }
        return stack.m_150930_(Items.f_42736_)
            || stack.m_41720_() instanceof SplashPotionItem
            || stack.m_41720_() instanceof SecretSplashPotionItem
            || stack.m_41720_() instanceof SecretInstantSplashPotionItem;
    }

    /**
     * Rebuilds the slot list from the tag on each call; true when at least one of the five slots
     * is empty.
     */
    public boolean hasSpace(final ItemStack dispenserStack) {
        final NonNullList<ItemStack> items = loadItems(dispenserStack);
        return firstEmptySlot(items) >= 0;
    }

    /**
     * True when any slot holds a non-empty stack; the scan stops at the first one found.
     */
    public boolean hasLoadedPotion(final ItemStack dispenserStack) {
        return firstFilledSlot(loadItems(dispenserStack)) >= 0;
    }

    /**
     * Copies one item from sourceStack into the first empty slot and saves the list. It returns
     * false without changes when the source is not accepted or no slot is free. The source shrinks
     * by one only when a player is given and its m_150110_().f_35937_ is false; otherwise the
     * dispenser gains a potion while the source keeps its count.
     */
    private boolean insertPotion(final ItemStack dispenserStack, final ItemStack sourceStack, @Nullable final Player player) {
        if (!accepts(sourceStack)) {
            return false;
        }
        final NonNullList<ItemStack> items = loadItems(dispenserStack);
        final int slot = firstEmptySlot(items);
        if (slot < 0) {
            return false;
        }
        final ItemStack copy = sourceStack.m_41777_();
        // A source stack of 3 potions still stores a single item, so each slot holds at most one
        // potion.
        copy.m_41764_(1);
        items.set(slot, copy);
        saveItems(dispenserStack, items);
        if (player != null && !player.m_150110_().f_35937_) {
            sourceStack.m_41774_(1);
        }
        return true;
    }

    private boolean launchNextPotion(final Level level, final Player player, final ItemStack dispenserStack) {
        // Guard for direct calls; the use handler reaches this method only when f_46443_ is false.
        if (level.f_46443_) {
            return false;
        }
        final NonNullList<ItemStack> items = loadItems(dispenserStack);
        final int slot = firstFilledSlot(items);
        if (slot < 0) {
            return false;
        }
        final ItemStack stack = items.get(slot);
        // The projectile gets its own one-item copy, taken before the stored stack is shrunk.
        final ItemStack launchStack = stack.m_41777_();
        launchStack.m_41764_(1);

        // 取出一瓶，更新槽位
        if (!player.m_150110_().f_35937_) {
            // When f_35937_ is true the slot is left untouched and nothing is saved, so the same
            // potion fires again on the next use.
            stack.m_41774_(1);
            if (stack.m_41619_()) {
                // Replaces the drained stack with the empty constant so that firstFilledSlot and
                // the tooltip count treat the slot as empty.
                items.set(slot, ItemStack.f_41583_);
            }
            saveItems(dispenserStack, items);
        }

        // 发射投掷药水
        final Vec3 start = player.m_146892_();
        // This anonymous subclass runs burstPotion with the firing player captured from this
        // method; the override does not call the superclass handler.
        final ThrownPotion potion = new ThrownPotion(level, player) {
            @Override
            protected void m_6532_(final HitResult hitResult) {
                if (!this.m_9236_().f_46443_) {
                    // The firing player is the owner. Vanilla splashes skip it, but a secret kind
                    // can still hit it when the impact is within its radius.
                    burstPotion(this.m_9236_(), hitResult.m_82450_(), this.m_7846_(), player);
                }
                // m_146870_ runs on both sides regardless of f_46443_, after any burst.
                this.m_146870_();
            }
        };
        // Gives the projectile the copied stack; the impact handler reads it back through m_7846_
        // and passes it to burstPotion.
        potion.m_37446_(launchStack);
        potion.m_7678_(start.f_82479_, start.f_82480_, start.f_82481_, player.m_146908_(), player.m_146909_());
        // The speed argument is LAUNCH_SPEED cast to float, 3.0F, with 0 for the arguments on
        // either side of it.
        potion.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, (float) LAUNCH_SPEED, 0.0F);
        potion.m_20242_(true);
        level.m_7967_(potion);
        return true;
    }

    /**
     * Applies a landed potion at impactPos. The two secret item classes are checked before the
     * vanilla ones and use their own getRadius; Items.f_42736_ and SplashPotionItem stacks go
     * through applyVanillaSplash. An empty stack returns at once, with no effect, event or sound.
     * Any non-empty stack, matched or not, still plays level event 2002 and the sound when the
     * level is a ServerLevel.
     */
    private static void burstPotion(final Level level, final Vec3 impactPos, final ItemStack stack, @Nullable final Player owner) {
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
        if (level instanceof ServerLevel serverLevel) {
            // Both calls use the block position containing the impact point; the event data is the
            // int from PotionUtils.m_43575_(stack).
            serverLevel.m_46796_(2002, BlockPos.m_274446_(impactPos), PotionUtils.m_43575_(stack));
            serverLevel.m_5594_(null, BlockPos.m_274446_(impactPos),
                SoundEvents.f_12436_, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    /**
     * Applies the stack's effects to living entities within VANILLA_SPLASH_RADIUS of the impact,
     * excluding owner, and weakens them linearly with distance. The AABB is a cube 8 blocks wide,
     * and the squared-distance check trims it to a sphere, so an entity near a corner, about 6.9
     * blocks away, is skipped.
     */
    private static void applyVanillaSplash(final Level level, final Vec3 impactPos, final ItemStack stack, @Nullable final Player owner) {
        final List<MobEffectInstance> effects = PotionUtils.m_43547_(stack);
        // A stack with no effects changes nothing here; burstPotion still plays its event and
        // sound.
        if (effects.isEmpty()) {
            return;
        }
        final double radius = VANILLA_SPLASH_RADIUS;
        final AABB box = new AABB(
            impactPos.f_82479_ - radius, impactPos.f_82480_ - radius, impactPos.f_82481_ - radius,
            impactPos.f_82479_ + radius, impactPos.f_82480_ + radius, impactPos.f_82481_ + radius
        );
        // When owner is null the filter keeps every entity in the box.
        for (final LivingEntity target : level.m_6443_(LivingEntity.class, box, e -> e != owner)) {
            final double distanceSqr = target.m_20182_().m_82557_(impactPos);
            if (distanceSqr > radius * radius) {
                continue;
            }
            // 持续时间随与命中点的距离线性衰减
            final double distance = Math.sqrt(distanceSqr);
            // Example: a distance of 2 with radius 4 gives a scale of 0.5; a distance of exactly 4
            // passes the sphere check but gives a scale of 0 and is skipped here.
            final double scale = 1.0D - distance / radius;
            if (scale <= 0.0D) {
                continue;
            }
            for (final MobEffectInstance effect : effects) {
                // Effects whose m_19544_().m_8093_() is true get a single m_19461_ call with the
                // scale as its last argument, and no effect instance is added.
                if (effect.m_19544_().m_8093_()) {
                    effect.m_19544_().m_19461_(owner, owner, target, effect.m_19564_(), scale);
                    continue;
                }
                // Example: duration 3600 at scale 0.5 gives 1800; duration 1 at scale 0.9 floors
                // to 0 and the effect is dropped.
                final int duration = (int) Math.floor(effect.m_19557_() * scale);
                if (duration <= 0) {
                    continue;
                }
                // The new instance keeps the amplifier and the three flags of the source effect;
                // only the duration is scaled.
                target.m_7292_(new MobEffectInstance(
                    effect.m_19544_(), duration, effect.m_19564_(),
                    effect.m_19571_(), effect.m_19572_(), effect.m_19575_()
                ));
            }
        }
    }

    // ==================== 槽位持久化 ====================

    public static NonNullList<ItemStack> loadItems(final ItemStack dispenserStack) {
        // Starts from five empty stacks, so callers always get exactly SLOT_COUNT entries, even
        // for a dispenser with no tag yet.
        final NonNullList<ItemStack> items = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
        final CompoundTag root = dispenserStack.m_41737_(TAG_ROOT);
        // Without a saved compound the list stays all empty, which reads as free space and nothing
        // loaded.
        if (root != null) {
            ContainerHelper.m_18980_(root, items);
        }
        return items;
    }

    /**
     * Writes the full list into a new compound and stores it under TAG_ROOT with m_41784_,
     * replacing any earlier one. loadItems builds a separate list on each call, so every change to
     * a loaded list must be followed by this save.
     */
    public static void saveItems(final ItemStack dispenserStack, final NonNullList<ItemStack> items) {
        final CompoundTag root = new CompoundTag();
        ContainerHelper.m_18973_(root, items);
        dispenserStack.m_41784_().m_128365_(TAG_ROOT, root);
    }

    /**
     * Index of the lowest empty slot, or -1 when all five hold stacks; with slot 0 filled and slot
     * 1 empty it returns 1.
     */
    private static int firstEmptySlot(final NonNullList<ItemStack> items) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).m_41619_()) return i;
        }
        return -1;
    }

    /**
     * Index of the lowest non-empty slot, or -1; when slot 0 is loaded, firing takes it first.
     */
    private static int firstFilledSlot(final NonNullList<ItemStack> items) {
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).m_41619_()) return i;
        }
        return -1;
    }

    // ==================== 物品外观 ====================

    @Override
    public UseAnim m_6164_(final ItemStack stack) {
        // UseAnim.NONE goes with the 0 from m_8105_; the use handler never calls m_6672_, so this
        // item skips the held-use phase that the drinkable potions go through.
        return UseAnim.NONE;
    }

    @Override
    public int m_8105_(final ItemStack stack) {
        return 0;
    }

    @Override
    public boolean m_5812_(final ItemStack stack) {
        // Returns true for every stack, whatever it holds.
        return true;
    }

    @Override
    public void m_7373_(final ItemStack stack, @Nullable final Level level, final List<Component> tooltip, final TooltipFlag flag) {
        // Counts the non-empty slots; with three loaded, the loaded line gets the arguments 3 and
        // 5.
        int loaded = 0;
        for (final ItemStack stored : loadItems(stack)) {
            if (!stored.m_41619_()) loaded++;
        }
        tooltip.add(Component.m_237110_("tooltip.secretalchemy.potion_launcher.loaded", loaded, SLOT_COUNT)
            .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.secretalchemy.potion_launcher.fire")
            .m_130940_(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.m_237115_("tooltip.secretalchemy.potion_launcher.slot")
            .m_130940_(ChatFormatting.DARK_GRAY));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
