/*
 * Tests the potion dispenser block at POS and the handheld launcher item, which both fire splash
 * potions. The block takes up to five accepted potions, one per use. A use with anything else
 * fires the lowest loaded slot, and the shot rises and bursts after twelve ticks. The item loads
 * from the off hand on use, fires on plain use, and on sneak-use opens a menu whose contents are
 * written back to the stack when it closes; loadItems then reads them. Shots are found with
 * thrown, which returns the first ThrownPotion in a large box around the player.
 */
package com.dratemex.secretalchemy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dratemex.secretalchemy.blockentity.PotionDispenserBlockEntity;
import com.dratemex.secretalchemy.client.screen.PotionDispenserScreen;
import com.dratemex.secretalchemy.item.PotionDispenserItem;
import com.dratemex.secretalchemy.menu.PotionDispenserMenu;
import com.dratemex.secretalchemy.registry.ModBlocks;
import com.dratemex.secretalchemy.registry.ModEffects;
import com.dratemex.secretalchemy.registry.ModInstantPotions;
import com.dratemex.secretalchemy.registry.ModItems;
import com.dratemex.secretalchemy.registry.ModSecretPotions;

import host.EntityTypes;
import host.Launcher;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class PotionDispenserTest {
    private static final BlockPos POS = new BlockPos(8, 63, 0);
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND, OFF = InteractionHand.OFF_HAND;

    private static ItemStack swiftness() { return PotionUtils.m_43549_(new ItemStack(Items.f_42736_), Potions.f_43612_); }

    private static Launcher withDispenser() {
        Launcher l = Launcher.start();
        // Places the block at POS with flag value 3, so that dispenser(l) finds the block entity
        // there.
        l.level.m_7731_(POS, ModBlocks.POTION_DISPENSER.get().m_49966_(), 3);
        return l;
    }

    private static PotionDispenserBlockEntity dispenser(Launcher l) { return (PotionDispenserBlockEntity) l.level.m_7702_(POS); }

    private static void useBlockWith(Launcher l, ItemStack stack) {
        l.player.setItemInHand(MAIN, stack);
        l.useBlock(POS, MAIN);
    }

    private static ThrownPotion thrown(Launcher l) {
        // Searches the box that m_82400_(200.0) builds from the player's bounds, then returns the
        // first ThrownPotion, or null when there is none.
        List<ThrownPotion> all = l.level.m_6443_(ThrownPotion.class, l.player.m_20191_().m_82400_(200.0), e -> true);
        return all.isEmpty() ? null : all.get(0);
    }

    private static LivingEntity zombie(Launcher l, Vec3 at) { return l.spawn(EntityTypes.ZOMBIE, at.x, at.y, at.z); }

    // A cow that stays where it is put, in the air too.
    private static LivingEntity still(Launcher l, Vec3 at) {
        LivingEntity cow = l.spawn(EntityTypes.COW, at.x, at.y, at.z);
        cow.m_20242_(true);
        return cow;
    }

    /**
     * An absent effect counts as 0, so that "no effect" can be compared like any other number.
     */
    private static int duration(LivingEntity e, MobEffect effect) { return e.getEffect(effect) == null ? 0 : e.getEffect(effect).m_19557_(); }

    // Ticks the block's shot to its last tick before the burst and returns where the burst will be.
    private static Vec3 burstPoint(Launcher l) {
        // After 11 ticks the shot is one tick short of its burst. Its position plus one tick of
        // motion gives the point where it will burst.
        l.tick(11);
        ThrownPotion p = thrown(l);
        return p.m_20182_().m_82549_(p.getDeltaMovement());
    }

    private static Launcher withLauncher() {
        Launcher l = Launcher.start();
        l.player.setItemInHand(MAIN, new ItemStack(ModItems.POTION_DISPENSER.get()));
        return l;
    }

    private static ItemStack launcherStack(Launcher l) { return l.player.m_21120_(MAIN); }

    private static List<ItemStack> loaded(Launcher l) { return PotionDispenserItem.loadItems(launcherStack(l)); }

    private static void load(Launcher l, ItemStack potion) {
        l.player.setItemInHand(OFF, potion);
        l.useItem(MAIN);
    }

    private static void click(Launcher l, int slot) {
        PotionDispenserScreen screen = (PotionDispenserScreen) l.client.screen;
        Slot s = screen.getMenu().f_38839_.get(slot);
        // Turns a menu slot into screen coordinates. The gui is 176 by 155 and centred, so for
        // example a 320-wide screen puts its left edge at 72, and +8 aims at the middle of the
        // 16-pixel slot.
        screen.mouseClicked((screen.f_96543_ - 176) / 2 + s.f_40220_ + 8, (screen.f_96544_ - 155) / 2 + s.f_40221_ + 8, 0);
    }

    @Test
    void dispenserTakesFiveAtMostAndOnlyAcceptedPotions() {
        Launcher l = withDispenser();
        ItemStack potions = new ItemStack(Items.f_42736_, 7);
        // The same stack is used six times. The block takes one per use up to five, so 7 goes to
        // 2, and the sixth use, with the block full, takes nothing.
        for (int i = 0; i < 6; i++) useBlockWith(l, potions);
        assertEquals(2, potions.m_41613_());
        assertFalse(dispenser(l).m_7983_());
        ItemStack drink = new ItemStack(Items.f_42589_);
        // f_42589_ is not an accepted kind, so this use fires slot 0 and leaves the stack at a
        // count of 1.
        useBlockWith(l, drink);
        assertEquals(1, drink.m_41613_());
        assertTrue(dispenser(l).m_8020_(0).m_41619_(), "anything else fires the lowest slot instead");
    }

    @Test
    void dispenserLaunchesAVanillaSplashThatRisesWithoutGravityAndBurstsAfterTwelveTicksScaledByDistance() {
        Launcher l = withDispenser();
        useBlockWith(l, swiftness());
        // An empty hand is not a potion, so this use fires the lowest loaded slot.
        useBlockWith(l, ItemStack.f_41583_);
        assertTrue(dispenser(l).m_7983_());
        Vec3 burst = burstPoint(l);
        assertTrue(burst.y > POS.m_123342_() + 11.0, "rose about 10 blocks with no gravity: " + burst);
        LivingEntity near = zombie(l, burst.m_82520_(1.0, 0.0, 0.0));
        LivingEntity far = zombie(l, burst.m_82520_(0.0, 0.0, -3.0));
        LivingEntity outside = zombie(l, burst.m_82520_(4.5, 0.0, 0.0));
        assertEquals(0, duration(near, MobEffects.f_19596_), "nothing before the twelfth tick");
        l.tick(1);
        assertNull(thrown(l));
        // The effect scales with distance from the burst, about 1 - d/4 of 3600. At 1 block this
        // gives 2700, at 3 blocks 900, and at 4.5 blocks nothing; the checks allow a margin of 1.
        assertEquals(2700, duration(near, MobEffects.f_19596_), 1);
        assertEquals(900, duration(far, MobEffects.f_19596_), 1);
        assertEquals(0, duration(outside, MobEffects.f_19596_));
        // The burst records exactly one level event of type 2002 in levelEvents.
        assertTrue(l.level.levelEvents.stream().anyMatch(e -> e.type() == 2002));
    }

    @Test
    void dispenserBurstsSecretAndInstantKindsAsTheirKindSays() {
        Launcher l = withDispenser();
        useBlockWith(l, new ItemStack(ModSecretPotions.RESISTANCE_SPLASH_POTION.get()));
        useBlockWith(l, new ItemStack(ModInstantPotions.LIGHTNING_SPLASH_POTION.get()));
        useBlockWith(l, ItemStack.f_41583_);
        Vec3 burst = burstPoint(l);
        LivingEntity far = zombie(l, burst.m_82520_(0.0, 0.0, 3.0));
        l.tick(1);
        // The secret kind gets the full 3600 and amplifier 3 even at 3 blocks. Only vanilla
        // effects are scaled.
        assertEquals(3600, duration(far, ModEffects.RESISTANCE.get()), 1, "a secret kind is not scaled");
        assertEquals(3, far.getEffect(ModEffects.RESISTANCE.get()).m_19564_());

        useBlockWith(l, ItemStack.f_41583_);
        burst = burstPoint(l);
        l.tick(1);
        // The lightning bolt must stand in the block that contains the burst point.
        BlockPos at = BlockPos.m_274446_(burst);
        assertTrue(l.level.getAllEntities().stream().anyMatch(e -> e instanceof LightningBolt && e.m_20183_().equals(at)));
    }

    @Test
    void dispenserContentsSurviveSaveAndLoad() {
        Launcher l = withDispenser();
        useBlockWith(l, swiftness());
        useBlockWith(l, new ItemStack(ModSecretPotions.HOLY_SPLASH_POTION.get()));
        // After a reload of the block entities, the slots keep their order, and slot 2 stays
        // empty.
        l.level.reloadBlockEntities();
        assertEquals(Potions.f_43612_, PotionUtils.m_43579_(dispenser(l).m_8020_(0)));
        assertTrue(dispenser(l).m_8020_(1).m_150930_(ModSecretPotions.HOLY_SPLASH_POTION.get()));
        assertTrue(dispenser(l).m_8020_(2).m_41619_());
    }

    @Test
    void sneakUseOpensTheMenuOnBothSidesWithTheStoredPotionsAndTheScreen() {
        Launcher l = withLauncher();
        load(l, swiftness());
        load(l, new ItemStack(ModSecretPotions.HOLY_SPLASH_POTION.get()));
        l.setShiftDown(true);
        // A sneak-use opens the menu for both the server player and the client player. The screen
        // must hold the client menu, whose five entries list the loaded potions in order.
        l.useItem(MAIN);
        assertInstanceOf(PotionDispenserMenu.class, l.player.f_36096_);
        PotionDispenserMenu client = assertInstanceOf(PotionDispenserMenu.class, l.clientPlayer.f_36096_);
        PotionDispenserScreen screen = assertInstanceOf(PotionDispenserScreen.class, l.client.screen);
        assertTrue(screen.getMenu() == client);
        assertEquals(Potions.f_43612_, PotionUtils.m_43579_(client.m_38927_().get(0)));
        assertTrue(client.m_38927_().get(1).m_150930_(ModSecretPotions.HOLY_SPLASH_POTION.get()));
        assertTrue(client.m_38927_().get(2).m_41619_());
        assertEquals(5, client.m_38927_().size());
    }

    @Test
    void menuSlotsTakeOneAcceptedPotionEachShiftClickSortsAndClosingWritesBack() {
        Launcher l = withLauncher();
        // Menu slots 0 to 4 belong to the launcher, and 5 to 40 cover the player inventory. So
        // index 9 is menu slot 5, index 10 is slot 6, index 12 is slot 8, and hotbar index 1 is
        // slot 33.
        l.player.m_150109_().m_6836_(9, new ItemStack(Items.f_42736_, 2));
        l.player.m_150109_().m_6836_(10, swiftness());
        l.player.m_150109_().m_6836_(1, new ItemStack(Items.f_41905_));
        l.setShiftDown(true);
        l.useItem(MAIN);
        l.setShiftDown(false);
        click(l, 5);
        // Clicking the pair of potions onto slot 2 places only one of them. A second click adds
        // nothing and keeps the other on the cursor.
        click(l, 2);
        assertEquals(1, l.player.f_36096_.m_38853_(2).m_7993_().m_41613_(), "a slot holds one bottle");
        click(l, 2);
        assertEquals(1, l.player.f_36096_.m_38853_(2).m_7993_().m_41613_(), "a slot holds one bottle");
        assertEquals(1, l.player.f_36096_.getCarried().m_41613_());
        // The leftover potion goes back to slot 5, and the f_41905_ from slot 33 is refused by
        // slot 0 and then put back.
        click(l, 5);
        click(l, 33);
        click(l, 0);
        assertTrue(l.player.f_36096_.m_38853_(0).m_7993_().m_41619_(), "stone is refused");
        click(l, 33);

        // A quick move of an accepted potion goes to launcher slot 0, the lowest free one, even
        // though slot 2 is already taken.
        l.player.f_36096_.m_150399_(6, 0, ClickType.QUICK_MOVE, l.player);
        assertEquals(Potions.f_43612_, PotionUtils.m_43579_(l.player.f_36096_.m_38853_(0).m_7993_()), "accepted goes to the lowest free slot");
        // A quick move of f_41905_ never goes into the launcher. It moves to inventory index 10,
        // which the previous move had just freed.
        l.player.f_36096_.m_150399_(33, 0, ClickType.QUICK_MOVE, l.player);
        assertTrue(l.player.m_150109_().m_8020_(10).m_150930_(Items.f_41905_), "others move within the inventory");
        assertTrue(l.player.m_150109_().m_8020_(1).m_41619_());
        assertTrue(l.player.f_36096_.m_38853_(1).m_7993_().m_41619_());

        // Key code 256 closes the screen. The contents are then written to the launcher stack as
        // slot 0 and slot 2, two stacks in all.
        l.client.screen.keyPressed(256, 0, 0);
        assertNull(l.client.screen);
        assertNull(l.player.f_36096_);
        assertEquals(Potions.f_43612_, PotionUtils.m_43579_(loaded(l).get(0)));
        assertTrue(loaded(l).get(2).m_150930_(Items.f_42736_));
        assertEquals(2, loaded(l).stream().filter(s -> !s.m_41619_()).count());
    }

    @Test
    void useWithAPotionInTheOtherHandLoadsItAndTheTooltipCountsIt() {
        Launcher l = withLauncher();
        load(l, swiftness());
        // Loading uses up the off-hand potion and fires nothing.
        assertTrue(l.player.m_21120_(OFF).m_41619_());
        assertEquals(Potions.f_43612_, PotionUtils.m_43579_(loaded(l).get(0)));
        assertNull(thrown(l));
        List<Component> lines = l.clientPlayer.m_21120_(MAIN).getTooltipLines(l.clientPlayer, TooltipFlag.NORMAL);
        // The tooltip is read on the client player's stack and counts filled slots out of five.
        assertTrue(lines.stream().anyMatch(c -> c.getString().equals("Loaded: 1/5")), lines.toString());
    }

    @Test
    void useFiresTheLowestLoadedPotionStraightAndItBurstsWhereItHits() {
        Launcher l = withLauncher();
        load(l, swiftness());
        load(l, new ItemStack(ModSecretPotions.RESISTANCE_SPLASH_POTION.get()));
        LivingEntity target = zombie(l, new Vec3(0.5, 64.0, 30.0));
        LivingEntity beside = zombie(l, new Vec3(3.0, 64.0, 30.0));
        // Slot 0 is fired first, and slot 1 keeps its potion. The shot carries the f_43612_ potion
        // from slot 0.
        l.useItem(MAIN);
        assertTrue(loaded(l).get(0).m_41619_());
        assertTrue(loaded(l).get(1).m_150930_(ModSecretPotions.RESISTANCE_SPLASH_POTION.get()));
        assertEquals(Potions.f_43612_, PotionUtils.m_43579_(thrown(l).m_7846_()));
        l.tick(15);
        assertNull(thrown(l));
        int hit = duration(target, MobEffects.f_19596_), side = duration(beside, MobEffects.f_19596_);
        // The zombie that is hit gets more than the one 2.5 blocks away, and both get less than
        // 3600. So even a direct hit is scaled, and the player gets nothing.
        assertTrue(hit > side && side > 0 && hit < 3600, hit + " " + side);
        assertEquals(0, duration(l.player, MobEffects.f_19596_));

        l.useItem(MAIN);
        l.tick(15);
        // The second shot is the secret kind, so the zombie beside the target gets the full 3600,
        // within 15.
        assertEquals(3600, duration(beside, ModEffects.RESISTANCE.get()), 15);
        l.useItem(MAIN);
        assertNull(thrown(l), "an empty launcher does nothing");
    }

    @Test
    void aCreativeShotKeepsItsSlotAndAFullLauncherWithAPotionInTheOtherHandDoesNothing() {
        Launcher l = withLauncher();
        // Five loads fill the launcher. A sixth load leaves the same stack, not empty, in the off
        // hand and fires nothing either.
        for (int i = 0; i < 5; i++) load(l, swiftness());
        ItemStack sixth = swiftness();
        load(l, sixth);
        assertTrue(l.player.m_21120_(OFF) == sixth && !sixth.m_41619_());
        assertNull(thrown(l), "a full launcher does not fire either");

        l.player.setItemInHand(OFF, ItemStack.f_41583_);
        l.player.m_150110_().f_35937_ = true;
        // With the abilities flag f_35937_ set, two shots both fly while all five slots stay
        // loaded.
        l.useItem(MAIN);
        l.useItem(MAIN);
        assertEquals(2, l.level.m_6443_(ThrownPotion.class, l.player.m_20191_().m_82400_(20.0), e -> true).size());
        assertEquals(5, loaded(l).stream().filter(s -> !s.m_41619_()).count());
    }

    @Test
    void aDispenserShotWithNoPlayerThatHitsSomethingBurstsThereAsItsKindAndOnlyOnce() {
        Launcher l = withDispenser();
        // Both insertPotion and launchNextPotion are called with a null player, as a dispenser
        // shot with no player would be.
        dispenser(l).insertPotion(new ItemStack(ModSecretPotions.RESISTANCE_SPLASH_POTION.get()), null);
        LivingEntity above = still(l, new Vec3(8.5, 69.0, 0.5));
        assertTrue(dispenser(l).launchNextPotion(l.level, POS, null));
        l.tick(6);
        assertNull(thrown(l));
        // The cow 6 blocks above POS stops the shot within 6 ticks. It gets the unscaled 3600,
        // within 5, and the shot is gone.
        assertEquals(3600, duration(above, ModEffects.RESISTANCE.get()), 5);

        l = withDispenser();
        useBlockWith(l, swiftness());
        // This cow sits at the height the shot reaches on its burst tick. The hit and the burst
        // happen together, and this must still give a single 2002 event.
        still(l, new Vec3(8.5, 74.5, 0.5));
        useBlockWith(l, ItemStack.f_41583_);
        l.tick(12);
        assertEquals(1, l.level.levelEvents.stream().filter(e -> e.type() == 2002).count(), "a hit on the burst tick bursts once");
    }

    @Test
    void shiftClickingAPartialStackOfAnotherItemMovesItToTheHotbarWithoutDoublingIt() {
        Launcher l = withLauncher();
        l.player.m_150109_().m_6836_(12, new ItemStack(Items.f_41905_, 5));
        l.setShiftDown(true);
        l.useItem(MAIN);
        // Menu slot 8 is inventory index 12. Its five f_41905_ must move together to hotbar index
        // 1, which is free because index 0 holds the launcher, with the count staying at 5.
        l.player.f_36096_.m_150399_(8, 0, ClickType.QUICK_MOVE, l.player);
        assertEquals(5, l.player.m_150109_().m_8020_(1).m_41613_());
        assertTrue(l.player.m_150109_().m_8020_(12).m_41619_());
    }

    @Test
    void instantVanillaSplashesActScaledByDistanceFromTheBlockAndTheLauncher() {
        ItemStack harming = PotionUtils.m_43549_(new ItemStack(Items.f_42736_), Potions.f_43582_);
        Launcher l = withDispenser();
        // harming is used again for the launcher below, so the block gets it through m_41777_.
        useBlockWith(l, harming.m_41777_());
        useBlockWith(l, ItemStack.f_41583_);
        LivingEntity near = still(l, burstPoint(l).m_82520_(1.0, 0.0, 0.0));
        l.tick(1);
        // For an instant kind, 6 at 1 block is scaled by 0.75 to 4.5 and rounded to 5.
        assertEquals(near.m_21233_() - 5.0F, near.m_21223_(), "6 at scale 0.75, rounded");

        l = withLauncher();
        load(l, harming);
        LivingEntity target = still(l, new Vec3(0.5, 64.0, 30.0));
        l.useItem(MAIN);
        l.tick(15);
        // From the launcher, the struck target must lose some health.
        assertTrue(target.m_21223_() < target.m_21233_());
    }
}
