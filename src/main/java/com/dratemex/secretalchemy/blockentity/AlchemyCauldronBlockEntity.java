/*
 * Runs an eight-slot brewing block with three input slots, three output slots, a fuel slot and a
 * catalyst slot. On each tick that passes the level.f_46443_ check, tick asks buildBrewResult for
 * a recipe. buildBrewResult tries the catalyst-driven builders in a fixed order, then falls back
 * to combining the effects of two or three potion inputs, and the first non-null BrewResult wins.
 * A brew advances only while a result exists, all outputs are empty and fuel is held or loadable.
 * After 200 ticks finishBrew fills the outputs, takes one item from each input, updates the
 * catalyst slot and spends one fuel unit, while brewTime, brewTimeTotal and fuel are mirrored into
 * dataAccess for the menu and saved in the block's tag.
 */
package com.dratemex.secretalchemy.blockentity;

import com.dratemex.secretalchemy.menu.AlchemyCauldronMenu;
import com.dratemex.secretalchemy.registry.ModBlockEntities;
import com.dratemex.secretalchemy.registry.ModInstantPotions;
import com.dratemex.secretalchemy.registry.ModItems;
import com.dratemex.secretalchemy.registry.ModMysteryItems;
import com.dratemex.secretalchemy.registry.ModSecretPotions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Serves both as the Container whose slots the menu shows and as the MenuProvider that builds that
 * menu around this same instance and its dataAccess.
 */
public class AlchemyCauldronBlockEntity extends BlockEntity implements MenuProvider, Container {
    /**
     * Inputs are 0 to 2 and outputs 3 to 5; the loops run from SLOT_INPUT_1 to SLOT_INPUT_3, so
     * the input indices must stay consecutive.
     */
    public static final int SLOT_INPUT_1 = 0;
    public static final int SLOT_INPUT_2 = 1;
    public static final int SLOT_INPUT_3 = 2;
    public static final int SLOT_OUTPUT_1 = 3;
    public static final int SLOT_OUTPUT_2 = 4;
    public static final int SLOT_OUTPUT_3 = 5;
    public static final int SLOT_FUEL = 6;
    public static final int SLOT_SPECIAL = 7;

    public static final int SLOT_COUNT = 8;
    /**
     * Ticks one brew takes from start to finishBrew.
     */
    private static final int BREW_TIME_TOTAL = 200;
    /**
     * Fuel units granted by one fuel item; one unit is spent per completed brew, so one item
     * covers 20 brews.
     */
    private static final int MAX_FUEL = 20;
    /**
     * Built once when the class loads, from every registered potion except the five filtered ones;
     * createRandomPotionStack draws only from this list.
     */
    private static final List<Potion> RANDOM_VANILLA_POTIONS = BuiltInRegistries.f_256980_.m_123024_()
            .filter(potion -> potion != Potions.f_43599_)
            .filter(potion -> potion != Potions.f_43602_)
            .filter(potion -> potion != Potions.f_43600_)
            .filter(potion -> potion != Potions.f_43601_)
            .filter(potion -> potion != Potions.f_43598_)
            .toList();

    /**
     * Empty slots hold ItemStack.f_41583_ rather than null, and the code writes f_41583_ back
     * whenever a stack shrinks to nothing.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
    private final SimpleContainerData dataAccess = new SimpleContainerData(AlchemyCauldronMenu.DATA_COUNT);

    /**
     * Counts active ticks of the current brew and is reset to 0 whenever brewing cannot continue,
     * so an interrupted brew restarts from scratch.
     */
    private int brewTime = 0;
    /**
     * tick sets this back to BREW_TIME_TOTAL on every active tick, so a different value read from
     * the tag lasts only until brewing resumes.
     */
    private int brewTimeTotal = BREW_TIME_TOTAL;
    /**
     * Remaining brews before another fuel item must be taken; it is not decremented per tick.
     */
    private int fuel = 0;

    public AlchemyCauldronBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ALCHEMY_CAULDRON.get(), pos, state);
        // Fills dataAccess at once so a menu opened before the first tick already sees the stored
        // values.
        this.syncData();
    }

    public static void tick(Level level, BlockPos pos, BlockState state, AlchemyCauldronBlockEntity blockEntity) {
        // State changes run only when level.f_46443_ is false; otherwise the tick does nothing.
        if (level.f_46443_) {
            return;
        }

        // The recipe is checked before fuel is touched, so a fuel item is never taken while there
        // is nothing to brew or the outputs are still occupied.
        BrewResult result = blockEntity.buildBrewResult();
        // Any failed condition drops progress to 0; taking away an input or the catalyst mid-brew
        // loses the ticks already spent.
        if (result == null || !blockEntity.outputsEmpty() || !blockEntity.hasFuelAvailable()) {
            blockEntity.brewTime = 0;
            blockEntity.syncData();
            blockEntity.m_6596_();
            return;
        }

        // Fuel loads lazily: one fuel item is taken only when the current units have run out.
        if (blockEntity.fuel <= 0) {
            blockEntity.loadFuelIfNeeded();
        }

        // Guards the case where loading left no units, so brewing never advances on zero fuel.
        if (blockEntity.fuel <= 0) {
            blockEntity.brewTime = 0;
            blockEntity.syncData();
            blockEntity.m_6596_();
            return;
        }

        // Example: a brew that started at 0 reaches 200 on its 200th active tick and finishes on
        // that same tick.
        blockEntity.brewTime++;
        blockEntity.brewTimeTotal = BREW_TIME_TOTAL;
        if (blockEntity.brewTime >= blockEntity.brewTimeTotal) {
            blockEntity.finishBrew(result);
            blockEntity.brewTime = 0;
        }
        blockEntity.syncData();
        blockEntity.m_6596_();
    }

    /**
     * True when units remain or the fuel slot holds an Items.f_42593_ stack that loadFuelIfNeeded
     * could take.
     */
    private boolean hasFuelAvailable() {
        return this.fuel > 0 || this.canLoadFuelFromSlot();
    }

    private boolean canLoadFuelFromSlot() {
        ItemStack fuelStack = this.items.get(SLOT_FUEL);
        return !fuelStack.m_41619_() && fuelStack.m_150930_(Items.f_42593_);
    }

    private void loadFuelIfNeeded() {
        if (this.fuel > 0) {
            return;
        }
        ItemStack fuelStack = this.items.get(SLOT_FUEL);
        if (!fuelStack.m_41619_() && fuelStack.m_150930_(Items.f_42593_)) {
            // One item from the fuel stack buys MAX_FUEL units; the shrunken stack stays in the
            // slot until it is empty.
            fuelStack.m_41774_(1);
            this.fuel = MAX_FUEL;
            if (fuelStack.m_41619_()) {
                this.items.set(SLOT_FUEL, ItemStack.f_41583_);
            }
            this.m_6596_();
        }
    }

    private void consumeFuel() {
        if (this.fuel > 0) {
            this.fuel--;
        }
    }

    /**
     * A brew neither starts nor finishes while any output slot holds something, so earlier results
     * must be taken out first.
     */
    private boolean outputsEmpty() {
        return this.items.get(SLOT_OUTPUT_1).m_41619_()
                && this.items.get(SLOT_OUTPUT_2).m_41619_()
                && this.items.get(SLOT_OUTPUT_3).m_41619_();
    }

    /**
     * outputCount decides how many of the three output slots are filled, and the rest are set
     * empty; for example, a count of 2 fills slots 3 and 4 and empties slot 5.
     */
    private void finishBrew(BrewResult result) {
        if (result.randomPotionBatch()) {
            // Each filled slot draws its own random potion, so the outputs of one batch can
            // differ.
            this.items.set(SLOT_OUTPUT_1, result.outputCount() >= 1 ? this.createRandomPotionStack() : ItemStack.f_41583_);
            this.items.set(SLOT_OUTPUT_2, result.outputCount() >= 2 ? this.createRandomPotionStack() : ItemStack.f_41583_);
            this.items.set(SLOT_OUTPUT_3, result.outputCount() >= 3 ? this.createRandomPotionStack() : ItemStack.f_41583_);
        } else {
            // Each slot gets its own copy of its stack, so the three outputs never share one stack.
            this.items.set(SLOT_OUTPUT_1, result.outputCount() >= 1 ? result.stacks().get(0).m_41777_() : ItemStack.f_41583_);
            this.items.set(SLOT_OUTPUT_2, result.outputCount() >= 2 ? result.stacks().get(1).m_41777_() : ItemStack.f_41583_);
            this.items.set(SLOT_OUTPUT_3, result.outputCount() >= 3 ? result.stacks().get(2).m_41777_() : ItemStack.f_41583_);
        }

        // One item is taken from every non-empty input whatever outputCount is; a King brew with
        // three valid inputs uses three items and yields one potion.
        for (int slot = SLOT_INPUT_1; slot <= SLOT_INPUT_3; slot++) {
            ItemStack input = this.items.get(slot);
            if (!input.m_41619_()) {
                input.m_41774_(1);
                if (input.m_41619_()) {
                    this.items.set(slot, ItemStack.f_41583_);
                }
            }
        }

        // specialResult replaces the whole catalyst slot; when it is empty the slot is cleared.
        if (result.consumeSpecial()) {
            this.items.set(SLOT_SPECIAL, result.specialResult().m_41619_() ? ItemStack.f_41583_ : result.specialResult().m_41777_());
        }
        // Fuel is charged once per finished brew, only after the outputs are written.
        this.consumeFuel();
    }

    /**
     * The order of the builders decides between recipes that share a catalyst; Items.f_42718_
     * starts the random batch when every input is Potions.f_43602_ and otherwise may still match
     * the charm recipe further down.
     */
    @Nullable
    private BrewResult buildBrewResult() {
        BrewResult random = this.buildRandomPotionResult();
        if (random != null) {
            return random;
        }

        BrewResult king = this.buildKingPotionResult();
        if (king != null) {
            return king;
        }

        BrewResult resistance = this.buildResistancePotionResult();
        if (resistance != null) {
            return resistance;
        }

        BrewResult longPotion = this.buildLongPotionResult();
        if (longPotion != null) {
            return longPotion;
        }

        BrewResult instantPotion = this.buildInstantPotionResult();
        if (instantPotion != null) {
            return instantPotion;
        }

        BrewResult special = this.buildSpecialPotionResult();
        if (special != null) {
            return special;
        }

        // Effect mixing is the fallback when no catalyst recipe applies; the catalyst slot plays
        // no part in it.
        List<ItemStack> inputs = new ArrayList<>();
        for (int slot = SLOT_INPUT_1; slot <= SLOT_INPUT_3; slot++) {
            ItemStack stack = this.items.get(slot);
            if (!stack.m_41619_()) {
                inputs.add(stack);
            }
        }

        // Mixing needs at least two filled inputs; a single potion alone yields nothing.
        if (inputs.size() < 2) {
            return null;
        }

        // Linked maps keep the effects in the order they were first seen across the input slots,
        // and that order carries into the mixed potion.
        Map<MobEffect, Integer> amplifierByEffect = new LinkedHashMap<>();
        Map<EffectKey, List<Integer>> pureDurationsByKey = new LinkedHashMap<>();
        Map<EffectKey, Integer> mixedDurationsByKey = new LinkedHashMap<>();
        int mixedInputCount = 0;

        for (ItemStack stack : inputs) {
            List<MobEffectInstance> effects = PotionUtils.m_43547_(stack);
            // One input without effects rejects the whole mix.
            if (effects.isEmpty()) {
                return null;
            }

            // An input with exactly one effect counts as pure and is grouped per effect; an input
            // with several effects counts as mixed and each mixed input adds one output.
            boolean pureSingleEffect = effects.size() == 1;
            if (!pureSingleEffect) {
                mixedInputCount++;
            }

            for (MobEffectInstance effectInstance : effects) {
                MobEffect effect = effectInstance.m_19544_();
                int amplifier = effectInstance.m_19564_();
                // The same effect at two different amplifiers anywhere among the inputs rejects
                // the mix, for example one input at amplifier 0 and another at amplifier 1.
                Integer oldAmp = amplifierByEffect.putIfAbsent(effect, amplifier);
                if (oldAmp != null && oldAmp != amplifier) {
                    return null;
                }
                EffectKey key = new EffectKey(effect, amplifier);

                if (pureSingleEffect) {
                    // Pure durations are kept as a list so the count of identical pure inputs can
                    // choose the rule below.
                    pureDurationsByKey.computeIfAbsent(key, k -> new ArrayList<>()).add(effectInstance.m_19557_());
                } else {
                    // Mixed inputs simply add their durations per effect and amplifier.
                    mixedDurationsByKey.merge(key, effectInstance.m_19557_(), Integer::sum);
                }
            }
        }

        if (pureDurationsByKey.isEmpty() && mixedInputCount == 0) {
            return null;
        }

        Map<EffectKey, Integer> finalDurationsByKey = new LinkedHashMap<>();
        for (Map.Entry<EffectKey, List<Integer>> entry : pureDurationsByKey.entrySet()) {
            EffectKey key = entry.getKey();
            List<Integer> durations = entry.getValue();
            int count = durations.size();
            MobEffect effect = key.effect();
            int amplifier = key.amplifier();

            MobEffectInstance resultEffect;
            // One pure input keeps its duration and two are summed. Three are averaged and raised
            // one amplifier; for example, 3600, 3600 and 1800 at amplifier 0 give 3000 at
            // amplifier 1.
            if (count == 1) {
                resultEffect = new MobEffectInstance(effect, durations.get(0), amplifier, false, false, true);
            } else if (count == 2) {
                int sum = durations.get(0) + durations.get(1);
                resultEffect = new MobEffectInstance(effect, sum, amplifier, false, false, true);
            } else if (count == 3) {
                int avg = (durations.get(0) + durations.get(1) + durations.get(2)) / 3;
                resultEffect = new MobEffectInstance(effect, avg, amplifier + 1, false, false, true);
            } else {
                return null;
            }

            EffectKey resultKey = new EffectKey(resultEffect.m_19544_(), resultEffect.m_19564_());
            // Merging here means a raised amplifier becomes its own key; it can't collide with a
            // mixed entry, since every input used the same amplifier for that effect.
            finalDurationsByKey.merge(resultKey, resultEffect.m_19557_(), Integer::sum);
        }

        // Example: pure A 1800 twice gives A 3600; a mixed input carrying A 600 and C 400 then
        // brings the totals to A 4200 and C 400.
        for (Map.Entry<EffectKey, Integer> entry : mixedDurationsByKey.entrySet()) {
            finalDurationsByKey.merge(entry.getKey(), entry.getValue(), Integer::sum);
        }

        List<MobEffectInstance> resultEffects = new ArrayList<>();
        for (Map.Entry<EffectKey, Integer> entry : finalDurationsByKey.entrySet()) {
            EffectKey key = entry.getKey();
            resultEffects.add(new MobEffectInstance(key.effect(), entry.getValue(), key.amplifier(), false, false, true));
        }

        // Each mixed input and each distinct pure group is one output, capped at 3; the example
        // above gives 1 + 1 = 2 potions, all with the same combined effects.
        int outputCount = mixedInputCount + pureDurationsByKey.size();
        if (outputCount < 1) {
            return null;
        }
        if (outputCount > 3) {
            outputCount = 3;
        }
        // consumeSpecial is false, so finishBrew leaves the catalyst slot untouched for mixed
        // brews.
        return new BrewResult(this.createMixedPotion(resultEffects), outputCount, ItemStack.f_41583_, false, false);
    }

    /**
     * Needs the ENHANCED_ENCHANTED_GOLDEN_APPLE catalyst and one to three inputs that each carry
     * exactly one effect, MobEffects.f_19605_, at any amplifier or duration; it always makes a
     * single potion.
     */
    @Nullable
    private BrewResult buildKingPotionResult() {
        ItemStack special = this.items.get(SLOT_SPECIAL);
        if (special.m_41619_() || !special.m_150930_(ModItems.ENHANCED_ENCHANTED_GOLDEN_APPLE.get())) {
            return null;
        }

        // countRegenPotionInputs gives -1 for any mismatched input and 0 when all inputs are
        // empty; both fail this check.
        int count = this.countRegenPotionInputs();
        if (count < 1) {
            return null;
        }

        return new BrewResult(ModItems.KING_POTION.get().m_7968_(), 1, withOneUsed(special), true, false);
    }

    /**
     * Needs the Items.f_42718_ catalyst, and every non-empty input must be an Items.f_42589_ item
     * with Potions.f_43602_; each input yields one random potion.
     */
    @Nullable
    private BrewResult buildRandomPotionResult() {
        ItemStack special = this.items.get(SLOT_SPECIAL);
        if (special.m_41619_() || !special.m_150930_(Items.f_42718_)) {
            return null;
        }

        int count = 0;
        for (int slot = SLOT_INPUT_1; slot <= SLOT_INPUT_3; slot++) {
            ItemStack stack = this.items.get(slot);
            if (stack.m_41619_()) {
                continue;
            }
            if (!this.matchesPotionInput(stack, Potions.f_43602_)) {
                return null;
            }
            count++;
        }

        if (count < 1) {
            return null;
        }

        // The stack is empty because finishBrew draws random potions instead. The catalyst slot
        // becomes one Items.f_42399_ item whatever size the catalyst stack had.
        return new BrewResult(ItemStack.f_41583_, count, new ItemStack(Items.f_42399_), true, true);
    }

    /**
     * Needs the Items.f_42437_ catalyst and all three input slots filled; any empty slot fails,
     * unlike the other recipes.
     */
    @Nullable
    private BrewResult buildResistancePotionResult() {
        ItemStack special = this.items.get(SLOT_SPECIAL);
        if (special.m_41619_() || !special.m_150930_(Items.f_42437_)) {
            return null;
        }

        int count = 0;
        for (int slot = SLOT_INPUT_1; slot <= SLOT_INPUT_3; slot++) {
            ItemStack stack = this.items.get(slot);
            if (stack.m_41619_()) {
                return null;
            }

            // The inputs are compared by the potion they carry, not by their item, and each may be
            // any of the three accepted potions.
            Potion potion = PotionUtils.m_43579_(stack);
            if (potion != Potions.f_43618_ && potion != Potions.f_43619_ && potion != Potions.f_43620_) {
                return null;
            }

            count++;
        }

        if (count != 3) {
            return null;
        }

        return new BrewResult(ModSecretPotions.RESISTANCE_POTION.get().m_7968_(), 1, withOneUsed(special), true, false);
    }

    /**
     * True only when the stack carries exactly one effect, MobEffects.f_19596_, at amplifier 2.
     */
    private boolean isSpeedIIIPotion(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }

        List<MobEffectInstance> effects = PotionUtils.m_43547_(stack);
        if (effects.size() != 1) {
            return false;
        }

        MobEffectInstance effect = effects.get(0);
        return effect.m_19544_() == MobEffects.f_19596_ && effect.m_19564_() == 2;
    }

    /**
     * With the Items.f_42451_ catalyst, the pairs are tried in order. The first pair whose drink
     * item fills every non-empty input turns each of those inputs into the paired item; the
     * resistance potion maps to RESISTANCE_STRONG_POTION.
     */
    @Nullable
    private BrewResult buildLongPotionResult() {
        ItemStack special = this.items.get(SLOT_SPECIAL);
        if (special.m_41619_() || !special.m_150930_(Items.f_42451_)) {
            return null;
        }

        BrewResult holy = this.buildDrinkToLongResult(ModSecretPotions.HOLY_POTION.get(), ModSecretPotions.HOLY_LONG_POTION.get());
        if (holy != null) {
            return holy;
        }

        BrewResult purity = this.buildDrinkToLongResult(ModSecretPotions.PURITY_POTION.get(), ModSecretPotions.PURITY_LONG_POTION.get());
        if (purity != null) {
            return purity;
        }

        BrewResult charm = this.buildDrinkToLongResult(ModSecretPotions.CHARM_POTION.get(), ModSecretPotions.CHARM_LONG_POTION.get());
        if (charm != null) {
            return charm;
        }

        BrewResult shriek = this.buildDrinkToLongResult(ModSecretPotions.SHRIEK_POTION.get(), ModSecretPotions.SHRIEK_LONG_POTION.get());
        if (shriek != null) {
            return shriek;
        }

        BrewResult dragon = this.buildDrinkToLongResult(ModSecretPotions.DRAGON_BREATH_POTION.get(), ModSecretPotions.DRAGON_BREATH_LONG_POTION.get());
        if (dragon != null) {
            return dragon;
        }

        BrewResult shield = this.buildDrinkToLongResult(ModSecretPotions.SHIELD_POTION.get(), ModSecretPotions.SHIELD_LONG_POTION.get());
        if (shield != null) {
            return shield;
        }

        BrewResult resistance = this.buildDrinkToLongResult(ModSecretPotions.RESISTANCE_POTION.get(), ModSecretPotions.RESISTANCE_STRONG_POTION.get());
        if (resistance != null) {
            return resistance;
        }

        BrewResult bloat = this.buildDrinkToLongResult(ModSecretPotions.BLOAT_POTION.get(), ModSecretPotions.BLOAT_LONG_POTION.get());
        if (bloat != null) {
            return bloat;
        }

        return null;
    }

    /**
     * These catalyst recipes are tried before buildSpecialPotionResult, so their matches take
     * precedence over identical entries there.
     */
    @Nullable
    private BrewResult buildInstantPotionResult() {
        BrewResult gift = this.buildPotionRecipeResult(
                Items.f_150969_,
                Potions.f_43587_,
                ModInstantPotions.GIFT_POTION.get().m_7968_(),
                ItemStack.f_41583_);
        if (gift != null) {
            return gift;
        }

        BrewResult returnPotion = this.buildPotionRecipeResult(
                Items.f_42522_,
                Potions.f_43607_,
                ModInstantPotions.RETURN_POTION.get().m_7968_(),
                ItemStack.f_41583_);
        if (returnPotion != null) {
            return returnPotion;
        }

        BrewResult explosion = this.buildPotionRecipeResult(
                Items.f_41996_,
                Potions.f_43582_,
                ModInstantPotions.EXPLOSION_POTION.get().m_7968_(),
                ItemStack.f_41583_);
        if (explosion != null) {
            return explosion;
        }

        BrewResult lightning = this.buildPotionRecipeResult(
                Items.f_151041_,
                Potions.f_43582_,
                ModInstantPotions.LIGHTNING_POTION.get().m_7968_(),
                ItemStack.f_41583_);
        if (lightning != null) {
            return lightning;
        }

        return null;
    }

    /**
     * Splash conversion is tried first, then each catalyst and potion pair in order; the first
     * pair whose catalyst and inputs both match wins.
     */
    @Nullable
    private BrewResult buildSpecialPotionResult() {
        BrewResult splash = this.buildSplashConversionResult();
        if (splash != null) {
            return splash;
        }

        BrewResult holy = this.buildPotionRecipeResult(
                Items.f_42747_,
                Potions.f_43623_,
                ModSecretPotions.HOLY_POTION.get().m_7968_(),
                ItemStack.f_41583_);
        if (holy != null) {
            return holy;
        }

        BrewResult shock = this.buildPotionRecipeResult(
                Items.f_42049_,
                Potions.f_43615_,
                ModSecretPotions.SHOCK_POTION.get().m_7968_(),
                ItemStack.f_41583_);
        if (shock != null) {
            return shock;
        }

        BrewResult purity = this.buildPotionRecipeResult(
                Items.f_42455_,
                Potions.f_43605_,
                ModSecretPotions.PURITY_POTION.get().m_7968_(),
                new ItemStack(Items.f_42446_));
        if (purity != null) {
            return purity;
        }

        BrewResult charm = this.buildPotionRecipeResult(
                Items.f_42718_,
                Potions.f_43584_,
                ModSecretPotions.CHARM_POTION.get().m_7968_(),
                new ItemStack(Items.f_42399_));
        if (charm != null) {
            return charm;
        }

        BrewResult mystery = this.buildPotionRecipeResult(
                Items.f_42686_,
                Potions.f_43610_,
                ModMysteryItems.MYSTERY_POTION.get().m_7968_(),
                ItemStack.f_41583_);
        if (mystery != null) {
            return mystery;
        }

        BrewResult achievement = this.buildPotionRecipeResult(
                Items.f_42418_,
                Potions.f_43600_,
                ModInstantPotions.ACHIEVEMENT_POTION.get().m_7968_(),
                ItemStack.f_41583_);
        if (achievement != null) {
            return achievement;
        }

        BrewResult shriek = this.buildPotionRecipeResult(
                ModItems.ECHO_CORE.get(),
                Potions.f_43590_,
                ModSecretPotions.SHRIEK_POTION.get().m_7968_(),
                ItemStack.f_41583_);
        if (shriek != null) {
            return shriek;
        }

        BrewResult dragon = this.buildPotionRecipeResult(
                Items.f_42735_,
                Potions.f_43582_,
                ModSecretPotions.DRAGON_BREATH_POTION.get().m_7968_(),
                ItemStack.f_41583_);
        if (dragon != null) {
            return dragon;
        }

        BrewResult returnPotion = this.buildPotionRecipeResult(
                Items.f_42522_,
                Potions.f_43607_,
                ModInstantPotions.RETURN_POTION.get().m_7968_(),
                ItemStack.f_41583_);
        if (returnPotion != null) {
            return returnPotion;
        }

        BrewResult shield = this.buildPotionRecipeResult(
                Items.f_42740_,
                Potions.f_43596_,
                ModSecretPotions.SHIELD_POTION.get().m_7968_(),
                ItemStack.f_41583_);
        if (shield != null) {
            return shield;
        }

        BrewResult bloat = this.buildPotionRecipeResult(
                Items.f_42675_,
                Potions.f_43593_,
                ModSecretPotions.BLOAT_POTION.get().m_7968_(),
                ItemStack.f_41583_);
        if (bloat != null) {
            return bloat;
        }

        BrewResult breed = this.buildPotionRecipeResult(
                Items.f_42436_,
                Potions.f_43612_,
                ModSecretPotions.BREED_POTION.get().m_7968_(),
                ItemStack.f_41583_);
        if (breed != null) {
            return breed;
        }

        BrewResult gift = this.buildPotionRecipeResult(
                Items.f_150969_,
                Potions.f_43587_,
                ModInstantPotions.GIFT_POTION.get().m_7968_(),
                ItemStack.f_41583_);
        if (gift != null) {
            return gift;
        }

        BrewResult explosion = this.buildPotionRecipeResult(
                Items.f_41996_,
                Potions.f_43582_,
                ModInstantPotions.EXPLOSION_POTION.get().m_7968_(),
                ItemStack.f_41583_);
        if (explosion != null) {
            return explosion;
        }

        BrewResult lightning = this.buildPotionRecipeResult(
                Items.f_151041_,
                Potions.f_43582_,
                ModInstantPotions.LIGHTNING_POTION.get().m_7968_(),
                ItemStack.f_41583_);
        if (lightning != null) {
            return lightning;
        }

        return null;
    }

    @Nullable
    private BrewResult buildPotionRecipeResult(Item catalyst, Potion requiredPotion, ItemStack outputTemplate, ItemStack specialResult) {
        ItemStack special = this.items.get(SLOT_SPECIAL);
        if (special.m_41619_() || !special.m_150930_(catalyst.m_5456_())) {
            return null;
        }

        // countPotionInputs returns -1 when any filled input doesn't match, so a single stray
        // potion blocks the recipe.
        int count = this.countPotionInputs(requiredPotion);
        if (count < 1) {
            return null;
        }

        ItemStack remainingSpecial = special.m_41777_();
        remainingSpecial.m_41774_(1);
        ItemStack nextSpecial = remainingSpecial.m_41619_() ? specialResult.m_41777_() : remainingSpecial;
        // outputTemplate is copied, so the shared template built by the caller is never placed
        // into a slot itself.
        return new BrewResult(outputTemplate.m_41777_(), count, nextSpecial, true, false);
    }

    @Nullable
    private BrewResult buildSplashConversionResult() {
        ItemStack special = this.items.get(SLOT_SPECIAL);
        if (special.m_41619_() || !special.m_150930_(Items.f_42403_)) {
            return null;
        }

        int count = 0;
        List<ItemStack> templates = new ArrayList<>();
        for (int slot = SLOT_INPUT_1; slot <= SLOT_INPUT_3; slot++) {
            ItemStack input = this.items.get(slot);
            if (input.m_41619_()) {
                continue;
            }

            if (!input.m_150930_(ModItems.MIXED_POTION.get())) {
                return null;
            }

            // Each input makes its own output, which keeps that input's tag.
            ItemStack template = new ItemStack(ModItems.MIXED_SPLASH_POTION.get());
            if (input.m_41782_()) {
                // The tag is copied into the new stack, so later changes to the input's tag don't
                // reach the template.
                template.m_41751_(input.m_41783_().m_6426_());
            }
            templates.add(template);
            count++;
        }

        if (count < 1) {
            return null;
        }

        // The template list has exactly count entries, and finishBrew reads only indices below
        // outputCount, so it never reads past the list.
        return new BrewResult(templates, count, withOneUsed(special), true, false);
    }

    @Nullable
    private BrewResult buildDrinkToLongResult(Item drinkItem, Item longItem) {
        int count = this.countItemInputs(drinkItem);
        if (count < 1) {
            return null;
        }
        return new BrewResult(new ItemStack(longItem), count, withOneUsed(this.items.get(SLOT_SPECIAL)), true, false);
    }

    /**
     * The catalyst slot's next content when one item of the stack is used; finishBrew clears the
     * slot when this is empty.
     */
    private static ItemStack withOneUsed(ItemStack special) {
        ItemStack remaining = special.m_41777_();
        remaining.m_41774_(1);
        return remaining;
    }

    /**
     * Returns the number of filled inputs that match, 0 when all are empty, or -1 as soon as one
     * filled input doesn't match.
     */
    private int countPotionInputs(Potion requiredPotion) {
        int count = 0;
        for (int slot = SLOT_INPUT_1; slot <= SLOT_INPUT_3; slot++) {
            ItemStack stack = this.items.get(slot);
            if (stack.m_41619_()) {
                continue;
            }
            if (!this.matchesPotionInput(stack, requiredPotion)) {
                return -1;
            }
            count++;
        }
        return count;
    }

    /**
     * For Potions.f_43602_ only an f_42589_ item with exactly that potion passes. For other
     * potions, any stack that carries effects equal to the potion's also matches, compared in the
     * same order by effect and amplifier, with durations ignored; a stack without effects passes
     * only as an f_42589_ item with exactly that potion.
     */
    private boolean matchesPotionInput(ItemStack stack, Potion requiredPotion) {
        if (stack.m_41619_()) {
            return false;
        }

        if (requiredPotion == Potions.f_43602_) {
            return stack.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(stack) == requiredPotion;
        }

        if (stack.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(stack) == requiredPotion) {
            return true;
        }

        List<MobEffectInstance> actualEffects = PotionUtils.m_43547_(stack);
        List<MobEffectInstance> requiredEffects = requiredPotion.m_43488_();
        if (actualEffects.isEmpty() || actualEffects.size() != requiredEffects.size()) {
            return false;
        }

        for (int i = 0; i < requiredEffects.size(); i++) {
            MobEffectInstance actual = actualEffects.get(i);
            MobEffectInstance required = requiredEffects.get(i);
            if (actual.m_19544_() != required.m_19544_() || actual.m_19564_() != required.m_19564_()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same return convention as countPotionInputs, with a match meaning exactly one effect of type
     * MobEffects.f_19605_.
     */
    private int countRegenPotionInputs() {
        int count = 0;
        for (int slot = SLOT_INPUT_1; slot <= SLOT_INPUT_3; slot++) {
            ItemStack stack = this.items.get(slot);
            if (stack.m_41619_()) {
                continue;
            }

            List<MobEffectInstance> effects = PotionUtils.m_43547_(stack);
            if (effects.size() != 1 || effects.get(0).m_19544_() != MobEffects.f_19605_) {
                return -1;
            }
            count++;
        }
        return count;
    }

    /**
     * Same return convention, matching by item type only and ignoring tags.
     */
    private int countItemInputs(Item requiredItem) {
        int count = 0;
        for (int slot = SLOT_INPUT_1; slot <= SLOT_INPUT_3; slot++) {
            ItemStack stack = this.items.get(slot);
            if (stack.m_41619_()) {
                continue;
            }

            if (!stack.m_150930_(requiredItem)) {
                return -1;
            }
            count++;
        }
        return count;
    }

    /**
     * Without a level there is no random source, so a plain Items.f_42589_ stack is returned, as
     * it is when the list is empty.
     */
    private ItemStack createRandomPotionStack() {
        if (this.f_58857_ == null) {
            return new ItemStack(Items.f_42589_);
        }

        if (RANDOM_VANILLA_POTIONS.isEmpty()) {
            return new ItemStack(Items.f_42589_);
        }

        // m_188503_ with the list size picks an index from 0 to size minus 1, so every listed
        // potion can be chosen.
        Potion selected = RANDOM_VANILLA_POTIONS.get(this.f_58857_.f_46441_.m_188503_(RANDOM_VANILLA_POTIONS.size()));
        ItemStack stack = new ItemStack(Items.f_42589_);
        PotionUtils.m_43549_(stack, selected);
        return stack;
    }

    /**
     * The result is MIXED_POTION with the Potions.f_43599_ potion set first and then the combined
     * effect list written through PotionUtils.m_43552_.
     */
    private ItemStack createMixedPotion(List<MobEffectInstance> effects) {
        ItemStack result = ModItems.MIXED_POTION.get().m_7968_();
        PotionUtils.m_43549_(result, Potions.f_43599_);
        PotionUtils.m_43552_(result, effects);
        return result;
    }

    /**
     * Indices 0, 1 and 2 hold brewTime, brewTimeTotal and fuel; index 2 is written, so
     * AlchemyCauldronMenu.DATA_COUNT must be at least 3.
     */
    private void syncData() {
        this.dataAccess.m_8050_(0, this.brewTime);
        this.dataAccess.m_8050_(1, this.brewTimeTotal);
        this.dataAccess.m_8050_(2, this.fuel);
    }

    public ContainerData getDataAccess() {
        return this.dataAccess;
    }

    public int getBrewTime() {
        return this.brewTime;
    }

    public int getBrewTimeTotal() {
        return this.brewTimeTotal;
    }

    public int getFuel() {
        return this.fuel;
    }

    /**
     * Scales the stored fuel to a bar length; with pixels 14 and fuel 10, 10 * 14 / 20 gives 7,
     * and integer division rounds down.
     */
    public int getFuelScaled(int pixels) {
        return this.fuel * pixels / MAX_FUEL;
    }

    /**
     * True while a brew is under way, since brewTime returns to 0 when a brew finishes or stops.
     */
    public boolean isBrewing() {
        return this.brewTime > 0;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.secretalchemy.alchemy_cauldron");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        // With no level, the fallback ContainerLevelAccess.f_39287_ is passed to the menu.
        ContainerLevelAccess access = this.f_58857_ != null
                ? ContainerLevelAccess.m_39289_(this.f_58857_, this.f_58858_)
                : ContainerLevelAccess.f_39287_;
        return new AlchemyCauldronMenu(id, inventory, this, this.dataAccess, access);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        // Saves the eight slots along with the brew progress and fuel, so a brew resumes where it
        // left off after reloading.
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, this.items);
        tag.m_128405_("BrewTime", this.brewTime);
        tag.m_128405_("BrewTimeTotal", this.brewTimeTotal);
        tag.m_128405_("Fuel", this.fuel);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag, this.items);
        this.brewTime = tag.m_128451_("BrewTime");
        // A tag without BrewTimeTotal falls back to 200; a missing BrewTime or Fuel reads as 0.
        this.brewTimeTotal = tag.m_128441_("BrewTimeTotal") ? tag.m_128451_("BrewTimeTotal") : BREW_TIME_TOTAL;
        this.fuel = tag.m_128451_("Fuel");
        // Refreshes dataAccess so an open menu sees the loaded values.
        this.syncData();
    }

    @Override
    public int m_6643_() {
        return SLOT_COUNT;
    }

    @Override
    public boolean m_7983_() {
        for (ItemStack stack : this.items) {
            if (!stack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int index) {
        return this.items.get(index);
    }

    @Override
    public ItemStack m_7407_(int index, int count) {
        // Returns the stored stack itself when count covers the whole stack; otherwise it splits
        // off count items and leaves the rest in place.
        ItemStack stack = this.items.get(index);
        if (stack.m_41619_()) {
            return ItemStack.f_41583_;
        }

        if (stack.m_41613_() <= count) {
            this.items.set(index, ItemStack.f_41583_);
            this.m_6596_();
            return stack;
        }

        ItemStack split = stack.m_41620_(count);
        if (stack.m_41619_()) {
            this.items.set(index, ItemStack.f_41583_);
        }
        this.m_6596_();
        return split;
    }

    @Override
    public ItemStack m_8016_(int index) {
        ItemStack stack = this.items.get(index);
        if (stack.m_41619_()) {
            return ItemStack.f_41583_;
        }

        this.items.set(index, ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
        // Placing a fuel item into the fuel slot takes one item at once and sets fuel to MAX_FUEL;
        // for example, placing 5 leaves 4 in the slot. A copy is stored, so the passed stack keeps
        // its size.
        if (index == SLOT_FUEL && !stack.m_41619_() && stack.m_150930_(Items.f_42593_)) {
            ItemStack fuelStack = stack.m_41777_();
            fuelStack.m_41774_(1);
            this.items.set(index, fuelStack.m_41619_() ? ItemStack.f_41583_ : fuelStack);
            this.fuel = MAX_FUEL;
            this.m_6596_();
            return;
        }

        // Any other stack is stored as given and then cut down to the 64-item limit of m_6893_.
        this.items.set(index, stack);
        if (stack.m_41613_() > this.m_6893_()) {
            stack.m_41764_(this.m_6893_());
        }
        this.m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) {
        if (this.f_58857_ == null) {
            return false;
        }
        double x = this.f_58858_.m_123341_() + 0.5D;
        double y = this.f_58858_.m_123342_() + 0.5D;
        double z = this.f_58858_.m_123343_() + 0.5D;
        return !this.m_58901_() && player.m_20275_(x, y, z) <= 64.0D;
    }

    @Override
    public void m_6211_() {
        for (int i = 0; i < this.items.size(); i++) {
            this.items.set(i, ItemStack.f_41583_);
        }
        this.m_6596_();
    }

    @Override
    public int m_6893_() {
        return 64;
    }

    /**
     * Keys effects by type and amplifier together, so the same effect at different amplifiers is
     * summed separately.
     */
    private record EffectKey(MobEffect effect, int amplifier) {
    }

    /**
     * stacks holds the output of each slot in turn; a single stack is given to every slot.
     */
    private record BrewResult(List<ItemStack> stacks, int outputCount, ItemStack specialResult, boolean consumeSpecial, boolean randomPotionBatch) {
        /**
         * The same stack is listed three times, and finishBrew copies it into each slot; random
         * batches ignore these stacks and draw new potions.
         */
        private BrewResult(ItemStack stack, int outputCount, ItemStack specialResult, boolean consumeSpecial, boolean randomPotionBatch) {
            this(List.of(stack, stack, stack), outputCount, specialResult, consumeSpecial, randomPotionBatch);
        }
    }
}
