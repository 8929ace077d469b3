/*
 * Tests drinking and throwing the mod's potions and the food item, found by id under the
 * secretalchemy namespace. holding puts the item at inventory index 0 of a new Launcher. drink
 * uses it and runs 32 ticks. land throws it straight down and ticks until no ThrownPotion is left.
 * The two done helpers read the player's advancement progress on the server, either counted over
 * all advancements or checked for one id.
 */
package com.dratemex.secretalchemy;

import static org.junit.jupiter.api.Assertions.*;

import com.dratemex.secretalchemy.item.InstantPotionKind;
import com.dratemex.secretalchemy.registry.ModEffects;
import host.EntityTypes;
import host.Launcher;
import java.util.List;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class PotionsTest {
    static Item item(String id) {
        // Calls Launcher.start before the registry lookup, so the tooltip test can look items up
        // without keeping a Launcher.
        Launcher.start();
        return BuiltInRegistries.ITEM.get(new ResourceLocation("secretalchemy", id));
    }

    static Launcher holding(String id) {
        Item it = item(id);
        Launcher l = Launcher.start();
        l.player.m_150109_().items.set(0, new ItemStack(it));
        return l;
    }

    static Launcher drink(String id) { return drink(holding(id)); }

    static Launcher drink(Launcher l) {
        l.useItem(InteractionHand.MAIN_HAND);
        // Each drink in these tests has finished within the 32 ticks after the use.
        l.tick(32);
        return l;
    }

    // Looks straight down and throws: the potion lands at the player's feet (0.5, 64, 0.5).
    static Launcher land(Launcher l) {
        l.player.setXRot(90.0F);
        l.useItem(InteractionHand.MAIN_HAND);
        // The loop is capped at 40 ticks and stops once no ThrownPotion remains.
        for (int i = 0; i < 40 && !all(l, ThrownPotion.class).isEmpty(); i++) l.tick(1);
        return l;
    }

    static LivingEntity cow(Launcher l, double x) { return l.spawn(EntityTypes.COW, x, 64, 0.5); }

    static long done(Launcher l) {
        // Counts every advancement on the server whose progress for the player is done.
        return l.server.m_129889_().getAllAdvancements().stream().filter(a -> l.player.m_8960_().getOrStartProgress(a).isDone()).count();
    }

    static boolean done(Launcher l, String id) {
        return l.player.m_8960_().getOrStartProgress(l.server.m_129889_().m_136041_(new ResourceLocation("secretalchemy", id))).isDone();
    }

    // 1000 health, so the 180 the potion deals shows beside the explosion's own damage.
    static LivingEntity sturdy(LivingEntity e) {
        e.m_21051_(Attributes.f_22276_).setBaseValue(1000);
        e.m_21153_(1000);
        return e;
    }

    static <T> List<T> all(Launcher l, Class<T> c) { return l.level.getAllEntities().stream().filter(c::isInstance).map(c::cast).toList(); }

    @Test
    void drinkingASecretPotionGivesItsEffectAndLeavesTheBottle() {
        Launcher l = drink("resistance_potion");
        MobEffectInstance e = l.player.getEffect(ModEffects.RESISTANCE.get());
        assertEquals(3600, e.m_19557_());
        assertEquals(3, e.m_19564_());
        // Of the three boolean flags of the instance, m_19575_ and m_19572_ must be true and
        // m_19571_ false.
        assertTrue(e.m_19575_() && e.m_19572_() && !e.m_19571_());
        assertEquals(Items.f_42590_, l.player.m_21205_().m_41720_());
    }

    @Test
    void creativeKeepsTheStackSurvivalGetsABottle() {
        Launcher l = holding("shield_potion");
        l.player.m_150110_().f_35937_ = true;
        drink(l);
        assertTrue(l.player.hasEffect(ModEffects.SHIELD.get()));
        assertEquals(item("shield_potion"), l.player.m_21205_().m_41720_());
        // With f_35937_ set, the same single potion stays in hand. In survival, gift leaves
        // Items.f_42590_ instead.
        assertEquals(1, l.player.m_21205_().m_41613_());
        assertEquals(Items.f_42590_, drink("gift_potion").player.m_21205_().m_41720_());
    }

    @Test
    void breedAddsNauseaBlindnessAndItsAdvancement() {
        Launcher l = drink("breed_potion");
        for (MobEffect m : List.of(MobEffects.f_19604_, MobEffects.f_19610_)) {
            MobEffectInstance e = l.player.getEffect(m);
            assertEquals(3600, e.m_19557_());
            // Both effects last 3600 ticks with all three flags false. The advancement is the only
            // one done, so the count is 1.
            assertFalse(e.m_19571_() || e.m_19572_() || e.m_19575_());
        }
        assertTrue(done(l, "breeds_what_do_you_want_to_do"));
        assertEquals(1, done(l));
    }

    @Test
    void tooltipShowsEffectNameAndTime() {
        String[][] cases = {{"holy_long_potion", "Holy（08:00）"}, {"shock_splash_potion", "Shock（01:00）"},
                {"resistance_potion", "Resistance IV（03:00）"}, {"resistance_strong_potion", "Resistance V（01:30）"},
                {"king_potion", "King（00:20）"}};
        for (String[] c : cases) assertEquals(c[1], new ItemStack(item(c[0])).getTooltipLines(null, TooltipFlag.NORMAL).get(1).getString());
    }

    @Test
    void splashAppliesToThrowerAndLivingWithinRadiusOnly() {
        Launcher l = holding("holy_splash_potion");
        // The impact is at x 0.5, so these cows stand 3.99 and 4.01 away. That puts the splash
        // radius at 4.
        LivingEntity edge = cow(l, 4.49), beyond = cow(l, 4.51);
        land(l);
        assertTrue(l.player.m_21205_().m_41619_());
        assertEquals(3600, l.player.getEffect(ModEffects.HOLY.get()).m_19557_());
        assertTrue(edge.hasEffect(ModEffects.HOLY.get()));
        assertFalse(beyond.hasEffect(ModEffects.HOLY.get()));
        assertTrue(all(l, ThrownPotion.class).isEmpty());
        // The splash uses up the held potion, gives the thrower the full 3600, and leaves no
        // ThrownPotion behind. It records one 2002 event.
        assertEquals(1, l.level.levelEvents.stream().filter(e -> e.type() == 2002).count());
    }

    @Test
    void breedSplashNeverAffectsPlayers() {
        Launcher l = holding("breed_splash_potion");
        // A second ServerPlayer stands 2 blocks away, beside the cow, so that players and the cow
        // sit within the same radius.
        ServerPlayer other = new ServerPlayer(l.server, l.level, "Other");
        other.m_7678_(2.5, 64, 0.5, 0, 0);
        l.level.m_7967_(other);
        LivingEntity c = cow(l, 2.5);
        land(l);
        assertTrue(c.hasEffect(ModEffects.BREED.get()));
        assertFalse(l.player.hasEffect(ModEffects.BREED.get()));
        assertFalse(other.hasEffect(ModEffects.BREED.get()));
    }

    @Test
    void giftPutsOneItemInTheInventoryOrDropsIt() {
        Launcher l = drink("gift_potion");
        // Index 0 is skipped because it holds the bottle. Exactly one other stack must appear.
        assertEquals(1, l.player.m_150109_().items.stream().skip(1).filter(s -> !s.m_41619_()).count());
        l = holding("gift_potion");
        // Indices 1 to 35 are filled with other items, so the gift has to drop as an ItemEntity at
        // y 64.5.
        for (int i = 1; i < 36; i++) l.player.m_150109_().items.set(i, new ItemStack(item("shock_potion")));
        drink(l);
        ItemEntity dropped = all(l, ItemEntity.class).get(0);
        assertEquals(64.5, dropped.m_20186_(), 1e-6);
        assertFalse(dropped.getItem().m_41619_());
    }

    @Test
    void returnGoesToRespawnOrLevelSpawn() {
        Launcher l = holding("return_potion");
        l.player.setRespawnPosition(Level.OVERWORLD, new BlockPos(10, 64, -3), 0, true, false);
        drink(l);
        // A respawn point of (10, 64, -3) puts the player at (10.5, 64.1, -2.5), the block centre
        // lifted by 0.1.
        assertEquals(List.of(10.5, 64.1, -2.5), List.of(l.player.m_20185_(), l.player.m_20186_(), l.player.m_20189_()));
        l = holding("return_potion");
        l.player.m_7678_(30, 64, 30, 0, 0);
        drink(l);
        // With no respawn point, the player is placed by the level spawn at x 0.5 and y 0.1, the
        // same offsets.
        assertEquals(0.1, l.player.m_20186_(), 1e-9);
        assertEquals(0.5, l.player.m_20185_(), 1e-9);
    }

    @Test
    void explosionHurtsDrinkerBlowsUpAndPushes() {
        Launcher l = holding("explosion_potion");
        sturdy(l.player);
        LivingEntity c = sturdy(cow(l, 3.5));
        drink(l);
        // Going from 1000 down to 820 or less means the potion's own 180 was dealt on top of the
        // blast.
        assertTrue(l.player.m_21223_() <= 820.0F);
        assertEquals(4.5F, l.level.explosions.get(0).radius);
        assertEquals(l.player, l.level.explosions.get(0).source);
        // The cow at 3.5 must be pushed past 4.7, and the explosion must have radius 4.5 and the
        // player as its source.
        assertTrue(c.m_20185_() > 3.5 + 1.2);
    }

    @Test
    void lightningStrikesTheBlockCentre() {
        Launcher l = holding("lightning_potion");
        l.player.m_7678_(3.2, 64, -2.7, 0, 0);
        drink(l);
        LightningBolt bolt = all(l, LightningBolt.class).get(0);
        // (3.2, 64, -2.7) lies in block (3, 64, -3), so the bolt goes to its centre at (3.5, 64.0,
        // -2.5).
        assertEquals(List.of(3.5, 64.0, -2.5), List.of(bolt.m_20185_(), bolt.m_20186_(), bolt.m_20189_()));
    }

    @Test
    void achievementCompletesOneUnfinishedAdvancementUntilNoneIsLeft() {
        // On a fresh player, one drink completes exactly one advancement.
        assertEquals(1, done(drink("achievement_potion")));
        Launcher l = holding("achievement_potion");
        List<Advancement> list = List.copyOf(l.server.m_129889_().getAllAdvancements());
        // Every criterion of every advancement but the first is awarded, which leaves one
        // unfinished.
        for (Advancement a : list.subList(1, list.size()))
            for (String c : a.getCriteria().keySet()) l.player.m_8960_().m_135988_(a, c);
        // The first drink completes the last one. The second finds none left, yet still gives back
        // the bottle.
        for (int i = 0; i < 2; i++) {
            drink(l);
            assertEquals(list.size(), done(l));
            assertEquals(Items.f_42590_, l.player.m_21205_().m_41720_());
            l.player.m_150109_().items.set(0, new ItemStack(item("achievement_potion")));
        }
    }

    @Test
    void instantSplashAppliesItsKindAroundTheImpact() {
        Launcher l = land(holding("gift_splash_potion"));
        // The thrown potion has left the hand, so the single non-empty stack is the gift.
        assertEquals(1, l.player.m_150109_().items.stream().filter(s -> !s.m_41619_()).count());

        l = holding("return_splash_potion");
        l.player.setRespawnPosition(Level.OVERWORLD, new BlockPos(10, 64, -3), 0, true, false);
        LivingEntity c = cow(l, 3.0), far = cow(l, 5.0);
        land(l);
        assertEquals(List.of(10.5, 64.1, -2.5), List.of(c.m_20185_(), c.m_20186_(), c.m_20189_()));
        assertEquals(10.5, l.player.m_20185_(), 1e-9);
        // The cow at x 3.0 and the thrower are both sent to the respawn point, while the cow at x
        // 5.0, 4.5 away, stays put.
        assertEquals(5.0, far.m_20185_(), 1e-9);
        // A cow hit in another level arrives once, at the respawn point in the thrower's level.
        l = Launcher.start();
        l.player.setRespawnPosition(Level.OVERWORLD, new BlockPos(10, 64, -3), 0, true, false);
        ServerLevel nether = new ServerLevel(l.server);
        nether.m_7967_(c = EntityTypes.COW.m_20615_(nether));
        c.m_7678_(3.0, 64, 0.5, 0, 0);
        // Splashes with radius 4.0 in a second ServerLevel, with the thrower in the first.
        InstantPotionKind.RETURN.applySplash(nether, new Vec3(0.5, 64, 0.5), l.player, 4.0);
        // Exactly one cow ends up in the thrower's level, at the respawn point.
        assertEquals(List.of(List.of(10.5, 64.1, -2.5)), all(l, EntityTypes.Cow.class).stream().map(e -> List.of(e.m_20185_(), e.m_20186_(), e.m_20189_())).toList());

        l = holding("explosion_splash_potion");
        c = sturdy(cow(l, 3.0));
        land(l);
        // The blast alone pushes it about 1.1 along x; the potion adds 1.1 more.
        assertTrue(c.m_21223_() <= 820.0F && c.getDeltaMovement().x > 1.8);
        // The health check shows that the potion's 180 applies on top of the blast, and the
        // explosion has radius 4.5.
        assertEquals(4.5F, l.level.explosions.get(0).radius);

        l = land(holding("lightning_splash_potion"));
        LightningBolt bolt = all(l, LightningBolt.class).get(0);
        assertEquals(List.of(0.5, 64.0, 0.5), List.of(bolt.m_20185_(), bolt.m_20186_(), bolt.m_20189_()));

        // The lightning bolt strikes the impact point itself, and the achievement splash completes
        // exactly one advancement.
        assertEquals(1, done(land(holding("achievement_splash_potion"))));
    }

    @Test
    void kingPotionGivesKingAndMaxHealthWhileItLasts() {
        Launcher l = drink("king_potion");
        assertEquals(400, l.player.getEffect(ModEffects.KING.get()).m_19557_());
        assertEquals(60.0F, l.player.m_21233_());
        assertTrue(done(l, "king_of_world"));
        assertEquals(Items.f_42590_, l.player.m_21205_().m_41720_());
        // Over 401 ticks the 400-tick King effect runs out, and maximum health goes back from 60
        // to 20.
        l.tick(401);
        assertFalse(l.player.hasEffect(ModEffects.KING.get()));
        assertEquals(20.0F, l.player.m_21233_());
    }

    @Test
    void enhancedGoldenAppleGivesFourEffectsAndLeavesNothing() {
        Launcher l = drink("enhanced_enchanted_golden_apple");
        // Rows give duration and amplifier, in the order of the effects list.
        int[][] expect = {{2400, 3}, {600, 4}, {6000, 0}, {6000, 0}};
        List<MobEffect> effects = List.of(MobEffects.f_19617_, MobEffects.f_19605_, MobEffects.f_19606_, MobEffects.f_19607_);
        for (int i = 0; i < 4; i++) {
            MobEffectInstance e = l.player.getEffect(effects.get(i));
            assertEquals(expect[i][0], e.m_19557_());
            assertEquals(expect[i][1], e.m_19564_());
        }
        assertTrue(l.player.m_21205_().m_41619_());
    }

    @Test
    void mixedPotionsHaveFixedNamesAndTheSplashSplashesItsEffects() {
        assertEquals("Mixed Potion", new ItemStack(item("mixed_potion")).m_41786_().getString());
        Launcher l = holding("mixed_splash_potion");
        ItemStack stack = l.player.m_21205_();
        PotionUtils.m_43552_(stack, List.of(new MobEffectInstance(MobEffects.f_19606_, 600, 1)));
        // Both mixed items keep their fixed names, here even after an effect list has been set on
        // the splash stack.
        assertEquals("Mixed Splash Potion", stack.m_41786_().getString());
        LivingEntity c = cow(l, 2.5);
        land(l);
        assertEquals(1, c.getEffect(MobEffects.f_19606_).m_19564_());
        assertTrue(l.player.hasEffect(MobEffects.f_19606_));
        // The splash passes the set f_19606_ at amplifier 1 to the cow and to the thrower, and
        // leaves no ThrownPotion.
        assertTrue(all(l, ThrownPotion.class).isEmpty());
    }
}
