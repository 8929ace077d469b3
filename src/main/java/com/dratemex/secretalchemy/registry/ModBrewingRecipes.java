/*
 * Registers custom brewing-stand recipes with Forge. register builds each conversion through
 * addPotionToPotionRecipe as an input test, an ingredient test and a fixed output stack. Base
 * recipes turn an Items.f_42589_ stack holding one particular Potions entry into a mod potion.
 * Follow-up recipes take that mod potion's item to a long variant with Items.f_42525_, or to a
 * splash variant with Items.f_42403_. Outputs come from m_7968_ on registry objects while register
 * runs, so register must run after those items are registered; the test lambdas call get() only
 * when they are checked.
 */
package com.dratemex.secretalchemy.registry;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.common.brewing.IBrewingRecipe;

/**
 * 酿造台的自定义酿造配方注册。
 */
public final class ModBrewingRecipes {
    /**
     * Private so the class, which holds only static registration code, is never instantiated.
     */
    private ModBrewingRecipes() {
    }

    /**
     * Each call adds 42 recipes, in three patterns. A base recipe needs an Items.f_42589_ stack
     * whose PotionUtils.m_43579_ result is one exact Potions entry, compared with ==. A long
     * recipe takes the mod potion item with Items.f_42525_. A splash recipe takes the normal or
     * long item with Items.f_42403_. SHRIEK and DRAGON_BREATH share the base Potions.f_43590_, and
     * EXPLOSION and LIGHTNING share Potions.f_43582_; only the ingredient tells each pair apart.
     * For example, an Items.f_42589_ stack holding Potions.f_43623_, plus Items.f_42747_, gives
     * HOLY_POTION's default stack.
     */
    public static void register() {
        // 原版药水 -> 圣域药水
        addPotionToPotionRecipe(
            input -> input.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(input) == Potions.f_43623_,
            ingredient -> ingredient.m_150930_(Items.f_42747_),
            ModSecretPotions.HOLY_POTION.get().m_7968_()
        );

        // 圣域药水 -> 长效圣域药水
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModSecretPotions.HOLY_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42525_),
                ModSecretPotions.HOLY_LONG_POTION.get().m_7968_()
        );

        // 圣域药水 -> 圣域溅射药水：火药
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModSecretPotions.HOLY_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42403_),
                ModSecretPotions.HOLY_SPLASH_POTION.get().m_7968_()
        );

        // 长效圣域药水 -> 长效圣域溅射药水：火药
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModSecretPotions.HOLY_LONG_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42403_),
                ModSecretPotions.HOLY_LONG_SPLASH_POTION.get().m_7968_()
        );

        // 原版药水 -> 电击药水
        addPotionToPotionRecipe(
            input -> input.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(input) == Potions.f_43615_,
            ingredient -> ingredient.m_150930_(Items.f_42049_),
            ModSecretPotions.SHOCK_POTION.get().m_7968_()
        );

        // 电击药水 -> 电击溅射药水：火药
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModSecretPotions.SHOCK_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42403_),
                ModSecretPotions.SHOCK_SPLASH_POTION.get().m_7968_()
        );

        // 原版药水 -> 净化药水
        addPotionToPotionRecipe(
                input -> input.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(input) == Potions.f_43605_,
                ingredient -> ingredient.m_150930_(Items.f_42455_),
                ModSecretPotions.PURITY_POTION.get().m_7968_()
        );

        // 净化药水 -> 长效净化药水
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModSecretPotions.PURITY_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42525_),
                ModSecretPotions.PURITY_LONG_POTION.get().m_7968_()
        );

        // 净化药水 -> 净化溅射药水：火药
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModSecretPotions.PURITY_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42403_),
                ModSecretPotions.PURITY_SPLASH_POTION.get().m_7968_()
        );

        // 净化长效药水 -> 净化长效溅射药水：火药
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModSecretPotions.PURITY_LONG_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42403_),
                ModSecretPotions.PURITY_LONG_SPLASH_POTION.get().m_7968_()
        );

        // 原版药水 -> 魅惑药水
        addPotionToPotionRecipe(
            input -> input.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(input) == Potions.f_43584_,
            ingredient -> ingredient.m_150930_(Items.f_42718_),
            ModSecretPotions.CHARM_POTION.get().m_7968_()
        );

        // 魅惑药水 -> 魅惑长效药水
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModSecretPotions.CHARM_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42525_),
                ModSecretPotions.CHARM_LONG_POTION.get().m_7968_()
        );

        // 魅惑药水 -> 魅惑溅射药水：火药
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModSecretPotions.CHARM_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42403_),
                ModSecretPotions.CHARM_SPLASH_POTION.get().m_7968_()
        );

        // 魅惑长效药水 -> 魅惑长效溅射药水：火药
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModSecretPotions.CHARM_LONG_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42403_),
                ModSecretPotions.CHARM_LONG_SPLASH_POTION.get().m_7968_()
        );

        // 原版药水 -> 恐惧药水：回声核心
        addPotionToPotionRecipe(
            input -> input.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(input) == Potions.f_43590_,
            ingredient -> ingredient.m_150930_(ModItems.ECHO_CORE.get()),
            ModSecretPotions.SHRIEK_POTION.get().m_7968_()
        );

        // 恐惧药水 -> 恐惧长效药水
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModSecretPotions.SHRIEK_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42525_),
                ModSecretPotions.SHRIEK_LONG_POTION.get().m_7968_()
        );

        // 恐惧药水 -> 恐惧溅射药水：火药
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModSecretPotions.SHRIEK_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42403_),
                ModSecretPotions.SHRIEK_SPLASH_POTION.get().m_7968_()
        );

        // 恐惧长效药水 -> 恐惧长效溅射药水：火药
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModSecretPotions.SHRIEK_LONG_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42403_),
                ModSecretPotions.SHRIEK_LONG_SPLASH_POTION.get().m_7968_()
        );

        // 原版药水 -> 龙息药水
        addPotionToPotionRecipe(
            input -> input.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(input) == Potions.f_43590_,
            ingredient -> ingredient.m_150930_(Items.f_42735_),
            ModSecretPotions.DRAGON_BREATH_POTION.get().m_7968_()
        );

        // 龙息药水 -> 龙息长效药水
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModSecretPotions.DRAGON_BREATH_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42525_),
                ModSecretPotions.DRAGON_BREATH_LONG_POTION.get().m_7968_()
        );

        // 龙息药水 -> 龙息溅射药水：火药
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModSecretPotions.DRAGON_BREATH_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42403_),
                ModSecretPotions.DRAGON_BREATH_SPLASH_POTION.get().m_7968_()
        );

        // 龙息长效药水 -> 龙息长效溅射药水：火药
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModSecretPotions.DRAGON_BREATH_LONG_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42403_),
                ModSecretPotions.DRAGON_BREATH_LONG_SPLASH_POTION.get().m_7968_()
        );

        // 原版药水 -> 守护药水
        addPotionToPotionRecipe(
            input -> input.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(input) == Potions.f_43596_,
            ingredient -> ingredient.m_150930_(Items.f_42740_),
            ModSecretPotions.SHIELD_POTION.get().m_7968_()
        );

        // 守护药水 -> 守护长效药水
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModSecretPotions.SHIELD_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42525_),
                ModSecretPotions.SHIELD_LONG_POTION.get().m_7968_()
        );

        // 守护药水 -> 守护溅射药水：火药
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModSecretPotions.SHIELD_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42403_),
                ModSecretPotions.SHIELD_SPLASH_POTION.get().m_7968_()
        );

        // 守护长效药水 -> 守护长效溅射药水：火药
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModSecretPotions.SHIELD_LONG_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42403_),
                ModSecretPotions.SHIELD_LONG_SPLASH_POTION.get().m_7968_()
        );

        // 原版药水 -> 膨药水
        addPotionToPotionRecipe(
                input -> input.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(input) == Potions.f_43593_,
                ingredient -> ingredient.m_150930_(Items.f_42675_),
                ModSecretPotions.BLOAT_POTION.get().m_7968_()
        );

        // 膨药水 -> 膨长效药水
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModSecretPotions.BLOAT_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42525_),
                ModSecretPotions.BLOAT_LONG_POTION.get().m_7968_()
        );
        // 膨药水 -> 膨溅射药水：火药
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModSecretPotions.BLOAT_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42403_),
                ModSecretPotions.BLOAT_SPLASH_POTION.get().m_7968_()
        );

        // 膨长效药水 -> 膨长效溅射药水：火药
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModSecretPotions.BLOAT_LONG_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42403_),
                ModSecretPotions.BLOAT_LONG_SPLASH_POTION.get().m_7968_()
        );

        // 原版药水 -> 繁殖药水
        addPotionToPotionRecipe(
            input -> input.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(input) == Potions.f_43612_,
            ingredient -> ingredient.m_150930_(Items.f_42436_),
            ModSecretPotions.BREED_POTION.get().m_7968_()
        );

        // 繁殖药水 -> 繁殖溅射药水：火药
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModSecretPotions.BREED_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42403_),
                ModSecretPotions.BREED_SPLASH_POTION.get().m_7968_()
        );

        // 混合药水 -> 混合溅射药水：火药
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModItems.MIXED_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42403_),
                ModItems.MIXED_SPLASH_POTION.get().m_7968_()
        );

        // 原版药水 -> 礼物药水；礼物药水 -> 礼物溅射药水：火药
        addPotionToPotionRecipe(
                input -> input.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(input) == Potions.f_43587_,
                ingredient -> ingredient.m_150930_(Items.f_150969_),
                ModInstantPotions.GIFT_POTION.get().m_7968_()
        );
        // Follow-up inputs test only the item, not its potion data, so any GIFT_POTION stack
        // qualifies. The gift, return, explosion and lightning chains each register a splash step
        // here but no Items.f_42525_ long step.
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModInstantPotions.GIFT_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42403_),
                ModInstantPotions.GIFT_SPLASH_POTION.get().m_7968_()
        );

        // 原版药水 -> 回归药水；回归药水 -> 回归溅射药水：火药
        addPotionToPotionRecipe(
                input -> input.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(input) == Potions.f_43607_,
                ingredient -> ingredient.m_150930_(Items.f_42522_),
                ModInstantPotions.RETURN_POTION.get().m_7968_()
        );
        // Brewing RETURN_POTION from an Items.f_42589_ stack holding Potions.f_43607_ with
        // Items.f_42522_, then brewing that result with Items.f_42403_, yields
        // RETURN_SPLASH_POTION's default stack in two steps.
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModInstantPotions.RETURN_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42403_),
                ModInstantPotions.RETURN_SPLASH_POTION.get().m_7968_()
        );

        // 原版药水 -> 爆炸药水；爆炸药水 -> 爆炸溅射药水：火药
        addPotionToPotionRecipe(
                input -> input.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(input) == Potions.f_43582_,
                ingredient -> ingredient.m_150930_(Items.f_41996_),
                ModInstantPotions.EXPLOSION_POTION.get().m_7968_()
        );
        // EXPLOSION_POTION and LIGHTNING_POTION start from the same Potions.f_43582_ base, and
        // Items.f_41996_ or Items.f_151041_ decides which one is made. From this step on, each
        // chain keys on its own item, so the two no longer overlap.
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModInstantPotions.EXPLOSION_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42403_),
                ModInstantPotions.EXPLOSION_SPLASH_POTION.get().m_7968_()
        );

        // 原版药水 -> 闪电药水；闪电药水 -> 闪电溅射药水：火药
        addPotionToPotionRecipe(
                input -> input.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(input) == Potions.f_43582_,
                ingredient -> ingredient.m_150930_(Items.f_151041_),
                ModInstantPotions.LIGHTNING_POTION.get().m_7968_()
        );
        // The input is matched by item alone, so a LIGHTNING_POTION stack qualifies whatever data
        // it carries. The output is LIGHTNING_SPLASH_POTION's m_7968_ stack, built once while
        // register runs.
        addPotionToPotionRecipe(
                input -> input.m_150930_(ModInstantPotions.LIGHTNING_POTION.get()),
                ingredient -> ingredient.m_150930_(Items.f_42403_),
                ModInstantPotions.LIGHTNING_SPLASH_POTION.get().m_7968_()
        );

        // 原版药水 -> 神秘药水
        addPotionToPotionRecipe(
            input -> input.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(input) == Potions.f_43610_,
            ingredient -> ingredient.m_150930_(Items.f_42686_),
            ModMysteryItems.MYSTERY_POTION.get().m_7968_()
        );
    }

    /**
     * Wraps the two tests and the output in an anonymous IBrewingRecipe and adds it to Forge's
     * BrewingRecipeRegistry. The output stack is created by the caller, in register, before this
     * runs, and the instance keeps that one stack for every later call. The predicates are
     * captured as given, so any get() inside them runs at test time.
     */
    private static void addPotionToPotionRecipe(Predicate<ItemStack> inputPredicate,
                                                Predicate<ItemStack> ingredientPredicate,
                                                ItemStack output) {
        // Each call adds one more recipe object. Nothing here looks for a recipe with the same
        // tests already present, so calling register again adds every recipe again.
        BrewingRecipeRegistry.addRecipe(
                new IBrewingRecipe() {
                    // Applies inputPredicate and nothing else; for follow-up recipes that is a
                    // check of the item alone.
                    @Override
                    public boolean isInput(ItemStack input) {
                        return inputPredicate.test(input);
                    }

                    // Applies ingredientPredicate and nothing else; each ingredient predicate in
                    // register checks a single item with m_150930_.
                    @Override
                    public boolean isIngredient(ItemStack ingredient) {
                        return ingredientPredicate.test(ingredient);
                    }

                    // Only a matching input and ingredient give the output.
                    @Override
                    public ItemStack getOutput(ItemStack input, ItemStack ingredient) {
                        // Rechecks both tests together and returns the m_41777_ result of the
                        // stored stack, not the stored stack itself. For the HOLY_POTION long
                        // recipe, a HOLY_POTION stack paired with anything other than
                        // Items.f_42525_ gives ItemStack.f_41583_, as does a non-matching bottle
                        // paired with Items.f_42525_.
                        return isInput(input) && isIngredient(ingredient) ? output.m_41777_() : ItemStack.f_41583_;
                    }
                }
        );
    }
}
