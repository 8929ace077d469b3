/*
 * Exercises the trade menu that a player under Charm opens on a mob: when it opens, where its
 * offers come from, how a mystery potion pays for the chosen offer, the cooldown on the result,
 * and when the menu closes. charmed and givePotions prepare the launcher; open right-clicks a
 * target and returns the server-side menu; offers reads the offer slots; click turns a slot into a
 * real mouse click on the open screen. Menu slots are laid out as payment 0, result 1, then the
 * offers, then the inventory with the hotbar last, and the checks read both the server and the
 * client copies of the menu.
 */
package com.dratemex.secretalchemy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dratemex.secretalchemy.client.screen.MonsterTradeScreen;
import com.dratemex.secretalchemy.menu.MonsterTradeMenu;
import com.dratemex.secretalchemy.registry.ModEffects;
import com.dratemex.secretalchemy.registry.ModItems;
import com.dratemex.secretalchemy.registry.ModMysteryItems;
import com.dratemex.secretalchemy.registry.ModSecretPotions;

import host.EntityTypes;
import host.Launcher;
import java.util.List;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class MonsterTradeTest {
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    // Slot ids in a menu with three offers (the villager's table): hotbar slot 0 comes after 2 + 3 + 27.
    private static final int HOTBAR_0 = 32;
    // stray.json holds its one drop 14 groups deep, past the table scan's depth budget, so only a roll of the table finds it.
    private static final EntityType<EntityTypes.Zombie> STRAY = EntityType.register("stray", EntityTypes.Zombie::new, 0.6F, 1.99F);

    /**
     * Gives Charm for 6000 ticks and syncs the launcher before returning, so later interactions
     * happen with the effect already in place.
     */
    private static Launcher charmed() {
        Launcher l = Launcher.start();
        l.player.m_7292_(new MobEffectInstance(ModEffects.CHARM.get(), 6000));
        l.sync();
        return l;
    }

    private static MonsterTradeMenu open(Launcher l, LivingEntity target) {
        l.interact(target, MAIN);
        // The cast throws if a different kind of container is open after the click.
        return (MonsterTradeMenu) l.player.f_36096_;
    }

    private static List<Item> offers(AbstractContainerMenu menu) {
        // Offers occupy slots 2 to 2 + offerCount - 1; each is mapped to its item, in slot order.
        return menu.f_38839_.subList(2, 2 + ((MonsterTradeMenu) menu).getOfferCount()).stream().map(s -> s.m_7993_().m_41720_()).toList();
    }

    private static Item item(AbstractContainerMenu menu, int slot) {
        return menu.f_38839_.get(slot).m_7993_().m_41720_();
    }

    private static int count(Player player, Item item) {
        int n = 0;
        // Sums the stack sizes of every matching stack in the main inventory list, so split stacks
        // count together.
        for (ItemStack s : player.m_150109_().items) if (s.m_150930_(item)) n += s.m_41613_();
        return n;
    }

    // A left click on the slot's square of the open screen, as the mouse gives it.
    private static void click(Launcher l, int slot, boolean shift) {
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) l.client.screen;
        Slot s = screen.getMenu().f_38839_.get(slot);
        // The shift flag is static, so the finally block resets it; otherwise a failed click would
        // leave shift held for later clicks and tests.
        Screen.shiftDown = shift;
        try {
            // Centres a 276 by 166 panel in the screen, adds the slot's offset inside it, and adds
            // 8 to hit the middle of the slot's square.
            screen.mouseClicked((screen.f_96543_ - 276) / 2 + s.f_40220_ + 8, (screen.f_96544_ - 166) / 2 + s.f_40221_ + 8, 0);
        } finally {
            Screen.shiftDown = false;
        }
    }

    private static void givePotions(Launcher l, int n) {
        // Puts the potions in inventory slot 0, which is the menu's HOTBAR_0.
        l.player.m_150109_().m_6836_(0, new ItemStack(ModMysteryItems.MYSTERY_POTION.get(), n));
        l.sync();
    }

    @Test
    void charmedPlayerRightClickingAZombieOpensTheTradeOnBothSides() {
        Launcher l = charmed();
        EntityTypes.Zombie zombie = l.spawn(EntityTypes.ZOMBIE, 0.5, 64, 2.5);
        assertEquals(InteractionResult.SUCCESS, l.interact(zombie, MAIN));
        MonsterTradeMenu menu = assertInstanceOf(MonsterTradeMenu.class, l.player.f_36096_);
        MonsterTradeScreen screen = assertInstanceOf(MonsterTradeScreen.class, l.client.screen);
        assertEquals(List.of(Items.f_42583_), offers(menu));
        // The client menu lists the same offers as the server menu, and it is the menu the client
        // player has open.
        assertEquals(offers(menu), offers(screen.getMenu()));
        assertEquals(screen.getMenu(), l.clientPlayer.f_36096_);
    }

    @Test
    void itemEmptyHandAndCharmPotionClicksOpenItOnlyForCharmedPlayersAtTradeableTargets() {
        Launcher l = Launcher.start();
        LivingEntity zombie = l.spawn(EntityTypes.ZOMBIE, 0.5, 64, 5.0);
        // Without Charm, using an item at the zombie opens nothing.
        l.useItem(MAIN);
        assertNull(l.player.f_36096_, "no CHARM");
        l.player.m_7292_(new MobEffectInstance(ModEffects.CHARM.get(), 6000));
        // An empty hand, an ordinary item and the Charm potion all open the trade; the held item
        // is unchanged, so its own use was cancelled, and closing the screen also clears the
        // server-side menu.
        for (ItemStack held : List.of(ItemStack.f_41583_, new ItemStack(Items.f_42500_), new ItemStack(ModSecretPotions.CHARM_POTION.get()))) {
            l.player.setItemInHand(MAIN, held);
            l.useItem(MAIN);
            assertInstanceOf(MonsterTradeScreen.class, l.client.screen, "right click holding " + held);
            assertEquals(held.m_41720_(), l.player.m_21120_(MAIN).m_41720_(), "the item's own use was cancelled");
            l.client.screen.m_7379_();
            assertNull(l.player.f_36096_);
        }
        l.player.setItemInHand(MAIN, ItemStack.f_41583_);
        // Moved from 5.0 to 7.5 along z, the zombie is now out of reach and the click opens
        // nothing.
        zombie.m_7678_(0.5, 64, 7.5, 0, 0);
        l.useItem(MAIN);
        assertNull(l.player.f_36096_, "farther than 6 blocks");
        // A cow is not a tradeable target: the interaction does not succeed and no screen opens.
        assertTrue(l.interact(l.spawn(EntityTypes.COW, 1.5, 64, 1.5), MAIN) != InteractionResult.SUCCESS);
        assertNull(l.player.f_36096_, "an animal refuses");
        assertNull(l.client.screen);
    }

    @Test
    void rewardsComeFromTheLootTableJsonAndItsRollsThenTheWardenCoreThenTheTypeName() {
        Launcher l = charmed();
        // villager.json: an item, a nested table (bone) and a tag (string).
        assertEquals(List.of(Items.f_42616_, Items.f_42500_, Items.f_42401_), offers(open(l, l.spawn(EntityTypes.VILLAGER, 0.5, 64, 2.5))));
        // For the stray only a sampled roll of its table reaches the deeply nested drop, so that
        // item is offered instead of a bone and an arrow.
        assertEquals(List.of(Items.f_42714_), offers(open(l, l.spawn(STRAY, 4.5, 64, 0.5))), "sampled, not the stray's bone and arrow");
        // This entity type is offered the mod's echo core.
        assertEquals(List.of(ModItems.ECHO_CORE.get()), offers(open(l, l.spawn(EntityType.f_217015_, 2.5, 64, 0.5))));
    }

    @Test
    void offersAreCappedAt32DistinctItems() {
        Launcher l = charmed();
        TagKey<Item> gifts = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("villager_gifts"));
        // Every item is bound to the tag so the offers overflow: they stop at 32 distinct items,
        // still led by the table's first two entries.
        BuiltInRegistries.ITEM.bindTag(gifts, BuiltInRegistries.ITEM.stream().toList());
        try {
            List<Item> offers = offers(open(l, l.spawn(EntityTypes.VILLAGER, 0.5, 64, 2.5)));
            assertEquals(32, offers.size());
            assertEquals(32, offers.stream().distinct().count());
            assertEquals(List.of(Items.f_42616_, Items.f_42500_), offers.subList(0, 2));
        } finally {
            // The tag is bound back to its single item so later tests see the villager's usual
            // three offers.
            BuiltInRegistries.ITEM.bindTag(gifts, List.of(Items.f_42401_));
        }
    }

    @Test
    void aMysteryPotionPaymentBuysTheSelectedOffer() {
        Launcher l = charmed();
        givePotions(l, 2);
        MonsterTradeMenu menu = open(l, l.spawn(EntityTypes.VILLAGER, 0.5, 64, 2.5));
        // Selects the second offer, then picks up both potions and drops them into the payment
        // slot; the result slot on both sides shows the selected offer.
        click(l, 3, false);
        click(l, HOTBAR_0, false);
        click(l, 0, false);
        assertEquals(Items.f_42500_, item(menu, 1));
        assertEquals(Items.f_42500_, item(l.clientPlayer.f_36096_, 1));
        // Taking the result buys one item and uses one potion, on the server and on the client.
        click(l, 1, false);
        assertEquals(1, count(l.player, Items.f_42500_));
        assertEquals(1, menu.f_38839_.get(0).m_7993_().m_41613_());
        assertEquals(1, l.clientPlayer.f_36096_.f_38839_.get(0).m_7993_().m_41613_());
        // Closing returns the one unspent potion, while the shown preview is not handed over.
        l.client.screen.m_7379_();
        assertEquals(1, count(l.player, ModMysteryItems.MYSTERY_POTION.get()));
        assertEquals(1, count(l.player, Items.f_42500_), "closing gives back the payment, not the preview");
    }

    @Test
    void paymentAndResultFollowTheRules() {
        Launcher l = charmed();
        givePotions(l, 3);
        l.player.m_150109_().m_6836_(1, new ItemStack(Items.f_42500_));
        l.sync();
        MonsterTradeMenu menu = open(l, l.spawn(EntityTypes.VILLAGER, 0.5, 64, 2.5));
        assertTrue(menu.f_38839_.get(1).m_7993_().m_41619_(), "no result without payment");
        // Picking up the ordinary item and clicking payment leaves it empty; the second click on
        // the same hotbar slot puts the item back.
        click(l, HOTBAR_0 + 1, false);
        click(l, 0, false);
        assertTrue(menu.f_38839_.get(0).m_7993_().m_41619_(), "only a mystery potion pays");
        click(l, HOTBAR_0 + 1, false);
        // A shift-click moves all 3 potions into payment, and with no offer chosen the result
        // shows the first one.
        click(l, HOTBAR_0, true);
        assertEquals(3, menu.f_38839_.get(0).m_7993_().m_41613_());
        assertEquals(Items.f_42616_, item(menu, 1), "shift-clicked payment shows the first offer");
        // A shift-click on the result trades only once, so 3 - 1 = 2 potions come back when
        // payment is shift-clicked out.
        click(l, 1, true);
        assertEquals(1, count(l.player, Items.f_42616_), "a shift-click on the result trades once");
        click(l, 0, true);
        assertEquals(List.of(Items.f_42616_, Items.f_42500_, Items.f_42401_), offers(menu));
        menu.f_38839_.subList(2, 5).forEach(s -> assertEquals(1, s.m_7993_().m_41613_(), "offer slots never move"));
        assertEquals(2, count(l.player, ModMysteryItems.MYSTERY_POTION.get()));
        assertTrue(menu.f_38839_.get(1).m_7993_().m_41619_());
    }

    @Test
    void theResultSquareTradesOnceThenWaitsOutThe240TickCooldown() {
        Launcher l = charmed();
        givePotions(l, 2);
        MonsterTradeMenu menu = open(l, l.spawn(EntityTypes.ZOMBIE, 0.5, 64, 2.5));
        // With a single offer, hotbar 0 is slot 30, so this shift-click moves both potions into
        // payment.
        click(l, 2 + 1 + 27, true);
        click(l, 1, false);
        // The second click right after a trade does nothing: one item bought and one potion left.
        click(l, 1, false);
        assertEquals(1, count(l.player, Items.f_42583_));
        assertEquals(1, menu.f_38839_.get(0).m_7993_().m_41613_());
        // At tick 239 the result still refuses; on tick 240 the second trade goes through and the
        // payment runs out.
        l.tick(239);
        click(l, 1, false);
        assertEquals(1, count(l.player, Items.f_42583_));
        l.tick(1);
        click(l, 1, false);
        assertEquals(2, count(l.player, Items.f_42583_));
        assertTrue(menu.f_38839_.get(0).m_7993_().m_41619_());
        // After a further full cooldown an empty payment still refuses to trade, and nothing is
        // left on the cursor.
        l.tick(240);
        click(l, 1, false);
        assertEquals(2, count(l.player, Items.f_42583_), "no payment, no trade");
        assertTrue(menu.getCarried().m_41619_());
    }

    @Test
    void theMenuClosesOnceTheEntityDiesOrIsFartherThan8Blocks() {
        Launcher l = charmed();
        LivingEntity zombie = l.spawn(EntityTypes.ZOMBIE, 0.5, 64, 2.5);
        open(l, zombie);
        // At z 8.4 the menu stays open; at 8.6 the next tick closes it on both sides, which
        // brackets the 8-block limit.
        zombie.m_7678_(0.5, 64, 8.4, 0, 0);
        l.tick(1);
        assertInstanceOf(MonsterTradeScreen.class, l.client.screen);
        zombie.m_7678_(0.5, 64, 8.6, 0, 0);
        l.tick(1);
        assertNull(l.player.f_36096_);
        assertNull(l.client.screen);
        zombie.m_7678_(0.5, 64, 2.5, 0, 0);
        open(l, zombie);
        // A 1000-point hit kills the zombie, and the next tick closes the menu on both sides.
        zombie.m_6469_(l.level.m_269111_().m_269425_(), 1000);
        l.tick(1);
        assertNull(l.player.f_36096_);
        assertNull(l.client.screen);
    }
}
