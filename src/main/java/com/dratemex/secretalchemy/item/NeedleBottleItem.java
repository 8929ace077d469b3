/*
 * Implements a potion-loaded needle weapon with two modes kept in the stack's tag. A potion is
 * loaded or taken out with secondary clicks in an inventory slot and stored as a single-item
 * compound under the Potion key; sneak-use flips between OUTPUT and SUPPORT. In OUTPUT mode each
 * hit applies the stored potion to the target without using it up. In SUPPORT mode,
 * updateSupportState, which this class never calls itself, clears and reapplies one passive bonus
 * on the holder. handleMiddleClick spends the potion once, on the holder or on a looked-at entity,
 * and empties the needle only when something was applied.
 */
package com.dratemex.secretalchemy.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.dratemex.secretalchemy.registry.ModInstantPotions;
import com.dratemex.secretalchemy.registry.ModMysteryItems;
import com.dratemex.secretalchemy.registry.ModSecretPotions;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class NeedleBottleItem extends Item {
    /**
     * Potion and Mode live in the needle stack's own tag. The support logic reads and writes the
     * two cooldown keys in the player's persistent data, while setStoredPotion and
     * clearStoredPotion also touch those keys in the stack tag.
     */
    private static final String TAG_POTION = "Potion";
    private static final String TAG_MODE = "Mode";
    private static final String TAG_HEAL_COOLDOWN = "HealCooldown";
    private static final String TAG_EXPLOSION_COOLDOWN = "ExplosionCooldown";
    /**
     * Number of updateSupportState calls between generic heal or damage pulses; the explosion
     * saturation cooldown reuses the same interval.
     */
    private static final int SUPPORT_HEAL_INTERVAL = 40;
    /**
     * Support effects last two ticks, so they fade almost at once unless updateSupportState keeps
     * reapplying them.
     */
    private static final int SUPPORT_EFFECT_DURATION = 2;
    /**
     * Duration given to each non-instant effect that a hit applies in OUTPUT mode, replacing the
     * potion's own duration.
     */
    private static final int OUTPUT_EFFECT_DURATION = 60;
    /**
     * Fixed UUIDs identify this item's modifiers, so the same modifier can be looked up and
     * removed later; a fresh random UUID per call could not be found again.
     */
    private static final UUID ATTACK_DAMAGE_UUID = UUID.fromString("0f0db8d6-8a4f-4f2a-9f7f-0f0d3f9b3e01");
    private static final UUID ATTACK_SPEED_UUID = UUID.fromString("d8c0dfd4-66a0-46e4-aab6-1f9f8f2a3d44");
    private static final UUID SUPPORT_ARMOR_UUID = UUID.fromString("b5b23cc2-2ce0-4fc5-8f36-8bc7f6161ca1");
    private static final UUID SUPPORT_TOUGHNESS_UUID = UUID.fromString("a7e62d54-7cd2-4a77-9f44-2fb8f0b24a2f");
    private static final UUID SUPPORT_ATTACK_UUID = UUID.fromString("d1a8a771-0f35-4cc4-8a9a-5c8e2b9ac6fe");
    private static final UUID SUPPORT_HEALTH_UUID = UUID.fromString("77c7a65d-0b1f-4f15-b4c0-8b0d74f6b9f2");
    /**
     * Built once in the static block and returned for every main-hand query, so all stacks share
     * one immutable map.
     */
    private static final Multimap<Attribute, AttributeModifier> MAIN_HAND_MODIFIERS;
    /**
     * Reflective handles to private fields of SecretPotionItem and PotionKind; the static block
     * opens them and getSecretPotionEffects reads them.
     */
    private static final Field SECRET_POTION_KIND_FIELD;
    private static final Field POTION_KIND_EFFECT_SUPPLIER_FIELD;
    private static final Field POTION_KIND_AMPLIFIER_FIELD;
    private static final Field POTION_KIND_DURATION_FIELD;
    private static final Field POTION_KIND_SHOW_ICON_FIELD;

    public NeedleBottleItem(Properties properties) {
        super(properties);
    }

    /**
     * For MAINHAND this returns the shared map of +5.0 and -2.4 ADDITION modifiers built in the
     * static block; any other slot gets whatever the superclass returns.
     */
    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) {
            return MAIN_HAND_MODIFIERS;
        }
        return super.m_7167_(slot);
    }

    /**
     * Without m_6047_ the stack is passed back through m_19098_ untouched. With it, the mode flips
     * only where level.f_46443_ is false, and m_19092_ receives that same flag.
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.m_21120_(usedHand);
        if (!player.m_6047_()) {
            return InteractionResultHolder.m_19098_(stack);
        }
        if (!level.f_46443_) {
            toggleMode(stack);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /**
     * In OUTPUT mode with a potion loaded, applyOutputHitEffect handles the hit, and the stored
     * potion stays in place, so every hit reapplies it. The generic path runs only when that
     * helper recognises no category. Durability drops by one unless the attacker is a player whose
     * f_35937_ flag is set; attackers that are not players never wear it. The method always
     * returns true.
     */
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        ItemStack potion = getStoredPotion(stack);
        if (!stack.m_41619_() && getMode(stack) == Mode.OUTPUT && !potion.m_41619_() && !applyOutputHitEffect(potion, target, attacker)) {
            applyPotionEffects(potion, target, OUTPUT_EFFECT_DURATION);
        }
        if (attacker instanceof Player player && !player.m_150110_().f_35937_) {
            stack.m_41622_(1, attacker, entity -> entity.m_21166_(EquipmentSlot.MAINHAND));
        }
        return true;
    }

    /**
     * Handles a secondary click with this needle on the cursor over a slot. If the needle is empty
     * and the slot's stack passes canLoadPotion, a count-1 copy is stored and the slot's stack
     * shrinks by one unless f_35937_ is set. m_6654_ then marks the slot changed. In every other
     * case it returns false, so normal click handling runs.
     */
    @Override
    public boolean m_142207_(ItemStack stack, Slot slot, ClickAction action, Player player) {
        if (action != ClickAction.SECONDARY) {
            return false;
        }
        ItemStack other = slot.m_7993_();
        if (other.m_41619_() || !canLoadPotion(other) || hasStoredPotion(stack)) {
            return false;
        }
        ItemStack loaded = other.m_41777_();
        loaded.m_41764_(1);
        setStoredPotion(stack, loaded);
        if (!player.m_150110_().f_35937_) {
            other.m_41774_(1);
        }
        slot.m_6654_();
        return true;
    }

    /**
     * Handles the reverse case: this needle sits in the slot and other is on the cursor. Returning
     * true claims the click.
     */
    @Override
    public boolean m_142305_(ItemStack stack, ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess carried) {
        if (action != ClickAction.SECONDARY) {
            return false;
        }
        // Secondary click in inventory UI:
        // 1. if no potion is loaded and another item stack contains a valid potion, load a copy and consume one item
        // 2. if a potion is already loaded, extract the potion item itself into the cursor
        // 3. if another non-empty item is already on the cursor, extracting must be rejected
        if (hasStoredPotion(stack)) {
            // Extraction needs an empty cursor because the potion is placed onto it, replacing
            // whatever was there.
            if (!other.m_41619_()) {
                return false;
            }
            ItemStack extracted = getStoredPotion(stack);
            if (extracted.m_41619_()) {
                return false;
            }
            // The potion is cleared before it is handed out, so it exists in only one place.
            clearStoredPotion(stack);
            carried.m_142104_(extracted);
            slot.m_6654_();
            return true;
        }
        // canLoadPotion also rejects an empty cursor, so a plain secondary click on an empty
        // needle falls through to normal handling.
        if (!canLoadPotion(other)) {
            return false;
        }
        ItemStack loaded = other.m_41777_();
        loaded.m_41764_(1);
        setStoredPotion(stack, loaded);
        if (!player.m_150110_().f_35937_) {
            other.m_41774_(1);
        }
        // The cursor is set back to the shrunk stack. With one potion on the cursor, the cursor
        // ends up empty and the potion is stored.
        carried.m_142104_(other);
        slot.m_6654_();
        return true;
    }

    /**
     * True exactly when a potion is stored.
     */
    public boolean m_5812_(ItemStack stack) {
        return hasStoredPotion(stack);
    }

    /**
     * The tooltip shows the empty or loaded line (with the stored item's name), then the mode
     * line, then two fixed hint lines. The mode key uses the enum name lowercased under
     * Locale.ROOT, so it ends in mode.output or mode.support whatever the default locale is.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        ItemStack potion = getStoredPotion(stack);
        if (potion.m_41619_()) {
            tooltip.add(Component.m_237115_("tooltip.secretalchemy.needle_bottle.empty").m_130940_(ChatFormatting.GRAY));
        } else {
            tooltip.add(Component.m_237110_("tooltip.secretalchemy.needle_bottle.loaded",
                    potion.m_41786_()).m_130940_(ChatFormatting.GRAY));
        }
        tooltip.add(Component.m_237115_("tooltip.secretalchemy.needle_bottle.mode." + getMode(stack).name().toLowerCase(Locale.ROOT))
                .m_130940_(ChatFormatting.BLUE));
        tooltip.add(Component.m_237115_("tooltip.secretalchemy.needle_bottle.shift").m_130940_(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.m_237115_("tooltip.secretalchemy.needle_bottle.inventory").m_130940_(ChatFormatting.DARK_GRAY));
        super.m_7373_(stack, level, tooltip, flag);
    }

    /**
     * Server-side pass that recomputes the SUPPORT bonus for the main-hand item. Outside SUPPORT
     * mode, or with nothing loaded, it strips every support modifier and forgets both cooldowns.
     * Otherwise it first clears all four modifiers and then adds at most one, so switching potions
     * never leaves an old bonus behind and repeated calls keep at most one modifier per UUID.
     */
    public static void updateSupportState(Player player) {
        if (player.m_9236_().f_46443_) {
            return;
        }
        ItemStack stack = player.m_21205_();
        if (!(stack.m_41720_() instanceof NeedleBottleItem) || getMode(stack) != Mode.SUPPORT) {
            clearSupportModifiers(player);
            player.getPersistentData().m_128473_(TAG_EXPLOSION_COOLDOWN);
            player.getPersistentData().m_128473_(TAG_HEAL_COOLDOWN);
            return;
        }
        ItemStack potion = getStoredPotion(stack);
        if (potion.m_41619_()) {
            clearSupportModifiers(player);
            player.getPersistentData().m_128473_(TAG_EXPLOSION_COOLDOWN);
            player.getPersistentData().m_128473_(TAG_HEAL_COOLDOWN);
            return;
        }

        clearSupportModifiers(player);
        // The first matching category wins. For example, a shield potion adds +8.0 under
        // SUPPORT_ARMOR_UUID and a mystery potion adds +20.0 under SUPPORT_HEALTH_UUID. The effect
        // branches last only SUPPORT_EFFECT_DURATION and depend on the method being called again.
        if (isShieldPotion(potion)) {
            applyAttributeModifier(player, Attributes.f_22284_, SUPPORT_ARMOR_UUID, "Needle Bottle support armor", 8.0D);
        } else if (isHolyPotion(potion)) {
            applyAttributeModifier(player, Attributes.f_22285_, SUPPORT_TOUGHNESS_UUID, "Needle Bottle support toughness", 4.0D);
        } else if (isResistancePotion(potion)) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, SUPPORT_EFFECT_DURATION, 0, false, false, false));
        } else if (isReturnPotion(potion)) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, SUPPORT_EFFECT_DURATION, 0, false, false, false));
        } else if (isLightningPotion(potion)) {
            applyAttributeModifier(player, Attributes.f_22281_, SUPPORT_ATTACK_UUID, "Needle Bottle support attack", 10.0D);
        } else if (isExplosionPotion(potion)) {
            // This branch keeps its own countdown under TAG_EXPLOSION_COOLDOWN, separate from the
            // heal counter.
            applyExplosionSaturation(player);
        } else if (isGiftPotion(potion)) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19621_, SUPPORT_EFFECT_DURATION, 0, false, false, false));
        } else if (isAchievementPotion(potion)) {
            // Achievement support is queried through isAchievementSupportActive.
        } else if (isMysteryPotion(potion)) {
            applyAttributeModifier(player, Attributes.f_22276_, SUPPORT_HEALTH_UUID, "Needle Bottle support health", 20.0D);
        } else {
            // Anything not matched above goes through the potion's effect list, for example
            // vanilla or mixed potions and any secret potion outside the named groups.
            applyGenericSupportEffects(player, stack, potion);
        }
    }

    /**
     * Null-safe. Returns true only on the server, for a main-hand needle in SUPPORT mode that
     * holds the achievement potion, because updateSupportState applies nothing for that case.
     */
    public static boolean isAchievementSupportActive(Player player) {
        if (player == null || player.m_9236_().f_46443_) {
            return false;
        }
        ItemStack stack = player.m_21205_();
        return stack.m_41720_() instanceof NeedleBottleItem
                && getMode(stack) == Mode.SUPPORT
                && isAchievementPotion(getStoredPotion(stack));
    }

    /**
     * Spends the stored potion once. SUPPORT applies it to the holder; OUTPUT needs a living
     * entity found within 6.0 along the look ray. The potion is cleared only when a helper reports
     * success, so a miss or an unhandled item keeps it loaded and the method returns false.
     */
    public static boolean handleMiddleClick(ServerPlayer player) {
        ItemStack stack = player.m_21205_();
        if (!(stack.m_41720_() instanceof NeedleBottleItem)) {
            return false;
        }

        ItemStack potion = getStoredPotion(stack);
        if (potion.m_41619_()) {
            return false;
        }

        Mode mode = getMode(stack);
        boolean applied;
        if (mode == Mode.SUPPORT) {
            applied = applyMiddleClickSupport(player.m_9236_(), player, potion);
        } else {
            LivingEntity target = findLookedAtLivingEntity(player, 6.0D);
            if (target == null) {
                return false;
            }
            applied = applyMiddleClickOutput(player.m_9236_(), player, target, potion);
        }
        if (!applied) {
            return false;
        }
        clearStoredPotion(stack);
        return true;
    }

    /**
     * Removes all four support modifiers; missing attributes or modifiers are skipped, so it can
     * run at any time.
     */
    public static void clearSupportModifiers(Player player) {
        removeAttributeModifier(player, Attributes.f_22284_, SUPPORT_ARMOR_UUID);
        removeAttributeModifier(player, Attributes.f_22285_, SUPPORT_TOUGHNESS_UUID);
        removeAttributeModifier(player, Attributes.f_22281_, SUPPORT_ATTACK_UUID);
        removeAttributeModifier(player, Attributes.f_22276_, SUPPORT_HEALTH_UUID);
    }

    /**
     * Stored as int 0 or 1 under TAG_MODE; a missing entry reads as OUTPUT.
     */
    public enum Mode {
        OUTPUT,
        SUPPORT
    }

    static {
        // Static initializers run in textual order, so the UUID constants above are already set
        // when these modifiers are built.
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22281_, new AttributeModifier(ATTACK_DAMAGE_UUID, "Needle Bottle damage", 5.0D, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_, new AttributeModifier(ATTACK_SPEED_UUID, "Needle Bottle speed", -2.4D, AttributeModifier.Operation.ADDITION));
        MAIN_HAND_MODIFIERS = builder.build();

        // A missing field aborts class initialisation with ExceptionInInitializerError. Renaming
        // kind, effectSupplier, amplifier, durationTicks or showIcon would therefore make this
        // class fail to load.
        try {
            SECRET_POTION_KIND_FIELD = SecretPotionItem.class.getDeclaredField("kind");
            SECRET_POTION_KIND_FIELD.setAccessible(true);
            POTION_KIND_EFFECT_SUPPLIER_FIELD = PotionKind.class.getDeclaredField("effectSupplier");
            POTION_KIND_EFFECT_SUPPLIER_FIELD.setAccessible(true);
            POTION_KIND_AMPLIFIER_FIELD = PotionKind.class.getDeclaredField("amplifier");
            POTION_KIND_AMPLIFIER_FIELD.setAccessible(true);
            POTION_KIND_DURATION_FIELD = PotionKind.class.getDeclaredField("durationTicks");
            POTION_KIND_DURATION_FIELD.setAccessible(true);
            POTION_KIND_SHOW_ICON_FIELD = PotionKind.class.getDeclaredField("showIcon");
            POTION_KIND_SHOW_ICON_FIELD.setAccessible(true);
        } catch (NoSuchFieldException exception) {
            throw new ExceptionInInitializerError(exception);
        }
    }

    /**
     * Mystery is checked first and gives the holder f_19616_ for 600 ticks at amplifier 4, with
     * all three flags false. Vanilla, mixed and secret potions keep their own durations through
     * applyPotionEffectsExactly, and instant kinds run their own applyDrink. Every category that
     * canLoadPotion accepts leads to true.
     */
    private static boolean applyMiddleClickSupport(Level level, LivingEntity user, ItemStack potion) {
        if (isMysteryPotion(potion)) {
            user.m_7292_(new MobEffectInstance(MobEffects.f_19616_, 600, 4, false, false, false));
            return true;
        }
        if (potion.m_150930_(Items.f_42589_) || potion.m_41720_() instanceof MixedPotionItem) {
            applyPotionEffectsExactly(potion, user);
            return true;
        }
        if (potion.m_41720_() instanceof SecretPotionItem) {
            applyPotionEffectsExactly(potion, user);
            return true;
        }
        if (potion.m_41720_() instanceof SecretInstantPotionItem instantPotion) {
            instantPotion.getKind().applyDrink(level, user);
            return true;
        }
        return false;
    }

    /**
     * Mirrors applyMiddleClickSupport but aims at the target, and a mystery potion deals 20.0
     * bonus damage instead of giving an effect.
     */
    private static boolean applyMiddleClickOutput(Level level, LivingEntity user, LivingEntity target, ItemStack potion) {
        if (isMysteryPotion(potion)) {
            dealBonusDamage(target, user, 20.0F);
            return true;
        }
        if (potion.m_150930_(Items.f_42589_) || potion.m_41720_() instanceof MixedPotionItem) {
            applyPotionEffectsExactly(potion, target);
            return true;
        }
        if (potion.m_41720_() instanceof SecretPotionItem) {
            applyPotionEffectsExactly(potion, target);
            return true;
        }
        if (potion.m_41720_() instanceof SecretInstantPotionItem instantPotion) {
            instantPotion.getKind().applyDrink(level, target);
            return true;
        }
        return false;
    }

    /**
     * The heal cooldown in the player's persistent data drops by one per call. f_19601_ heals
     * 4*(amplifier+1) and f_19602_ hurts by the same amount, but only once the counter reaches
     * zero, which resets it to 40. Example: a stored 0 fires now and stores 40, later calls store
     * 39, 38 and so on, and a stored 1 drops to 0 and fires, so it fires once every 40 calls. A
     * potion with both effects fires only the first one in a given pass, because both share one
     * counter.
     */
    private static void applyGenericSupportEffects(Player player, ItemStack stack, ItemStack potion) {
        List<MobEffectInstance> effects = getPotionEffects(potion);
        if (effects.isEmpty()) {
            return;
        }

        CompoundTag tag = player.getPersistentData();
        int healCooldown = tag.m_128451_(TAG_HEAL_COOLDOWN);
        if (healCooldown > 0) {
            healCooldown--;
        }

        for (MobEffectInstance effect : effects) {
            if (effect.m_19544_() == MobEffects.f_19601_) {
                if (healCooldown <= 0) {
                    player.m_5634_(4.0F * (effect.m_19564_() + 1));
                    healCooldown = SUPPORT_HEAL_INTERVAL;
                }
            } else if (effect.m_19544_() == MobEffects.f_19602_) {
                if (healCooldown <= 0) {
                    player.m_6469_(player.m_269291_().m_269425_(), 4.0F * (effect.m_19564_() + 1));
                    healCooldown = SUPPORT_HEAL_INTERVAL;
                }
            } else {
                // Every other effect is refreshed for two ticks at the potion's amplifier, with
                // all three flags true.
                player.m_7292_(new MobEffectInstance(
                        effect.m_19544_(),
                        SUPPORT_EFFECT_DURATION,
                        effect.m_19564_(),
                        true,
                        true,
                        true));
            }
        }
        // The counter is written back even when nothing fired, so the countdown carries over
        // between calls.
        tag.m_128405_(TAG_HEAL_COOLDOWN, healCooldown);
    }

    /**
     * Used after hits. Instant heal and harm become direct amounts, for example 8.0 at amplifier
     * 1, and every other effect gets the given duration while keeping its amplifier and m_19575_
     * flag.
     */
    private static void applyPotionEffects(ItemStack potion, LivingEntity target, int duration) {
        for (MobEffectInstance effect : getPotionEffects(potion)) {
            if (effect.m_19544_() == MobEffects.f_19601_) {
                target.m_5634_(4.0F * (effect.m_19564_() + 1));
            } else if (effect.m_19544_() == MobEffects.f_19602_) {
                // The hit has just set the target's hurt cooldown, which would cut this damage.
                target.f_19802_ = 0;
                target.m_6469_(target.m_269291_().m_269425_(), 4.0F * (effect.m_19564_() + 1));
            } else {
                target.m_7292_(new MobEffectInstance(
                        effect.m_19544_(),
                        duration,
                        effect.m_19564_(),
                        false,
                        false,
                        effect.m_19575_()));
            }
        }
    }

    /**
     * Works like applyPotionEffects but keeps each effect's own duration from m_19557_ and leaves
     * the target's f_19802_ as it is.
     */
    private static void applyPotionEffectsExactly(ItemStack potion, LivingEntity target) {
        for (MobEffectInstance effect : getPotionEffects(potion)) {
            if (effect.m_19544_() == MobEffects.f_19601_) {
                target.m_5634_(4.0F * (effect.m_19564_() + 1));
            } else if (effect.m_19544_() == MobEffects.f_19602_) {
                target.m_6469_(target.m_269291_().m_269425_(), 4.0F * (effect.m_19564_() + 1));
            } else {
                target.m_7292_(new MobEffectInstance(
                        effect.m_19544_(),
                        effect.m_19557_(),
                        effect.m_19564_(),
                        false,
                        false,
                        effect.m_19575_()));
            }
        }
    }

    /**
     * Returns true once the potion's category is handled. Vanilla, mixed and secret potions take
     * the 60-tick path, each instant kind maps to one reaction, and a mystery potion adds 20.0
     * damage. The checks run in this order, which decides the branch for any stack matching
     * several.
     */
    private static boolean applyOutputHitEffect(ItemStack potion, LivingEntity target, LivingEntity attacker) {
        if (potion.m_150930_(Items.f_42589_) || potion.m_41720_() instanceof MixedPotionItem) {
            applyPotionEffects(potion, target, OUTPUT_EFFECT_DURATION);
            return true;
        }
        if (potion.m_41720_() instanceof SecretPotionItem) {
            applyPotionEffects(potion, target, OUTPUT_EFFECT_DURATION);
            return true;
        }
        if (potion.m_41720_() instanceof SecretInstantPotionItem instantPotion) {
            switch (instantPotion.getKind()) {
                case GIFT -> target.m_7292_(new MobEffectInstance(MobEffects.f_19590_, OUTPUT_EFFECT_DURATION, 0, false, false, true));
                case RETURN -> instantPotion.getKind().applyDrink(target.m_9236_(), target);
                // Harms everything around the target except the attacker; the helper only deals
                // damage and knockback.
                case EXPLOSION -> doSafeExplosion(target.m_9236_(), attacker, target);
                case LIGHTNING -> instantPotion.getKind().applyDrink(target.m_9236_(), target);
                case ACHIEVEMENT -> target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, OUTPUT_EFFECT_DURATION, 0, false, false, true));
            }
            return true;
        }
        if (isMysteryPotion(potion)) {
            // The hit has just set the target's hurt cooldown, which would cut this bonus.
            target.f_19802_ = 0;
            dealBonusDamage(target, attacker, 20.0F);
            return true;
        }
        return false;
    }

    /**
     * On a server level it sends one particle and plays a sound. It then gathers living entities
     * in a 9x9x9 box around the target's position, leaving out the attacker but including the
     * target, and the m_82557_ test against radius*radius (20.25) trims the box to a sphere of
     * radius 4.5. Each remaining entity takes 180.0 damage from m_269093_(null) and is pushed 1.1
     * outward horizontally and 0.4 up.
     */
    private static void doSafeExplosion(Level level, LivingEntity attacker, LivingEntity target) {
        Vec3 center = target.m_20182_();
        double radius = 4.5D;
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123813_, center.f_82479_, center.f_82480_ + 0.5D, center.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            serverLevel.m_5594_(null, BlockPos.m_274446_(center), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        AABB box = new AABB(
                center.f_82479_ - radius,
                center.f_82480_ - radius,
                center.f_82481_ - radius,
                center.f_82479_ + radius,
                center.f_82480_ + radius,
                center.f_82481_ + radius);

        for (LivingEntity nearby : level.m_6443_(LivingEntity.class, box, entity -> entity != attacker)) {
            if (nearby.m_20182_().m_82557_(center) > radius * radius) {
                continue;
            }
            nearby.m_6469_(level.m_269111_().m_269093_(null), 180.0F);
            double dx = nearby.m_20185_() - center.f_82479_;
            double dz = nearby.m_20189_() - center.f_82481_;
            // The 0.001 floor avoids division by zero for an entity directly above or below the
            // centre. Example: dx 3 and dz 4 give len 5 and a push of (0.66, 0.4, 0.88).
            double len = Math.max(Math.sqrt(dx * dx + dz * dz), 0.001D);
            nearby.m_5997_((dx / len) * 1.1D, 0.4D, (dz / len) * 1.1D);
        }
    }

    /**
     * Uses the same countdown scheme as the heal cooldown: m_38707_(1, 1.0F) runs when the counter
     * reaches zero, then waits another 40 calls.
     */
    private static void applyExplosionSaturation(Player player) {
        CompoundTag tag = player.getPersistentData();
        int cooldown = tag.m_128451_(TAG_EXPLOSION_COOLDOWN);
        if (cooldown > 0) {
            cooldown--;
        }
        if (cooldown <= 0) {
            player.m_36324_().m_38707_(1, 1.0F);
            cooldown = SUPPORT_HEAL_INTERVAL;
        }
        tag.m_128405_(TAG_EXPLOSION_COOLDOWN, cooldown);
    }

    /**
     * Does nothing when the player lacks the attribute or has no modifier under the UUID.
     */
    private static void removeAttributeModifier(Player player, Attribute attribute, UUID uuid) {
        AttributeInstance instance = player.m_21051_(attribute);
        if (instance == null) {
            return;
        }
        AttributeModifier modifier = instance.m_22111_(uuid);
        if (modifier != null) {
            instance.m_22130_(modifier);
        }
    }

    /**
     * Replaces any modifier under the same UUID, so repeated calls leave exactly one ADDITION
     * modifier of the given amount. A null attribute instance skips the whole step.
     */
    private static void applyAttributeModifier(Player player, Attribute attribute, UUID uuid, String name, double amount) {
        AttributeInstance instance = player.m_21051_(attribute);
        if (instance == null) {
            return;
        }
        AttributeModifier existing = instance.m_22111_(uuid);
        if (existing != null) {
            instance.m_22130_(existing);
        }
        instance.m_22118_(new AttributeModifier(uuid, name, amount, AttributeModifier.Operation.ADDITION));
    }

    /**
     * m_41783_ may return null, which reads as OUTPUT; any stored int other than 1 also reads as
     * OUTPUT.
     */
    private static Mode getMode(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_(TAG_MODE)) {
            return Mode.OUTPUT;
        }
        return tag.m_128451_(TAG_MODE) == 1 ? Mode.SUPPORT : Mode.OUTPUT;
    }

    /**
     * OUTPUT is written as 1 and SUPPORT as 0, into the tag that m_41784_ hands back for writing.
     */
    private static void toggleMode(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_(TAG_MODE, getMode(stack) == Mode.OUTPUT ? 1 : 0);
    }

    private static boolean hasStoredPotion(ItemStack stack) {
        return !getStoredPotion(stack).m_41619_();
    }

    /**
     * Vanilla and mixed potions qualify only if PotionUtils finds at least one effect. Secret,
     * secret instant and mystery potions qualify by item type alone. Empty stacks are refused.
     */
    private static boolean canLoadPotion(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        if (stack.m_150930_(Items.f_42589_) || stack.m_41720_() instanceof MixedPotionItem) {
            return !PotionUtils.m_43547_(stack).isEmpty();
        }
        return stack.m_41720_() instanceof SecretPotionItem
                || stack.m_41720_() instanceof SecretInstantPotionItem
                || stack.m_150930_(ModMysteryItems.MYSTERY_POTION.get());
    }

    /**
     * Decodes a fresh stack from the Potion compound on every call, so changing the result leaves
     * the needle unchanged. Without that entry it returns ItemStack.f_41583_, which callers test
     * with m_41619_.
     */
    private static ItemStack getStoredPotion(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128425_(TAG_POTION, 10)) {
            return ItemStack.f_41583_;
        }
        return ItemStack.m_41712_(tag.m_128469_(TAG_POTION));
    }

    /**
     * Overwrites any stored potion with a count-1 copy and sets both cooldown keys in the stack's
     * own tag to zero.
     */
    private static void setStoredPotion(ItemStack stack, ItemStack potion) {
        CompoundTag tag = stack.m_41784_();
        ItemStack stored = potion.m_41777_();
        stored.m_41764_(1);
        tag.m_128365_(TAG_POTION, stored.m_41739_(new CompoundTag()));
        tag.m_128405_(TAG_HEAL_COOLDOWN, 0);
        tag.m_128405_(TAG_EXPLOSION_COOLDOWN, 0);
    }

    /**
     * Removes the potion and cooldown keys but keeps TAG_MODE, so the mode survives emptying the
     * needle.
     */
    private static void clearStoredPotion(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            tag.m_128473_(TAG_POTION);
            tag.m_128473_(TAG_HEAL_COOLDOWN);
            tag.m_128473_(TAG_EXPLOSION_COOLDOWN);
        }
    }

    /**
     * Only vanilla, mixed and SecretPotionItem stacks yield effects. Every other item gives an
     * empty list, which makes the generic support and hit paths do nothing for it.
     */
    private static List<MobEffectInstance> getPotionEffects(ItemStack potion) {
        if (potion.m_41619_()) {
            return List.of();
        }
        if (potion.m_150930_(Items.f_42589_) || potion.m_41720_() instanceof MixedPotionItem) {
            return PotionUtils.m_43547_(potion);
        }
        if (potion.m_41720_() instanceof SecretPotionItem secretPotion) {
            return getSecretPotionEffects(secretPotion);
        }
        return List.of();
    }

    /**
     * Reads the item's private kind and builds one effect from its supplier, duration, amplifier
     * and icon flag, with ambient and visible set to false. Reflection or cast failures give an
     * empty list instead of an exception.
     */
    private static List<MobEffectInstance> getSecretPotionEffects(SecretPotionItem potion) {
        try {
            Object kind = SECRET_POTION_KIND_FIELD.get(potion);
            @SuppressWarnings("unchecked")
            Supplier<MobEffect> supplier = (Supplier<MobEffect>) POTION_KIND_EFFECT_SUPPLIER_FIELD.get(kind);
            MobEffect effect = supplier.get();
            int duration = POTION_KIND_DURATION_FIELD.getInt(kind);
            int amplifier = POTION_KIND_AMPLIFIER_FIELD.getInt(kind);
            boolean showIcon = POTION_KIND_SHOW_ICON_FIELD.getBoolean(kind);
            return List.of(new MobEffectInstance(effect, duration, amplifier, false, false, showIcon));
        } catch (ReflectiveOperationException | ClassCastException exception) {
            return List.of();
        }
    }

    /**
     * A player attacker gets a damage source from m_269075_(player); any other attacker falls back
     * to m_269425_.
     */
    private static void dealBonusDamage(LivingEntity target, LivingEntity attacker, float amount) {
        if (attacker instanceof Player player) {
            target.m_6469_(target.m_269291_().m_269075_(player), amount);
        } else {
            target.m_6469_(target.m_269291_().m_269425_(), amount);
        }
    }

    /**
     * Returns null when the ray meets no living entity within reach.
     */
    private static LivingEntity findLookedAtLivingEntity(Player player, double reach) {
        Vec3 eye = player.m_146892_();
        Vec3 end = player.m_19907_(reach, 1.0F, false).m_82450_();
        AABB box = player.m_20191_().m_82400_(reach);
        // The ray runs from the eye along the look vector to the first block or the reach, and the
        // box is the player's bounds grown by the reach. The player itself and entities failing
        // m_6084_ are skipped.
        EntityHitResult hit = ProjectileUtil.m_37304_(player.m_9236_(), player, eye, end, box, entity -> entity instanceof LivingEntity candidate && candidate.m_6084_() && candidate != player);
        if (hit != null && hit.m_82443_() instanceof LivingEntity living) {
            return living;
        }
        return null;
    }

    /**
     * Each category check compares the item with one or two registered items, so long or strong
     * variants count as their base potion.
     */
    private static boolean isShieldPotion(ItemStack stack) {
        return stack.m_150930_(ModSecretPotions.SHIELD_POTION.get()) || stack.m_150930_(ModSecretPotions.SHIELD_LONG_POTION.get());
    }

    private static boolean isHolyPotion(ItemStack stack) {
        return stack.m_150930_(ModSecretPotions.HOLY_POTION.get()) || stack.m_150930_(ModSecretPotions.HOLY_LONG_POTION.get());
    }

    private static boolean isResistancePotion(ItemStack stack) {
        return stack.m_150930_(ModSecretPotions.RESISTANCE_POTION.get()) || stack.m_150930_(ModSecretPotions.RESISTANCE_STRONG_POTION.get());
    }

    private static boolean isReturnPotion(ItemStack stack) {
        return stack.m_150930_(ModInstantPotions.RETURN_POTION.get());
    }

    private static boolean isLightningPotion(ItemStack stack) {
        return stack.m_150930_(ModInstantPotions.LIGHTNING_POTION.get());
    }

    private static boolean isExplosionPotion(ItemStack stack) {
        return stack.m_150930_(ModInstantPotions.EXPLOSION_POTION.get());
    }

    private static boolean isGiftPotion(ItemStack stack) {
        return stack.m_150930_(ModInstantPotions.GIFT_POTION.get());
    }

    private static boolean isAchievementPotion(ItemStack stack) {
        return stack.m_150930_(ModInstantPotions.ACHIEVEMENT_POTION.get());
    }

    private static boolean isMysteryPotion(ItemStack stack) {
        return stack.m_150930_(ModMysteryItems.MYSTERY_POTION.get());
    }
}
