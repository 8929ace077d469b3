/*
 * Exercises the breed effect end to end in a Launcher host. Helpers give spawned mobs BREED for
 * 3600 ticks, make the player drink the breed potion, and count baby AgeableMobs near the player.
 * Each test ticks the level and checks whether a baby exists just before and just after the
 * 100-tick mark, and where it stands. It also checks whether the parents kept BREED, which is
 * expected to be removed once a baby is made.
 */
package com.dratemex.secretalchemy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dratemex.secretalchemy.registry.ModEffects;
import com.dratemex.secretalchemy.registry.ModSecretPotions;
import host.EntityTypes;
import host.Launcher;
import java.util.List;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class BreedingTest {
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    private static <T extends LivingEntity> T breeder(Launcher l, EntityType<T> type, double x, double z) {
        // Every breeder stands at height 64 with BREED for 3600 ticks, far longer than any test
        // runs. A parent found without BREED has therefore lost it through breeding.
        T e = l.spawn(type, x, 64, z);
        e.m_7292_(new MobEffectInstance(ModEffects.BREED.get(), 3600));
        return e;
    }

    private static boolean breed(LivingEntity e) {
        return e.m_21023_(ModEffects.BREED.get());
    }

    // The player drinks the breed potion (32 ticks of drinking) before any mob is near.
    private static Launcher drunk() {
        Launcher l = Launcher.start();
        l.player.setItemInHand(HAND, new ItemStack(ModSecretPotions.BREED_POTION.get()));
        l.useItem(HAND);
        l.tick(40);
        assertTrue(breed(l.player));
        return l;
    }

    private static List<AgeableMob> babies(Launcher l, Class<?> type) {
        // The search box is the player's box grown by 200 on every side. type narrows the count to
        // one class, while AgeableMob.class counts babies of any kind.
        return l.level.m_6443_(AgeableMob.class, l.player.m_20191_().m_82400_(200), e -> type.isInstance(e) && e.m_6162_());
    }

    @Test
    void interactingWithABreedVillagerPairsItAndABabyComesAfter100Ticks() {
        Launcher l = drunk();
        LivingEntity a = breeder(l, EntityTypes.VILLAGER, 20, 0.5), b = breeder(l, EntityTypes.VILLAGER, 23, 0.5);
        assertEquals(InteractionResult.SUCCESS, l.interact(a, HAND));
        // No baby after 99 ticks but one after the 100th pins the delay at exactly 100 ticks from
        // the interaction.
        l.tick(99);
        assertTrue(babies(l, AgeableMob.class).isEmpty());
        l.tick(1);
        List<AgeableMob> baby = babies(l, AgeableMob.class);
        assertEquals(1, baby.size());
        assertEquals(EntityTypes.VILLAGER, baby.get(0).m_6095_());
        // Parents at x 20 and 23 put the baby at their midpoint: (20 + 23) / 2 = 21.5.
        assertEquals(21.5, baby.get(0).m_20185_(), 1e-9);
        assertFalse(breed(a) || breed(b));
    }

    @Test
    void interactingWithABreedHorsePairsItAndAFoalComesAfter100Ticks() {
        Launcher l = drunk();
        LivingEntity a = breeder(l, EntityTypes.HORSE, 20, 0.5), b = breeder(l, EntityTypes.HORSE, 24.5, 0.5);
        assertEquals(InteractionResult.SUCCESS, l.interact(a, HAND));
        l.tick(99);
        assertTrue(babies(l, AgeableMob.class).isEmpty());
        l.tick(1);
        assertEquals(1, babies(l, EntityTypes.Horse.class).size());
        assertFalse(breed(a) || breed(b));
    }

    @Test
    void interactingWithABreedAnimalSetsItAndItsMateInLoveAndTheyBreedAsTheGameDoes() {
        Launcher l = drunk();
        // The sheep at (22, 2) is 2.5 blocks from a, nearer than b at 4 blocks. Yet only the cow b
        // is set in love, so a mate must be of a's kind.
        Animal a = breeder(l, EntityTypes.COW, 20, 0.5), b = breeder(l, EntityTypes.COW, 24, 0.5);
        Animal sheep = breeder(l, EntityTypes.SHEEP, 22, 2);
        assertEquals(InteractionResult.SUCCESS, l.interact(a, HAND));
        assertTrue(a.isInLove() && b.isInLove());
        assertFalse(sheep.isInLove());
        l.tick(100);
        assertEquals(1, babies(l, EntityTypes.Cow.class).size());
        assertTrue(babies(l, EntityTypes.Sheep.class).isEmpty());
        assertFalse(breed(a) || breed(b));
        assertTrue(breed(sheep));
    }

    @Test
    void breedVillagersHorsesAndAnimalsFindMatesAndBreedOnTheirOwn() {
        Launcher l = Launcher.start();
        // Each pair stands 4 to 7 blocks apart and 40 blocks from the next pair, and no player
        // drinks the potion, so the mates find each other without any interaction.
        List<LivingEntity> parents = List.of(
                breeder(l, EntityTypes.VILLAGER, 40, 0.5), breeder(l, EntityTypes.VILLAGER, 44, 0.5),
                breeder(l, EntityTypes.HORSE, 80, 0.5), breeder(l, EntityTypes.HORSE, 87, 0.5),
                breeder(l, EntityTypes.COW, 120, 0.5), breeder(l, EntityTypes.COW, 127, 0.5));
        l.tick(200);
        assertEquals(1, babies(l, net.minecraft.world.entity.npc.Villager.class).size());
        assertEquals(1, babies(l, EntityTypes.Horse.class).size());
        assertEquals(1, babies(l, EntityTypes.Cow.class).size());
        assertTrue(parents.stream().noneMatch(BreedingTest::breed));
    }

    @Test
    void aBreedPlayerDrawsABreedMobAndGetsABabyCopyAtItsFeet100TicksAfterItCloses() {
        Launcher l = drunk();
        LivingEntity cow = breeder(l, EntityTypes.COW, 6, 0.5);
        int t = 0;
        while (cow.m_20280_(l.player) > 1.0 && t++ < 40) l.tick(1);
        assertTrue(t < 40, "drawn to the player");
        l.tick(100);
        assertTrue(babies(l, AgeableMob.class).isEmpty());
        l.tick(1);
        List<AgeableMob> copy = babies(l, EntityTypes.Cow.class);
        assertEquals(1, copy.size());
        // The copy stands exactly at the player's position and differs from the cow in m_20148_,
        // so it is a new entity rather than the cow moved.
        assertEquals(l.player.m_20182_(), copy.get(0).m_20182_());
        assertNotEquals(cow.m_20148_(), copy.get(0).m_20148_());
        assertFalse(breed(l.player) || l.player.m_21023_(MobEffects.f_19604_) || l.player.m_21023_(MobEffects.f_19610_));
    }

    @Test
    void theBreedSplashStartsBreedingOnTheMobsItHitsAndABabyFollows() {
        Launcher l = Launcher.start();
        // The villagers at x 1 and -0.5 straddle the landing spot, which the heart particle check
        // places near x 0.5 with z between 1 and 4.
        LivingEntity a = l.spawn(EntityTypes.VILLAGER, 1, 64, 4), b = l.spawn(EntityTypes.VILLAGER, -0.5, 64, 4);
        l.player.setItemInHand(HAND, new ItemStack(ModSecretPotions.BREED_SPLASH_POTION.get()));
        l.useItem(HAND);
        l.tick(10);
        assertTrue(breed(a) && breed(b));
        assertTrue(l.level.particles.stream().anyMatch(p -> p.type() == ParticleTypes.f_123750_
                && Math.abs(p.x() - 0.5) < 0.3 && p.z() > 1 && p.z() < 4), "hearts where it landed");
        l.tick(100);
        assertEquals(1, babies(l, AgeableMob.class).size());
        assertFalse(breed(a) || breed(b));
    }

    @Test
    void pairsStayExclusiveSoAThirdBreederLooksElsewhereOrWaits() {
        Launcher l = drunk();
        // Four villagers at 20, 22, 24 and 26.5 make two exclusive pairs and two babies. Of the
        // horses at 60, 62 and 64, h1 and h2 pair, so h3 keeps BREED and stays at x 64.
        LivingEntity v1 = breeder(l, EntityTypes.VILLAGER, 20, 0.5);
        breeder(l, EntityTypes.VILLAGER, 22, 0.5);
        breeder(l, EntityTypes.VILLAGER, 24, 0.5);
        breeder(l, EntityTypes.VILLAGER, 26.5, 0.5);
        LivingEntity h1 = breeder(l, EntityTypes.HORSE, 60, 0.5), h2 = breeder(l, EntityTypes.HORSE, 62, 0.5);
        LivingEntity h3 = breeder(l, EntityTypes.HORSE, 64, 0.5);
        l.interact(v1, HAND);
        l.tick(101);
        assertEquals(2, babies(l, net.minecraft.world.entity.npc.Villager.class).size());
        assertEquals(1, babies(l, EntityTypes.Horse.class).size());
        assertFalse(breed(h1) || breed(h2));
        assertTrue(breed(h3));
        assertEquals(64.0, h3.m_20185_(), 1e-9);
    }

    @Test
    void breedAnimalsWithAnUnfitMateAreSetInLoveAgainOnlyEvery100Ticks() {
        Launcher l = Launcher.start();
        // The wolves spawn after 100 ticks. Their love time is above 590 on the first tick, falls
        // by 99 over 99 ticks, and is back at its starting value on the 100th. Love is therefore
        // renewed on a 100-tick cycle, not every tick.
        l.tick(100);
        EntityTypes.Wolf a = breeder(l, EntityTypes.WOLF, 20, 0.5);
        breeder(l, EntityTypes.WOLF, 21, 0.5);
        l.tick(1);
        int love = a.getInLoveTime();
        assertTrue(love > 590);
        l.tick(99);
        assertEquals(love - 99, a.getInLoveTime());
        l.tick(1);
        assertEquals(love, a.getInLoveTime());
    }

    @Test
    void babiesAndMobsWithoutBreedAreLeftAlone() {
        Launcher l = drunk();
        AgeableMob baby = breeder(l, EntityTypes.VILLAGER, 5, 0.5);
        baby.m_6863_(true);
        Animal plain = l.spawn(EntityTypes.COW, -5, 64, 0.5);
        // Neither the baby villager nor the cow without BREED takes the interaction. The baby
        // stores no persistent data, and 150 ticks later it has not moved from x 5 and is the only
        // baby counted.
        assertEquals(InteractionResult.PASS, l.interact(baby, HAND));
        assertEquals(InteractionResult.PASS, l.interact(plain, HAND));
        assertFalse(plain.isInLove());
        assertTrue(baby.getPersistentData().isEmpty());
        l.tick(150);
        assertEquals(5.0, baby.m_20185_(), 1e-9);
        assertEquals(1, babies(l, AgeableMob.class).size());
        assertTrue(breed(l.player));
    }

    @Test
    void aStaleStoredTargetIsDroppedAndTheCountdownRestartsOnTheNextMob() {
        Launcher l = drunk();
        LivingEntity cow = breeder(l, EntityTypes.COW, 1.0, 0.5);
        breeder(l, EntityTypes.SHEEP, -0.2, 0.5);
        // The cow, removed after 50 ticks, is the stale target. The countdown restarts on the
        // sheep, so nothing appears in the next 100 ticks and a sheep copy comes on the 101st.
        l.tick(50);
        cow.m_146870_();
        l.tick(100);
        assertTrue(babies(l, AgeableMob.class).isEmpty());
        l.tick(1);
        assertEquals(1, babies(l, EntityTypes.Sheep.class).size());
    }

    @Test
    void anotherBreedPlayerNearerThanTheMobIsNoTargetSoTheMobStillGivesACopy() {
        Launcher l = drunk();
        ServerPlayer other = new ServerPlayer(l.server, l.level, "Other");
        // The other breed player at x 0.8 is nearer than the cow at x 4. Within 200 ticks the cow
        // still gives one copy, so the other player is not taken as the target.
        other.m_7678_(0.8, 64, 0.5, 0, 0);
        l.level.m_7967_(other);
        other.m_7292_(new MobEffectInstance(ModEffects.BREED.get(), 3600));
        breeder(l, EntityTypes.COW, 4, 0.5);
        l.tick(200);
        assertEquals(1, babies(l, EntityTypes.Cow.class).size());
    }
}
