/*
 * Checks the mod's custom status effects against a freshly started host: each test gives the
 * player an effect, spawns mobs or drives the jump key, advances the game tick by tick, then reads
 * health, attributes, effects, particles, sounds and client-side state. start runs before every
 * test and leaves the player with jump released after one settled tick. give, tickUntil, particles
 * and motionY are the shared steps the tests build on. The bloat tests press jump through the
 * launcher so the client sends its own charge packets, and also send packets directly to see which
 * ones the server accepts.
 */
package com.dratemex.secretalchemy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dratemex.secretalchemy.network.BloatJumpPacket;
import com.dratemex.secretalchemy.network.ModNetwork;
import com.dratemex.secretalchemy.registry.ModEffects;
import com.dratemex.secretalchemy.registry.ModItems;

import host.EntityTypes;
import host.Launcher;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.Event;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EffectsTest {
    private Launcher l;
    private ServerPlayer p;

    @BeforeEach
    void start() {
        l = Launcher.start();
        p = l.player;
        // Jump is released before the first tick so every test starts with the key up and a later
        // press counts as a fresh one.
        l.setJumpDown(false);
        l.tick(1);
    }

    private void give(LivingEntity e, MobEffect effect, int duration, int amplifier) {
        e.addEffect(new MobEffectInstance(effect, duration, amplifier));
    }

    /**
     * Checks the condition before each tick and stops as soon as it holds, so it ticks at most max
     * times; the final check runs once more, so a condition first met on the last tick still
     * passes.
     */
    private void tickUntil(BooleanSupplier done, int max) {
        for (int i = 0; i < max && !done.getAsBoolean(); i++) l.tick(1);
        assertTrue(done.getAsBoolean(), "condition not reached in " + max + " ticks");
    }

    /**
     * Matches particle records by identity of their type; tests clear the level's list first so
     * only particles from the ticks under test are counted.
     */
    private long particles(Level level, ParticleOptions type) {
        return level.particles.stream().filter(r -> r.type() == type).count();
    }

    private double motionY() {
        return p.getDeltaMovement().y;
    }

    @Test
    void holyCatchesALethalHitOnceAndTellsTheClient() {
        give(p, ModEffects.HOLY.get(), 6000, 0);
        l.spawn(EntityType.WARDEN, 2.0, 64, 0.5);
        // Holy is removed when it rescues, so its absence marks the tick of the rescue and the
        // checks below read the state right after it.
        tickUntil(() -> !p.hasEffect(ModEffects.HOLY.get()), 40);
        assertEquals(1.0F, p.getHealth());
        assertEquals(12.0F, p.getAbsorptionAmount(), 1e-4); // raised to 4, plus Absorption II's 8
        assertTrue(p.hasEffect(MobEffects.REGENERATION) && p.hasEffect(MobEffects.ABSORPTION) && p.hasEffect(MobEffects.FIRE_RESISTANCE));
        assertTrue(l.clientLevel.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_12513_));
        // The client records exactly one item activation, and its item is the mod's rescue icon,
        // which shows the rescue was reported to the client side.
        assertEquals(1, l.client.f_91063_.itemActivations.size());
        assertSame(ModItems.HOLY_RESCUE_ICON.get(), l.client.f_91063_.itemActivations.get(0).m_41720_());
        assertTrue(p.isAlive());
    }

    @Test
    void holyClearsLeftoverAbsorptionNextTickAndRescuesOnlyOnce() {
        give(p, ModEffects.HOLY.get(), 6000, 0);
        l.spawn(EntityType.WARDEN, 2.0, 64, 0.5);
        tickUntil(() -> !p.hasEffect(ModEffects.HOLY.get()), 40);
        p.removeEffect(MobEffects.ABSORPTION); // Absorption II's 8 go, Holy's 4 are left over
        assertEquals(4.0F, p.getAbsorptionAmount(), 1e-4);
        // One more tick after the rescue clears the leftover 4 points to 0, so Holy's bonus does
        // not outlive the effect.
        l.tick(1);
        assertEquals(0.0F, p.getAbsorptionAmount());
        tickUntil(() -> !p.isAlive(), 40); // the warden's next 30-point hit
        // With Holy already spent, nothing catches the second lethal hit and health ends at
        // exactly 0.
        assertEquals(0.0F, p.getHealth());
    }

    @Test
    void holyLetsAHitThatArmorMakesSurvivablePassAndCatchesALethalOne() {
        // Raising this attribute's base to 20 is what brings the zombie's hit down to a survivable
        // amount at 2.5 health.
        p.m_21051_(Attributes.f_22284_).setBaseValue(20.0);
        give(p, ModEffects.HOLY.get(), 6000, 0);
        p.setHealth(2.5F);
        l.spawn(EntityTypes.ZOMBIE, 1.5, 64, 0.5);
        l.tick(10); // its 3-point hit is 0.78 after the armour
        // 2.5 - 0.78 = 1.72, so the hit went through untouched and Holy is still present because
        // it was not needed.
        assertEquals(1.72F, p.getHealth(), 1e-4);
        assertTrue(p.hasEffect(ModEffects.HOLY.get()));
        // At 0.5 health the same reduced hit is lethal, so within 20 ticks Holy catches it, sets
        // health to 1 and is consumed.
        p.setHealth(0.5F);
        l.tick(20);
        assertEquals(1.0F, p.getHealth());
        assertFalse(p.hasEffect(ModEffects.HOLY.get()));
    }

    @Test
    void shockZeroesSpeedAndDamageAndBlacksOutTheScreen() {
        give(p, ModEffects.SHOCK.get(), 20, 0);
        // Both values read 0 right after addEffect, with no tick in between, so Shock applies its
        // changes as it is added.
        assertEquals(0.0, p.getAttributeValue(Attributes.f_22279_));
        assertEquals(0.0, p.getAttributeValue(Attributes.f_22281_));
        // Two corners and the centre must all be opaque black for the overlay to count as a full
        // blackout.
        BufferedImage dark = l.renderOverlay();
        for (int[] xy : new int[][] {{0, 0}, {dark.getWidth() - 1, dark.getHeight() - 1}, {dark.getWidth() / 2, dark.getHeight() / 2}})
            assertEquals(0xFF000000, dark.getRGB(xy[0], xy[1]));
        // The 20-tick effect is run one tick past its end so it has expired before the values are
        // read back.
        l.tick(21);
        assertFalse(p.hasEffect(ModEffects.SHOCK.get()));
        assertEquals(0.1, p.getAttributeValue(Attributes.f_22279_), 1e-9);
        assertEquals(1.0, p.getAttributeValue(Attributes.f_22281_), 1e-9);
        // The unsigned shift keeps only the alpha byte, so 0 means the overlay pixel is now fully
        // transparent.
        assertEquals(0, l.renderOverlay().getRGB(0, 0) >>> 24);
    }

    @Test
    void purityStripsPresentEffectsAndRefusesNewOnes() {
        give(p, MobEffects.MOVEMENT_SPEED, 600, 0);
        give(p, MobEffects.POISON, 600, 0);
        give(p, ModEffects.PURITY.get(), 600, 0);
        // One tick is enough for Purity to remove the speed and poison given before it, leaving
        // itself as the only active effect.
        l.tick(1);
        assertEquals(1, p.getActiveEffects().size());
        assertTrue(p.hasEffect(ModEffects.PURITY.get()));
        // addEffect returns false, so an effect arriving while Purity is active is refused rather
        // than stripped later.
        assertFalse(p.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 600, 0)));
    }

    @Test
    void charmKeepsMobsOffTheCharmedPlayerAndShowsParticles() {
        give(p, ModEffects.CHARM.get(), 6000, 0);
        Mob zombie = l.spawn(EntityTypes.ZOMBIE, 3.0, 64, 0.5);
        // Cleared after the spawn so the count below covers only particles emitted during the 40
        // charmed ticks.
        l.level.particles.clear();
        l.tick(40);
        assertNull(zombie.getTarget());
        assertEquals(20.0F, p.getHealth());
        // Exactly two particles of this type appear in those 40 ticks, while the zombie never
        // targets or hurts the player.
        assertEquals(2, particles(l.level, ParticleTypes.f_123809_));
    }

    @Test
    void charmLetsAProvokedMobTargetThePlayerFor100Ticks() {
        give(p, ModEffects.CHARM.get(), 6000, 0);
        Mob zombie = l.spawn(EntityTypes.ZOMBIE, 1.5, 64, 0.5);
        l.tick(20);
        assertNull(zombie.getTarget());
        // Hitting the mob provokes it, and it targets the player at once.
        l.attack(zombie);
        assertSame(p, zombie.getTarget());
        // The target survives 95 ticks but is gone by 105, which brackets the 100-tick provocation
        // window.
        l.tick(95);
        assertSame(p, zombie.getTarget());
        assertTrue(p.getHealth() < 20.0F); // it fought back while provoked
        l.tick(10);
        assertNull(zombie.getTarget());
        l.tick(30);
        assertNull(zombie.getTarget()); // and cannot pick the player again
    }

    @Test
    void aWardensHitOnACharmedPlayerAwardsBlindWink() {
        give(p, ModEffects.CHARM.get(), 6000, 0);
        Warden warden = l.spawn(EntityType.WARDEN, 2.0, 64, 0.5);
        l.attack(warden);
        l.tick(2);
        assertTrue(p.getHealth() < 20.0F);
        assertTrue(p.getAdvancements().completed.stream()
                .anyMatch(a -> a.getId().equals(new ResourceLocation("secretalchemy", "blind_wink"))));
    }

    @Test
    void shriekDealsAHitAgainAsMagicDamageOnce() {
        give(p, ModEffects.SHRIEK.get(), 6000, 0);
        Mob zombie = l.spawn(EntityTypes.ZOMBIE, 1.5, 64, 0.5);
        Mob plain = l.spawn(EntityTypes.ZOMBIE, 1.5, 64, 0.5);
        l.attack(zombie);
        assertEquals(19.0F, zombie.getHealth()); // 1 magic, past the zombie's 2 armour, not twice
        l.tick(10); // the hurt cooldown runs out
        l.attack(zombie);
        // After the cooldown the second hit again costs exactly 1, from 19 to 18.
        assertEquals(18.0F, zombie.getHealth());
        // The second zombie has taken no hit yet, so its 0.94 loss comes from the player's plain
        // hit alone.
        p.removeEffect(ModEffects.SHRIEK.get());
        l.attack(plain);
        assertEquals(19.06F, plain.getHealth(), 1e-4); // a plain hit is cut by the armour
    }

    @Test
    void dragonBreathBurnsNonAlliesAroundThePlayerEvery10Ticks() {
        give(p, ModEffects.DRAGON_BREATH.get(), 6000, 0);
        LivingEntity near = l.spawn(EntityTypes.COW, 4.5, 64, 0.5);
        LivingEntity far = l.spawn(EntityTypes.COW, 6.0, 64, 0.5);
        l.level.particles.clear();
        // Within 10 ticks the cow spawned at 4.5 loses 4 and the one at 6.0 keeps its 10, so the
        // burn reaches one and not the other; the player itself is spared and 12 breath particles
        // are drawn.
        l.tick(10);
        assertEquals(6.0F, near.getHealth());
        assertEquals(10.0F, far.getHealth());
        assertEquals(20.0F, p.getHealth());
        assertEquals(12, particles(l.level, ParticleTypes.DRAGON_BREATH));
        l.tick(10);
        // A second burn 10 ticks later takes the near cow from 6 to 2, so the damage repeats on a
        // 10-tick period.
        assertEquals(2.0F, near.getHealth());
    }

    @Test
    void shieldCancelsHitsAndKnockbackAndPunishesTheAttacker() {
        give(p, ModEffects.SHIELD.get(), 6000, 0);
        Mob zombie = l.spawn(EntityTypes.ZOMBIE, 1.5, 64, 0.5);
        // The zombie's first hit lands on tick 10, so x is taken just before it to show the
        // blocked hit caused no knockback.
        l.tick(9);
        double x = p.getX();
        l.tick(1); // the zombie's first hit
        assertEquals(20.0F, p.getHealth());
        assertEquals(x, p.getX(), 1e-9);
        // The attacker is left slowed and weakened by the blocked hit.
        assertTrue(zombie.hasEffect(MobEffects.MOVEMENT_SLOWDOWN) && zombie.hasEffect(MobEffects.WEAKNESS));
    }

    @Test
    void shieldEndsAfterItsFifteenthBlock() {
        give(p, ModEffects.SHIELD.get(), 6000, 0);
        l.spawn(EntityTypes.ZOMBIE, 1.5, 64, 0.5);
        // The first hit lands at tick 10 and one follows every 20 ticks, so 10 + 13 × 20 = 270
        // ticks give 14 blocks and the effect must remain.
        l.tick(10 + 13 * 20); // 14 hits
        assertTrue(p.hasEffect(ModEffects.SHIELD.get()));
        // The next 20 ticks bring the 15th hit, which is still blocked, as full health shows, and
        // then the effect is gone.
        l.tick(20);
        assertFalse(p.hasEffect(ModEffects.SHIELD.get()));
        assertEquals(20.0F, p.getHealth());
    }

    @Test
    void resistanceCutsAFifthPerLevel() {
        // Amplifier 1 is level II: two fifths cut, so 60% of the zombie's 3 points lands, 20 - 1.8
        // = 18.2.
        give(p, ModEffects.RESISTANCE.get(), 6000, 1);
        l.spawn(EntityTypes.ZOMBIE, 1.5, 64, 0.5);
        l.tick(10);
        assertEquals(20.0F - 3.0F * 0.6F, p.getHealth(), 1e-4);
    }

    @Test
    void resistanceLeavesNothingFromLevelFiveOn() {
        float[] seen = {Float.NaN}; // what a later listener gets: clamped to 0, never below
        // Registered on the global event bus, this listener records the hurt amount that later
        // listeners see for this player.
        MinecraftForge.EVENT_BUS.addListener((Event e) -> { if (e instanceof LivingHurtEvent h && h.getEntity() == p) seen[0] = h.getAmount(); });
        // Amplifier 7 is level VIII, eight fifths, which would push the amount below zero; the
        // recorded value shows it is held at 0.
        give(p, ModEffects.RESISTANCE.get(), 6000, 7);
        l.spawn(EntityTypes.ZOMBIE, 1.5, 64, 0.5);
        l.tick(10);
        assertEquals(0.0F, seen[0]);
    }

    @Test
    void kingGrantsAbsorptionHealsCutsDamageAndCleansUpWhenItEnds() {
        give(p, ModEffects.KING.get(), 120, 0);
        p.setHealth(30.0F);
        l.tick(1);
        // One tick after King is applied, max health is 60 and 40 absorption has been granted.
        assertEquals(60.0F, p.getMaxHealth());
        assertEquals(40.0F, p.getAbsorptionAmount());
        Mob zombie = l.spawn(EntityTypes.ZOMBIE, 1.5, 64, 0.5);
        l.tick(10);
        assertEquals(40.0F - 3.0F * 0.6F, p.getAbsorptionAmount(), 1e-4); // granted once, hit for 60%
        // The zombie is removed so no further damage mixes into the regeneration check below.
        zombie.discard();
        float health = p.getHealth();
        l.tick(50);
        assertEquals(health + 1.0F, p.getHealth()); // 1 every 50 ticks at level I, as vanilla regeneration
        // Once King has run out, one more tick restores max health to 20, leaves health at 20 and
        // clears all absorption.
        tickUntil(() -> !p.hasEffect(ModEffects.KING.get()), 120);
        l.tick(1);
        assertEquals(20.0F, p.getMaxHealth());
        assertEquals(20.0F, p.getHealth());
        assertEquals(0.0F, p.getAbsorptionAmount());
    }

    // The client: an airborne player releases and presses jump again, then holds it.
    private void pressJumpInTheAir() {
        l.setJumpDown(false);
        l.tick(1);
        assertFalse(p.onGround());
        l.setJumpDown(true);
        l.tick(1);
    }

    @Test
    void bloatChargesAJumpFromTheClientEachTick() {
        give(p, ModEffects.BLOAT.get(), 6000, 0);
        l.setJumpDown(true);
        l.tick(1); // takes off holding jump: nothing is sent
        pressJumpInTheAir();
        // A fresh press in the air is charge 1: 0.42 + 0.022 × 1 = 0.442.
        assertEquals(0.442, motionY(), 1e-9);
        // Each further held tick raises the charge by one and sets vertical motion to 0.42 + 0.022
        // × charge, so charge 40 gives 1.30.
        for (int charge = 2; charge <= 40; charge++) {
            l.tick(1);
            assertEquals(0.42 + 0.022 * charge, motionY(), 1e-9, "charge " + charge);
        }
    }

    @Test
    void bloatIgnoresLowerChargesAndResetsOnLanding() {
        give(p, ModEffects.BLOAT.get(), 6000, 0);
        l.setJumpDown(true);
        l.tick(1);
        pressJumpInTheAir();
        l.tick(2); // charges 1 to 3
        // Releasing jump freezes the charge at 3, so the packets below are compared with that.
        l.setJumpDown(false);
        l.tick(1);
        double y = motionY();
        // A charge of 2 is below the 3 already applied, so vertical motion stays exactly as it
        // was.
        ModNetwork.sendToServer(new BloatJumpPacket(2));
        assertEquals(y, motionY());
        // A charge of 4 is above it and is applied: 0.42 + 0.088 = 0.508.
        ModNetwork.sendToServer(new BloatJumpPacket(4));
        assertEquals(0.42 + 0.022 * 4, motionY(), 1e-9);
        // After landing, a new press starts again from charge 1, so the count resets on the
        // ground.
        tickUntil(p::onGround, 60);
        l.setJumpDown(true);
        l.tick(1);
        pressJumpInTheAir();
        assertEquals(0.442, motionY(), 1e-9); // a fresh charge 1 after landing
    }

    @Test
    void bloatTakesChargesOnlyInsideTheFortyTickWindow() {
        give(p, ModEffects.BLOAT.get(), 6000, 0);
        // Slow falling and a start 36 blocks above the floor keep the player airborne through the
        // whole 40-tick window.
        give(p, MobEffects.SLOW_FALLING, 6000, 0);
        p.setPosRaw(p.getX(), 100, p.getZ()); // high above its floor at 64
        pressJumpInTheAir();
        // The game time right after the press opens the window; jump is then released so the
        // client sends no charges of its own.
        long opened = l.level.getGameTime();
        l.setJumpDown(false);
        // Ticks exactly as many times as needed for game time to reach the opening time plus 40.
        l.tick((int) (opened + 40 - l.level.getGameTime()));
        ModNetwork.sendToServer(new BloatJumpPacket(2));
        assertEquals(0.42 + 0.022 * 2, motionY(), 1e-9); // the 40th tick still counts
        // One tick past the window a higher charge of 3 is ignored, even though the player is
        // still in the air.
        l.tick(1);
        assertFalse(p.onGround());
        double y = motionY();
        ModNetwork.sendToServer(new BloatJumpPacket(3));
        assertEquals(y, motionY());
    }
}
