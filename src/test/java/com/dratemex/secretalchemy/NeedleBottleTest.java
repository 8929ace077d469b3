/*
 * Tests the needle bottle and the big stick through the Launcher harness, by inventory clicks,
 * uses, hits, middle-clicks, ticks and tooltips. Each test gets its Launcher from Launcher.start,
 * mostly through the helpers. withBottle puts a needle bottle at inventory index 0, and loaded
 * then clicks a potion onto it. The potion is always read back from the held stack's "Potion" tag
 * through stored, and the mode from its "Mode" tag. So every check is made on the item stack
 * itself.
 */
package com.dratemex.secretalchemy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dratemex.secretalchemy.registry.ModEffects;
import com.dratemex.secretalchemy.registry.ModInstantPotions;
import com.dratemex.secretalchemy.registry.ModItems;
import com.dratemex.secretalchemy.registry.ModMysteryItems;
import com.dratemex.secretalchemy.registry.ModSecretPotions;
import host.EntityTypes;
import host.Launcher;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.ForgeMod;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NeedleBottleTest {
    // Menu slots of the player's inventory: 9 is the first main slot, 36 the first hotbar slot (selected).
    private static final int POTION_SLOT = 9, BOTTLE_SLOT = 36;

    @BeforeAll
    static void load() { Launcher.start(); }

    /**
     * The bottle goes to index 0, which the slot comment marks as the selected hotbar slot. That
     * stack is the one that stored(Launcher) and useItem(MAIN_HAND) work on.
     */
    private static Launcher withBottle() {
        Launcher l = Launcher.start();
        l.player.m_150109_().items.set(0, new ItemStack(ModItems.NEEDLE_BOTTLE.get()));
        return l;
    }

    // Picks the potion up and right-clicks it onto the bottle in the open inventory.
    private static Launcher loaded(ItemStack potion, boolean support) {
        Launcher l = withBottle();
        l.player.m_150109_().items.set(9, potion);
        // The left click picks the potion up onto the cursor, and the right click on the bottle
        // hands it over.
        l.clickSlot(POTION_SLOT, 0);
        l.clickSlot(BOTTLE_SLOT, 1);
        // The sneak-use comes after loading because one sneak-use from a fresh bottle writes Mode
        // 1, which the tooltip test shows as support. Shift is released again so that later uses
        // in the test are plain.
        if (support) {
            l.setShiftDown(true);
            l.useItem(InteractionHand.MAIN_HAND);
            l.setShiftDown(false);
        }
        return l;
    }

    private static ItemStack stored(Launcher l) { return stored(l.player.m_21205_()); }

    private static ItemStack stored(ItemStack held) {
        // The null check must come first, because a bottle that was only used plainly still has a
        // null tag and m_128441_ would then be called on null. With no tag, or no "Potion" key, it
        // returns ItemStack.f_41583_, which the tests check with m_41619_.
        return held.m_41783_() == null || !held.m_41783_().m_128441_("Potion") ? ItemStack.f_41583_ : ItemStack.m_41712_(held.m_41783_().m_128469_("Potion"));
    }

    /**
     * Builds a stack of Items.f_42589_ carrying the given Potion through PotionUtils.m_43549_.
     * After a hit, the stored item is still f_42589_.
     */
    private static ItemStack potion(Potion p) { return PotionUtils.m_43549_(new ItemStack(Items.f_42589_), p); }
    private static ItemStack of(Item item) { return new ItemStack(item); }
    private static ItemStack carried(Launcher l) { return l.player.inventoryMenu.getCarried(); }
    private static double attr(Launcher l, Attribute a) { return l.player.getAttributeValue(a); }
    /**
     * The order is fixed as f_22281_, f_22283_ and then reach, because the big stick test
     * subtracts the lists element by element and expects 3.0, 2.0 and 1.0.
     */
    private static List<Double> stickAttributes(Launcher l) {
        return List.of(attr(l, Attributes.f_22281_), attr(l, Attributes.f_22283_), attr(l, ForgeMod.ENTITY_REACH.get()));
    }

    @Test
    void rightClickInTheInventoryLoadsAPotionAndAnEmptyCursorTakesItOut() {
        Launcher l = withBottle();
        l.player.m_150109_().items.set(9, of(ModSecretPotions.SHIELD_POTION.get()));
        // This picks the bottle up first, so it loads by clicking the bottle onto the potion, the
        // reverse of loaded().
        l.clickSlot(BOTTLE_SLOT, 0);
        l.clickSlot(POTION_SLOT, 1);
        assertTrue(l.player.m_150109_().items.get(9).m_41619_());
        // The bottle is put back into slot 36 so that stored(l) can read it as the held stack.
        l.clickSlot(BOTTLE_SLOT, 0);
        assertTrue(stored(l).m_150930_(ModSecretPotions.SHIELD_POTION.get()));

        // A right-click with an empty cursor takes the potion out onto the cursor and leaves the
        // tag without it. A second right-click with the potion on the cursor loads it back.
        l.clickSlot(BOTTLE_SLOT, 1);
        assertTrue(carried(l).m_150930_(ModSecretPotions.SHIELD_POTION.get()));
        assertTrue(stored(l).m_41619_());

        l.clickSlot(BOTTLE_SLOT, 1);
        assertTrue(carried(l).m_41619_());
        assertTrue(stored(l).m_150930_(ModSecretPotions.SHIELD_POTION.get()));
    }

    @Test
    void onlyPotionsWithEffectsOrTheModsKindsLoadAndNothingWhileOneIsLoaded() {
        // This mixed potion carries one effect of 100 ticks. The bare MIXED_POTION in the refused
        // list carries none, and that is why it is turned away.
        ItemStack mixed = PotionUtils.m_43552_(of(ModItems.MIXED_POTION.get()), List.of(new MobEffectInstance(MobEffects.f_19596_, 100)));
        for (ItemStack ok : List.of(potion(Potions.f_43612_), mixed, of(ModSecretPotions.HOLY_POTION.get()),
                of(ModInstantPotions.GIFT_POTION.get()), of(ModMysteryItems.MYSTERY_POTION.get())))
            assertTrue(stored(loaded(ok.m_41777_(), false)).m_150930_(ok.m_41720_()), ok.toString());
        for (ItemStack refused : List.of(potion(Potions.f_43599_), of(ModItems.MIXED_POTION.get()), of(Items.f_41905_), of(ModItems.BIG_STICK.get())))
            assertTrue(stored(loaded(refused, false)).m_41619_(), refused.toString());

        // Refused either way round while loaded: the plain click then swaps the two stacks.
        for (int[] clicks : new int[][] {{BOTTLE_SLOT, POTION_SLOT}, {POTION_SLOT, BOTTLE_SLOT}}) {
            Launcher l = loaded(of(ModSecretPotions.SHIELD_POTION.get()), false);
            l.player.m_150109_().items.set(9, of(ModSecretPotions.HOLY_POTION.get()));
            l.clickSlot(clicks[0], 0);
            l.clickSlot(clicks[1], 1);
            // When the bottle was picked up first, the swap leaves it in slot 9. When the potion
            // was picked up first, the swap leaves the bottle on the cursor.
            ItemStack bottle = clicks[0] == BOTTLE_SLOT ? l.player.m_150109_().items.get(9) : carried(l);
            assertTrue(stored(bottle).m_150930_(ModSecretPotions.SHIELD_POTION.get()));
        }
    }

    @Test
    void sneakUseTogglesOutputAndSupport() {
        Launcher l = withBottle();
        // A plain use on an empty bottle writes no tag at all. Only sneak-use writes Mode, first 1
        // and then back to 0.
        l.useItem(InteractionHand.MAIN_HAND);
        assertNull(l.player.m_21205_().m_41783_());
        l.setShiftDown(true);
        l.useItem(InteractionHand.MAIN_HAND);
        assertEquals(1, l.player.m_21205_().m_41783_().m_128451_("Mode"));
        l.useItem(InteractionHand.MAIN_HAND);
        assertEquals(0, l.player.m_21205_().m_41783_().m_128451_("Mode"));
    }

    @Test
    void aHitInOutputModeAppliesThePotionAndWearsTheBottle() {
        Launcher l = loaded(potion(Potions.f_43612_), false);
        EntityTypes.Zombie zombie = l.spawn(EntityTypes.ZOMBIE, 0.5, 64, 2.0);
        l.attack(zombie);
        // A hit applies the effect for 60 ticks, far less than the 3600 that a middle-click gives.
        // The bottle takes 1 damage, and the potion stays loaded.
        assertEquals(60, zombie.getEffect(MobEffects.f_19596_).m_19557_());
        assertEquals(1, l.player.m_21205_().getDamageValue());
        assertTrue(stored(l).m_150930_(Items.f_42589_));
    }

    @Test
    void eachKindHitsAsItsBranchSaysAndSupportModeOrCreativeChangesTheHit() {
        Map<Item, MobEffect> marks = Map.of(ModSecretPotions.HOLY_POTION.get(), ModEffects.HOLY.get(),
                ModInstantPotions.GIFT_POTION.get(), MobEffects.f_19590_, ModInstantPotions.ACHIEVEMENT_POTION.get(), MobEffects.f_19619_);
        // Map.of has no fixed order, so each entry builds its own Launcher and zombie and does not
        // depend on the others.
        marks.forEach((item, effect) -> {
            Launcher l = loaded(of(item), false);
            EntityTypes.Zombie zombie = l.spawn(EntityTypes.ZOMBIE, 0.5, 64, 2.0);
            l.attack(zombie);
            assertEquals(60, zombie.getEffect(effect).m_19557_(), item.toString());
        });

        Launcher l = loaded(of(ModMysteryItems.MYSTERY_POTION.get()), false);
        EntityTypes.Zombie zombie = l.spawn(EntityTypes.ZOMBIE, 0.5, 64, 2.0);
        l.attack(zombie);
        assertFalse(zombie.m_6084_());

        // Harming's 4 comes on top of the hit, not inside the hurt cooldown the hit has just set.
        l = withBottle();
        zombie = l.spawn(EntityTypes.ZOMBIE, 0.5, 64, 2.0);
        l.attack(zombie);
        // The health after an unloaded hit is the baseline. The loaded hit must end exactly 4.0
        // below it, within 1.0E-4.
        float bareHit = zombie.m_21223_();
        l = loaded(potion(Potions.f_43582_), false);
        zombie = l.spawn(EntityTypes.ZOMBIE, 0.5, 64, 2.0);
        l.attack(zombie);
        assertEquals(bareHit - 4.0F, zombie.m_21223_(), 1.0E-4F);

        l = loaded(of(ModInstantPotions.EXPLOSION_POTION.get()), false);
        zombie = l.spawn(EntityTypes.ZOMBIE, 0.5, 64, 2.0);
        // The near zombie stands 3 blocks along x from the one that is hit, and the far one stands
        // 5 blocks along z. Only the near one must die, and neither the far zombie nor the player
        // may lose health.
        EntityTypes.Zombie near = l.spawn(EntityTypes.ZOMBIE, 3.5, 64, 2.0), far = l.spawn(EntityTypes.ZOMBIE, 0.5, 64, 7.0);
        l.attack(zombie);
        assertFalse(near.m_6084_());
        assertEquals(20.0F, far.m_21223_());
        assertEquals(20.0F, l.player.m_21223_());

        l = loaded(potion(Potions.f_43612_), true);
        zombie = l.spawn(EntityTypes.ZOMBIE, 0.5, 64, 2.0);
        // With support mode on and the abilities flag f_35937_ set, the hit must neither apply
        // f_19596_ nor add damage to the bottle.
        l.player.m_150110_().f_35937_ = true;
        l.attack(zombie);
        assertFalse(zombie.m_21023_(MobEffects.f_19596_));
        assertEquals(0, l.player.m_21205_().getDamageValue());
    }

    @Test
    void inSupportModeEachTickGivesTheBonusAndLeavingTheMainHandStripsIt() {
        Launcher l = loaded(of(ModSecretPotions.SHIELD_POTION.get()), true);
        // A single tick is enough for the support bonus to show as f_22284_ = 8.0.
        l.tick(1);
        assertEquals(8.0, attr(l, Attributes.f_22284_));
        // Moving the selection to index 1 leaves the bottle at index 0 but no longer in the main
        // hand. The next tick must then take the bonus away.
        l.player.m_150109_().selected = 1;
        l.tick(1);
        assertEquals(0.0, attr(l, Attributes.f_22284_));
    }

    @Test
    void eachSupportBranchGivesItsOwnBonusAndLeavingSupportStripsIt() {
        Map<ItemStack, Predicate<Player>> branches = Map.of(
                of(ModSecretPotions.HOLY_POTION.get()), p -> p.getAttributeValue(Attributes.f_22285_) == 4.0,
                of(ModInstantPotions.LIGHTNING_POTION.get()), p -> p.getAttributeValue(Attributes.f_22281_) == 1.0 + 5.0 + 10.0,
                of(ModMysteryItems.MYSTERY_POTION.get()), p -> p.m_21233_() == 40.0F,
                of(ModSecretPotions.RESISTANCE_POTION.get()), p -> p.m_21023_(MobEffects.f_19606_),
                of(ModInstantPotions.RETURN_POTION.get()), p -> p.m_21023_(MobEffects.f_19603_),
                of(ModInstantPotions.GIFT_POTION.get()), p -> p.m_21023_(MobEffects.f_19621_),
                of(ModInstantPotions.EXPLOSION_POTION.get()), p -> p.m_36324_().getSaturationLevel() == 7.0F,
                potion(Potions.f_43612_), p -> p.m_21023_(MobEffects.f_19596_));
        branches.forEach((potion, bonus) -> {
            Launcher l = loaded(potion, true);
            l.tick(1);
            assertTrue(bonus.test(l.player), potion.toString());
        });

        Launcher l = loaded(of(ModSecretPotions.SHIELD_POTION.get()), true);
        l.tick(1);
        l.setShiftDown(true);
        // A second sneak-use brings Mode back to 0, and one tick later the f_22284_ bonus is gone.
        l.useItem(InteractionHand.MAIN_HAND);
        l.tick(1);
        assertEquals(0.0, attr(l, Attributes.f_22284_));
    }

    @Test
    void healingAndHarmingInSupportFireOnTheFirstTickThenEveryFortieth() {
        Launcher l = loaded(potion(Potions.f_43623_), true);
        // Health starts at 10 and goes to 14 on tick 1. It stays there through tick 40 and goes to
        // 18 on tick 41, so the pulse comes on the first tick and then every 40 ticks.
        l.player.m_21153_(10.0F);
        l.tick(1);
        assertEquals(14.0F, l.player.m_21223_());
        l.tick(39);
        assertEquals(14.0F, l.player.m_21223_());
        l.tick(1);
        assertEquals(18.0F, l.player.m_21223_());

        l = loaded(potion(Potions.f_43582_), true);
        // Forty ticks cover only the first pulse, because the next one would come on tick 41. So
        // 20 goes down by one step of 4, to 16.
        l.tick(40);
        assertEquals(16.0F, l.player.m_21223_());
    }

    @Test
    void middleClickAppliesThePotionToTheEntityLookedAtAndEmptiesTheBottle() {
        Launcher l = loaded(potion(Potions.f_43612_), false);
        EntityTypes.Zombie zombie = l.spawn(EntityTypes.ZOMBIE, 0.5, 64, 4.0);
        // Button 2 is the middle click. mouseClick returns true when the bottle handles it, and
        // the whole potion goes onto the zombie for 3600 ticks.
        assertTrue(l.mouseClick(2));
        assertEquals(3600, zombie.getEffect(MobEffects.f_19596_).m_19557_());
        assertTrue(stored(l).m_41619_());
    }

    @Test
    void middleClickThatAppliesNothingKeepsThePotionAndSupportAppliesToTheHolder() {
        Launcher l = loaded(potion(Potions.f_43612_), false);
        // At z 7.5 the zombie is too far away. Nothing is applied, mouseClick still returns true,
        // and the potion stays loaded.
        EntityTypes.Zombie far = l.spawn(EntityTypes.ZOMBIE, 0.5, 64, 7.5);
        assertTrue(l.mouseClick(2));
        assertFalse(far.m_21023_(MobEffects.f_19596_));
        assertTrue(stored(l).m_150930_(Items.f_42589_));

        l = loaded(of(ModMysteryItems.MYSTERY_POTION.get()), true);
        // In support mode a middle-click gives the holder f_19616_ at amplifier 4 for 600 ticks
        // and empties the bottle.
        l.mouseClick(2);
        MobEffectInstance boost = l.player.getEffect(MobEffects.f_19616_);
        assertEquals(4, boost.m_19564_());
        assertEquals(600, boost.m_19557_());
        assertTrue(stored(l).m_41619_());

        l = Launcher.start();
        l.player.m_150109_().items.set(0, of(ModItems.BIG_STICK.get()));
        // Any other held item, here the big stick, leaves the middle click unhandled.
        assertFalse(l.mouseClick(2));
    }

    @Test
    void tooltipShowsThePotionAndModeAndReplacesTheAttackLines() {
        Launcher l = loaded(of(ModSecretPotions.HOLY_POTION.get()), true);
        // The lines come from the client player's stack, so the loaded potion and the mode must
        // also be present on that side.
        List<String> lines = l.clientPlayer.m_21205_().getTooltipLines(l.clientPlayer, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
        assertTrue(lines.contains("Loaded: Holy Potion"), lines.toString());
        assertTrue(lines.contains("Mode: Support (the potion helps you)"));
        assertTrue(lines.contains("When in Main Hand:"));
        assertTrue(lines.stream().noneMatch(s -> s.contains("Attack")), lines.toString());
        // The last two lines must be exactly these strings, in this order, after the "Attack"
        // lines have been removed.
        assertEquals(List.of(" 6 攻击伤害", " 1.6 攻击速度"), lines.subList(lines.size() - 2, lines.size()));
    }

    @Test
    void achievementSupportMakesMobsFartherThanFiveBlocksDropTheHolder() {
        Launcher l = loaded(of(ModInstantPotions.ACHIEVEMENT_POTION.get()), true);
        EntityTypes.Zombie far = l.spawn(EntityTypes.ZOMBIE, 0.5, 64, 8.0), near = l.spawn(EntityTypes.ZOMBIE, 4.0, 64, 0.5);
        // After 12 ticks the zombie at z 8.0 has no target, while the one at x 4.0 targets the
        // player.
        l.tick(12);
        assertNull(far.getTarget());
        assertSame(l.player, near.getTarget());
        l.setShiftDown(true);
        // Leaving support through a sneak-use lets the far zombie take the player as its target
        // within 10 ticks.
        l.useItem(InteractionHand.MAIN_HAND);
        l.tick(10);
        assertSame(l.player, far.getTarget());
    }

    @Test
    void bigStickInTheMainHandAddsDamageSpeedAndReachFeltInAHit() {
        Launcher l = Launcher.start();
        List<Double> plain = stickAttributes(l);
        EntityTypes.Zombie bare = l.spawn(EntityTypes.ZOMBIE, 0.5, 64, 2.0), hit = l.spawn(EntityTypes.ZOMBIE, 1.5, 64, 2.0);
        l.attack(bare);
        l.player.m_150109_().items.set(0, of(ModItems.BIG_STICK.get()));
        // There is no tick between putting the stick in place and the hit, so the bonus must
        // already apply to this attack. The damage must be more than three times that of the bare
        // hit.
        l.attack(hit);
        assertTrue(20.0F - hit.m_21223_() > 3 * (20.0F - bare.m_21223_()));
        List<Double> held = stickAttributes(l);
        assertEquals(List.of(3.0, 2.0, 1.0), List.of(held.get(0) - plain.get(0), held.get(1) - plain.get(1), held.get(2) - plain.get(2)));

        l.player.m_150109_().items.set(0, ItemStack.f_41583_);
        l.player.setItemSlot(EquipmentSlot.OFFHAND, of(ModItems.BIG_STICK.get()));
        // With the stick only in the off hand, one tick must bring all three attributes back to
        // their plain values.
        l.tick(1);
        assertEquals(plain, stickAttributes(l));
    }
}
