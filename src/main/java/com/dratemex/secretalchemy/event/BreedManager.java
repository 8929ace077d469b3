/*
 * Runs BREED-effect pairing on the server for players, villagers, horses and other AgeableMob
 * types. handleInteract and onSplashHit start or schedule a pairing. tick sends an entity to a
 * per-kind tick method, which hands partners to m_21573_().m_5624_ with each other as target and
 * creates a new entity once a stored time is reached. All pairing state lives in each entity's
 * getPersistentData tag under the TAG_ keys: partners share state by each holding the other's UUID
 * string and the same breed-at time. onBabyEntitySpawn, run from the Forge event bus, applies
 * m_21195_(BREED) to both parents and drops their pair-trigger time.
 */
package com.dratemex.secretalchemy.event;

import com.dratemex.secretalchemy.registry.ModEffects;
import com.dratemex.secretalchemy.secret.SecretAlchemyPotionRules;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

@Mod.EventBusSubscriber(modid = "secretalchemy")
public final class BreedManager {
    /**
     * Keys in each entity's getPersistentData tag. The villager keys hold a ready-until time, a
     * shared breed-at time and the partner's UUID string; every time stored here is a
     * level.m_46467_ value.
     */
    private static final String TAG_VILLAGER_READY_UNTIL = "secretalchemy_breed_villager_ready_until";
    private static final String TAG_VILLAGER_BREED_AT = "secretalchemy_breed_villager_breed_at";
    private static final String TAG_VILLAGER_PARTNER = "secretalchemy_breed_villager_partner";
    /**
     * Horse pair state mirrors the villager pair: scheduleHorseBreeding writes the same breed-at
     * value and each other's UUID string into both horses, and clearHorseBreedingState drops them.
     */
    private static final String TAG_HORSE_BREED_AT = "secretalchemy_breed_horse_breed_at";
    private static final String TAG_HORSE_PARTNER = "secretalchemy_breed_horse_partner";
    /**
     * Last m_46467_ value at which tickAgeable fired triggerPairedBreeding; it is written to both
     * mates and dropped from both parents in onBabyEntitySpawn.
     */
    private static final String TAG_ANIMAL_PAIR_TRIGGER_TIME = "secretalchemy_breed_animal_pair_trigger_time";
    /**
     * Player-side pairing keeps the locked target's UUID string and the time at which tickPlayer
     * creates the copy; every code path here writes or drops both keys together.
     */
    private static final String TAG_PLAYER_BREED_TARGET = "secretalchemy_breed_player_target";
    private static final String TAG_PLAYER_BREED_AT = "secretalchemy_breed_player_breed_at";

    private BreedManager() {
    }

    /**
     * Only AgeableMob instances qualify, so players are rejected here even though tick itself also
     * handles Player.
     */
    public static boolean canHandle(LivingEntity entity) {
        return entity instanceof AgeableMob;
    }

    /**
     * Both the player and the target must pass m_21023_(BREED). A villager with m_6162_ false
     * returns true even when scheduleVillagerBreeding finds no partner. The horse and other
     * AgeableMob paths return true only when their start helper reports success, and any other
     * target returns false.
     */
    public static boolean handleInteract(ServerLevel level, Player player, LivingEntity target) {
        if (!player.m_21023_(ModEffects.BREED.get()) || !target.m_21023_(ModEffects.BREED.get())) {
            return false;
        }

        // Villager and AbstractHorse are tested before AgeableMob because both would also match
        // the AgeableMob branch.
        if (target instanceof Villager villager) {
            if (villager.m_6162_()) {
                return false;
            }
            prepareVillagerForBreeding(level, villager);
            scheduleVillagerBreeding(level, villager, null);
            SecretAlchemyPotionRules.spawnBreedParticles(level, villager.m_20182_());
            return true;
        }

        if (target instanceof AbstractHorse horse) {
            boolean started = startHorseBreeding(level, player, horse);
            if (started) {
                SecretAlchemyPotionRules.spawnBreedParticles(level, horse.m_20182_());
                return true;
            }
            return false;
        }

        if (target instanceof AgeableMob ageableMob) {
            boolean started = startAgeableBreeding(level, player, ageableMob);
            if (started) {
                SecretAlchemyPotionRules.spawnBreedParticles(level, ageableMob.m_20182_());
            }
            return started;
        }

        return false;
    }

    /**
     * Player is checked first, then Villager and AbstractHorse ahead of the general AgeableMob
     * case, and each branch returns, so one call reaches one tick method. Levels that are not
     * ServerLevel are skipped.
     */
    public static void tick(LivingEntity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        if (entity instanceof Player player) {
            tickPlayer(level, player);
            return;
        }

        if (entity instanceof Villager villager) {
            tickVillager(level, villager);
            return;
        }

        if (entity instanceof AbstractHorse horse) {
            tickHorse(level, horse);
            return;
        }

        if (entity instanceof AgeableMob ageableMob) {
            tickAgeable(level, ageableMob);
        }
    }

    /**
     * Follows the same dispatch as handleInteract but checks only the target for BREED and returns
     * nothing. The horse and AgeableMob start helpers still require source itself to pass
     * m_21023_(BREED); the villager path uses source only for particles.
     */
    public static void onSplashHit(ServerLevel level, Player source, LivingEntity target) {
        if (!target.m_21023_(ModEffects.BREED.get())) {
            return;
        }

        if (target instanceof Villager villager) {
            if (!villager.m_6162_()) {
                prepareVillagerForBreeding(level, villager);
                scheduleVillagerBreeding(level, villager, source);
                SecretAlchemyPotionRules.spawnBreedParticles(level, villager.m_20182_());
            }
            return;
        }

        if (target instanceof AbstractHorse horse) {
            if (startHorseBreeding(level, source, horse)) {
                SecretAlchemyPotionRules.spawnBreedParticles(level, horse.m_20182_());
            }
            return;
        }

        if (target instanceof AgeableMob ageableMob) {
            if (startAgeableBreeding(level, source, ageableMob)) {
                SecretAlchemyPotionRules.spawnBreedParticles(level, ageableMob.m_20182_());
            }
        }
    }

    /**
     * Opens a window of 100 m_46467_ units during which tickVillager returns early; for example,
     * called at 5000, the villager is skipped until 5100. Villagers with m_6162_ true are left
     * unmarked.
     */
    public static void markVillagerReady(ServerLevel level, Villager villager) {
        if (villager.m_6162_()) {
            return;
        }
        villager.getPersistentData().m_128356_(TAG_VILLAGER_READY_UNTIL, level.m_46467_() + 100L);
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel)) {
            return;
        }
        if (!(event.getEntity() instanceof AgeableMob baby) || !baby.m_6162_()) {
            return;
        }
    }

    /**
     * Handles each non-null parent; parentB is skipped when it is the same object as parentA, so
     * one entity is not processed twice.
     */
    @SubscribeEvent
    public static void onBabyEntitySpawn(BabyEntitySpawnEvent event) {
        LivingEntity parentA = event.getParentA();
        LivingEntity parentB = event.getParentB();
        if (parentA != null) {
            parentA.m_21195_(ModEffects.BREED.get());
            parentA.getPersistentData().m_128473_(TAG_ANIMAL_PAIR_TRIGGER_TIME);
        }
        if (parentB != null && parentB != parentA) {
            parentB.m_21195_(ModEffects.BREED.get());
            parentB.getPersistentData().m_128473_(TAG_ANIMAL_PAIR_TRIGGER_TIME);
        }
    }

    /**
     * Runs the player half of the pairing in stages. Without BREED, the stored target and time are
     * dropped. With a resolved target, nearby matching Mobs are pointed at the player. A 100-unit
     * timer is then armed once the target is close, and when it expires a copy of the target is
     * created at the player's coordinates.
     */
    private static void tickPlayer(ServerLevel level, Player player) {
        CompoundTag playerData = player.getPersistentData();
        if (!player.m_21023_(ModEffects.BREED.get())) {
            playerData.m_128473_(TAG_PLAYER_BREED_TARGET);
            playerData.m_128473_(TAG_PLAYER_BREED_AT);
            return;
        }

        LivingEntity target = resolvePlayerBreedTarget(level, player, playerData);
        if (target == null) {
            return;
        }

        // This uses the same filter as the fallback in resolvePlayerBreedTarget: any BREED holder
        // that is not a player, with AgeableMobs limited to adults.
        List<LivingEntity> nearby = level.m_6443_(
                LivingEntity.class,
                player.m_20191_().m_82400_(12.0D),
                candidate -> !(candidate instanceof Player)
                        && candidate.m_21023_(ModEffects.BREED.get())
                        && (!(candidate instanceof AgeableMob ageable) || !ageable.m_6162_())
        );

        // Only Mob exposes m_21573_, so other LivingEntity results are left alone. Each Mob gets
        // m_5624_(player, 0.45D) on every tick while the player holds BREED.
        for (LivingEntity entity : nearby) {
            if (entity instanceof Mob mob) {
                mob.m_21573_().m_5624_(player, 0.45D);
            }
        }

        // A stored breedAt of zero or less means no timer is armed. It is armed only when m_20280_
        // to the target is at most 1.0D; for example, at now = 3000 it becomes 3100, and the
        // target's UUID is stored so later ticks keep the same target.
        long now = level.m_46467_();
        long breedAt = playerData.m_128454_(TAG_PLAYER_BREED_AT);
        if (breedAt <= 0L) {
            if (target.m_20280_(player) <= 1.0D) {
                playerData.m_128359_(TAG_PLAYER_BREED_TARGET, target.m_20148_().toString());
                playerData.m_128356_(TAG_PLAYER_BREED_AT, now + 100L);
            }
            return;
        }

        // Until the timer expires nothing more happens; resolvePlayerBreedTarget keeps returning
        // the locked target while it still passes the filter.
        if (now < breedAt) {
            return;
        }

        // BREED and the two MobEffects are handled only when a copy was created. The tags below
        // are dropped either way, so a failed spawn restarts the pairing from target selection.
        if (spawnBreedCopyAtPlayerFeet(level, player, target)) {
            target.m_21195_(ModEffects.BREED.get());
            player.m_21195_(MobEffects.f_19610_);
            player.m_21195_(MobEffects.f_19604_);
            player.m_21195_(ModEffects.BREED.get());
            SecretAlchemyPotionRules.spawnBreedParticles(level, player.m_20182_());
        }

        playerData.m_128473_(TAG_PLAYER_BREED_TARGET);
        playerData.m_128473_(TAG_PLAYER_BREED_AT);
    }

    /**
     * Prefers the stored UUID while m_8791_ resolves it to a non-player LivingEntity that passes
     * the BREED and m_6162_ filter. A malformed string makes UUID.fromString throw
     * IllegalArgumentException, which is treated like a missing entity. On any failure both stored
     * keys are dropped, restarting an armed countdown, and the nearest match in the
     * m_82400_(12.0D) box is returned instead, or null if there is none.
     */
    private static LivingEntity resolvePlayerBreedTarget(ServerLevel level, Player player, CompoundTag playerData) {
        String targetId = playerData.m_128461_(TAG_PLAYER_BREED_TARGET);
        if (!targetId.isEmpty()) {
            try {
                Entity entity = level.m_8791_(UUID.fromString(targetId));
                if (entity instanceof LivingEntity living
                        && !(living instanceof Player)
                        && living.m_21023_(ModEffects.BREED.get())
                        && (!(living instanceof AgeableMob ageable) || !ageable.m_6162_())) {
                    return living;
                }
            } catch (IllegalArgumentException ignored) {
            }
            playerData.m_128473_(TAG_PLAYER_BREED_TARGET);
            playerData.m_128473_(TAG_PLAYER_BREED_AT);
        }

        return level.m_6443_(
                        LivingEntity.class,
                        player.m_20191_().m_82400_(12.0D),
                        candidate -> !(candidate instanceof Player)
                                && candidate.m_21023_(ModEffects.BREED.get())
                                && (!(candidate instanceof AgeableMob ageable) || !ageable.m_6162_())
                ).stream()
                .min(Comparator.comparingDouble(candidate -> candidate.m_20280_(player)))
                .orElse(null);
    }

    /**
     * Builds a new entity of the source's m_6095_ type and loads the source's saved data into it,
     * with the three UUID keys removed so the source's UUID entries are not carried over.
     * AgeableMob copies get m_6863_(true), the copy gets m_21195_(BREED), and it is positioned at
     * the player's coordinates with the source's rotation before being passed to level.m_7967_.
     * Returns false when the result is not a LivingEntity, which includes a null result.
     */
    private static boolean spawnBreedCopyAtPlayerFeet(ServerLevel level, Player player, LivingEntity source) {
        Entity spawned = source.m_6095_().m_20615_(level);
        if (spawned instanceof LivingEntity spawnedLiving) {
            CompoundTag data = new CompoundTag();
            source.m_20240_(data);
            data.m_128473_("UUID");
            data.m_128473_("UUIDMost");
            data.m_128473_("UUIDLeast");
            spawnedLiving.m_20258_(data);
            if (spawnedLiving instanceof AgeableMob ageableMob) {
                ageableMob.m_6863_(true);
            }
            spawnedLiving.m_21195_(ModEffects.BREED.get());
            spawnedLiving.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), source.m_146908_(), source.m_146909_());
            level.m_7967_(spawnedLiving);
            return true;
        }
        return false;
    }

    /**
     * Reached only for AgeableMobs that are neither villagers nor horses, since tick routes those
     * first. When a mate is found, a positive m_146764_ is reset through m_146762_(0) and the mob
     * gets m_5624_ toward the mate at 1.15D. Particles appear at the midpoint on every 20th
     * f_19797_ value, and within 4.0D of m_20280_ the pair is triggered at most once per 100
     * m_46467_ units.
     */
    private static void tickAgeable(ServerLevel level, AgeableMob ageableMob) {
        if (!ageableMob.m_21023_(ModEffects.BREED.get()) || ageableMob.m_6162_()) {
            return;
        }

        LivingEntity mate = findCompatibleMate(level, ageableMob);
        if (mate == null) {
            return;
        }

        if (ageableMob.m_146764_() > 0) {
            ageableMob.m_146762_(0);
        }

        ageableMob.m_21573_().m_5624_(mate, 1.15D);

        // The modulo limits particles to one burst per 20 f_19797_ values; the 0.5D added to y
        // raises them above the averaged position.
        if (ageableMob.f_19797_ % 20 == 0) {
            double x = (ageableMob.m_20185_() + mate.m_20185_()) * 0.5D;
            double y = (ageableMob.m_20186_() + mate.m_20186_()) * 0.5D + 0.5D;
            double z = (ageableMob.m_20189_() + mate.m_20189_()) * 0.5D;
            level.m_8767_(ParticleTypes.f_123750_, x, y, z, 2, 0.25D, 0.2D, 0.25D, 0.01D);
        }

        // Both mates receive the same trigger time, so the mate's own tick also sees a gap below
        // 100 and does not fire again. For example, triggered at 700, neither fires again before
        // 800.
        if (ageableMob.m_20280_(mate) <= 4.0D) {
            long now = level.m_46467_();
            long last = ageableMob.getPersistentData().m_128454_(TAG_ANIMAL_PAIR_TRIGGER_TIME);
            if (now - last >= 100L) {
                ageableMob.getPersistentData().m_128356_(TAG_ANIMAL_PAIR_TRIGGER_TIME, now);
                mate.getPersistentData().m_128356_(TAG_ANIMAL_PAIR_TRIGGER_TIME, now);
                triggerPairedBreeding(ageableMob, mate, null);
            }
        }
    }

    /**
     * Works in two modes keyed on the persistent tags. With a breed-at time and partner stored,
     * the horse follows only that partner. It drops the pair when the partner is not found in the
     * 8.0D box or m_20280_ exceeds 25.0D, and creates the new entity once m_46467_ reaches
     * breedAt. Without those tags, it finds the nearest compatible horse and schedules a pair with
     * no player.
     */
    private static void tickHorse(ServerLevel level, AbstractHorse horse) {
        if (!horse.m_21023_(ModEffects.BREED.get()) || horse.m_6162_()) {
            return;
        }

        long now = level.m_46467_();
        CompoundTag data = horse.getPersistentData();
        long breedAt = data.m_128454_(TAG_HORSE_BREED_AT);
        String partnerId = data.m_128461_(TAG_HORSE_PARTNER);

        if (breedAt > 0L && !partnerId.isEmpty()) {
            AbstractHorse mate = findCompatibleHorseMate(level, horse, partnerId);
            // Only this horse's tags are dropped, since the partner could not be located to drop
            // its side.
            if (mate == null) {
                clearHorseBreedingState(horse);
                return;
            }

            horse.m_21573_().m_5624_(mate, 1.1D);

            if (horse.f_19797_ % 20 == 0) {
                double x = (horse.m_20185_() + mate.m_20185_()) * 0.5D;
                double y = (horse.m_20186_() + mate.m_20186_()) * 0.5D + 0.5D;
                double z = (horse.m_20189_() + mate.m_20189_()) * 0.5D;
                level.m_8767_(ParticleTypes.f_123750_, x, y, z, 2, 0.25D, 0.2D, 0.25D, 0.01D);
            }

            if (horse.m_20280_(mate) > 25.0D) {
                clearHorseBreedingState(horse);
                clearHorseBreedingState(mate);
                return;
            }

            // Whichever partner ticks first at or after breedAt does the spawn. spawnHorseBaby
            // drops both sides' tags, so the other partner no longer finds a stored breedAt and
            // does not spawn a second time.
            if (now >= breedAt) {
                spawnHorseBaby(level, horse, mate);
            }
            return;
        }

        // With no pair yet, the nearest compatible horse is scheduled without a player.
        // scheduleHorseBreeding refuses if either horse already names a different partner.
        AbstractHorse mate = findCompatibleHorseMate(level, horse);
        if (mate != null) {
            scheduleHorseBreeding(level, horse, mate, null);
            if (horse.f_19797_ % 20 == 0) {
                double x = (horse.m_20185_() + mate.m_20185_()) * 0.5D;
                double y = (horse.m_20186_() + mate.m_20186_()) * 0.5D + 0.5D;
                double z = (horse.m_20189_() + mate.m_20189_()) * 0.5D;
                level.m_8767_(ParticleTypes.f_123750_, x, y, z, 2, 0.25D, 0.2D, 0.25D, 0.01D);
            }
        }
    }

    /**
     * Both the source horse and the player must pass m_21023_(BREED). Returns true whenever a mate
     * was found, even if scheduleHorseBreeding then refuses because a different partner is stored.
     */
    private static boolean startHorseBreeding(ServerLevel level, Player player, AbstractHorse source) {
        if (source.m_6162_()
                || !source.m_21023_(ModEffects.BREED.get())
                || !player.m_21023_(ModEffects.BREED.get())) {
            return false;
        }

        AbstractHorse mate = findCompatibleHorseMate(level, source);
        if (mate == null) {
            return false;
        }

        scheduleHorseBreeding(level, source, mate, player);
        return true;
    }

    /**
     * Returns the nearest horse in the m_82400_(8.0D) box around source that is not source itself,
     * has m_6162_ false, passes m_21023_(BREED) and is accepted by canBreedTogether; null when
     * none match.
     */
    private static AbstractHorse findCompatibleHorseMate(ServerLevel level, AbstractHorse source) {
        return level.m_6443_(
                        AbstractHorse.class,
                        source.m_20191_().m_82400_(8.0D),
                        candidate -> candidate != source
                                && !candidate.m_6162_()
                                && candidate.m_21023_(ModEffects.BREED.get())
                                && canBreedTogether(source, candidate)
                ).stream()
                .min(Comparator.comparingDouble(candidate -> candidate.m_20280_(source)))
                .orElse(null);
    }

    /**
     * Overload for an already formed pair: it compares each candidate's UUID string with partnerId
     * instead of calling canBreedTogether. It uses the same 8.0D box, so a partner outside it
     * counts as absent.
     */
    private static AbstractHorse findCompatibleHorseMate(ServerLevel level, AbstractHorse source, String partnerId) {
        return level.m_6443_(
                        AbstractHorse.class,
                        source.m_20191_().m_82400_(8.0D),
                        candidate -> candidate != source
                                && !candidate.m_6162_()
                                && candidate.m_21023_(ModEffects.BREED.get())
                                && partnerId.equals(candidate.m_20148_().toString())
                ).stream()
                .min(Comparator.comparingDouble(candidate -> candidate.m_20280_(source)))
                .orElse(null);
    }

    /**
     * Writes a shared breed-at time and cross-linked partner UUIDs into both horses' tags. The
     * partner checks allow the same pair to be scheduled again but reject a mate when either horse
     * names someone else. The later stored time wins, so an existing countdown is not pushed back:
     * horse 0 and mate 1050 gives 1050 for both, and only when both are 0 or less is now + 100
     * used. With a player, tryStartGenericBreeding also runs on both horses.
     */
    private static void scheduleHorseBreeding(ServerLevel level, AbstractHorse horse, AbstractHorse mate, Player sourcePlayer) {
        if (horse == null || mate == null || horse == mate || horse.m_6162_() || mate.m_6162_()) {
            return;
        }

        CompoundTag horseData = horse.getPersistentData();
        CompoundTag mateData = mate.getPersistentData();
        String mateId = mate.m_20148_().toString();
        String horseId = horse.m_20148_().toString();

        if (!horseData.m_128461_(TAG_HORSE_PARTNER).isEmpty() && !mateId.equals(horseData.m_128461_(TAG_HORSE_PARTNER))) {
            return;
        }
        if (!mateData.m_128461_(TAG_HORSE_PARTNER).isEmpty() && !horseId.equals(mateData.m_128461_(TAG_HORSE_PARTNER))) {
            return;
        }

        long now = level.m_46467_();
        long breedAt = Math.max(horseData.m_128454_(TAG_HORSE_BREED_AT), mateData.m_128454_(TAG_HORSE_BREED_AT));
        if (breedAt <= 0L) {
            breedAt = now + 100L;
        }

        horseData.m_128356_(TAG_HORSE_BREED_AT, breedAt);
        horseData.m_128359_(TAG_HORSE_PARTNER, mateId);
        mateData.m_128356_(TAG_HORSE_BREED_AT, breedAt);
        mateData.m_128359_(TAG_HORSE_PARTNER, horseId);

        if (sourcePlayer != null) {
            tryStartGenericBreeding(horse, sourcePlayer);
            tryStartGenericBreeding(mate, sourcePlayer);
        }

        if (sourcePlayer != null) {
            SecretAlchemyPotionRules.spawnBreedParticles(level, sourcePlayer.m_20182_());
        }
    }

    /**
     * Creates the new entity through a.m_142606_(level, b). If that is null, both horses' pair
     * tags are dropped so tickHorse can look for a pair again. Otherwise the entity gets
     * m_6863_(true) and is placed at the x and z midpoint and the higher y, with yaw from
     * level.f_46441_.m_188501_() times 360. Both parents then get m_21195_(BREED) before their
     * tags are dropped.
     */
    private static void spawnHorseBaby(ServerLevel level, AbstractHorse a, AbstractHorse b) {
        AgeableMob baby = a.m_142606_(level, b);
        if (baby == null) {
            clearHorseBreedingState(a);
            clearHorseBreedingState(b);
            return;
        }

        baby.m_6863_(true);
        baby.m_7678_((a.m_20185_() + b.m_20185_()) * 0.5D, Math.max(a.m_20186_(), b.m_20186_()), (a.m_20189_() + b.m_20189_()) * 0.5D, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        level.m_7967_(baby);

        a.m_21195_(ModEffects.BREED.get());
        b.m_21195_(ModEffects.BREED.get());
        clearHorseBreedingState(a);
        clearHorseBreedingState(b);
        SecretAlchemyPotionRules.spawnBreedParticles(level, baby.m_20182_());
    }

    private static void clearHorseBreedingState(AbstractHorse horse) {
        if (horse == null) {
            return;
        }
        horse.getPersistentData().m_128473_(TAG_HORSE_BREED_AT);
        horse.getPersistentData().m_128473_(TAG_HORSE_PARTNER);
    }

    /**
     * Returns at once while the window from markVillagerReady is open. After that, the villager is
     * pointed at the nearest BREED villager within 16.0D, a pair is scheduled if none is stored,
     * and once breedAt is reached the stored partner is looked up within 5.0D.
     * scheduleVillagerBreeding sets readyUntil and breedAt to the same now + 100 (both 2100 for a
     * pair formed at 2000), so the first tick past the window is also the breeding tick.
     */
    private static void tickVillager(ServerLevel level, Villager villager) {
        if (!villager.m_21023_(ModEffects.BREED.get()) || villager.m_6162_()) {
            return;
        }

        long now = level.m_46467_();
        long readyUntil = villager.getPersistentData().m_128454_(TAG_VILLAGER_READY_UNTIL);
        // A value of zero or less means no window, so unmarked villagers pass straight through.
        if (readyUntil > 0L && now < readyUntil) {
            return;
        }

        Villager attractMate = level.m_6443_(
                        Villager.class,
                        villager.m_20191_().m_82400_(16.0D),
                        other -> other != villager && !other.m_6162_() && other.m_21023_(ModEffects.BREED.get())
                ).stream()
                .min(Comparator.comparingDouble(other -> other.m_20280_(villager)))
                .orElse(null);

        // Both the m_5624_ call and m_21563_().m_24960_ with 30.0F target the nearest BREED
        // villager, which may differ from the stored partner.
        if (attractMate != null) {
            villager.m_21573_().m_5624_(attractMate, 0.35D);
            villager.m_21563_().m_24960_(attractMate, 30.0F, 30.0F);
        }

        // Only villagers without a stored breed-at time try to pair, and scheduleVillagerBreeding
        // also returns when a partner is set, so an existing pair is left as is.
        if (villager.getPersistentData().m_128454_(TAG_VILLAGER_BREED_AT) <= 0L) {
            prepareVillagerForBreeding(level, villager);
            scheduleVillagerBreeding(level, villager, null);
        }

        long breedAt = villager.getPersistentData().m_128454_(TAG_VILLAGER_BREED_AT);
        if (breedAt <= 0L || now < breedAt) {
            return;
        }

        // Without a stored partner UUID there is nothing to look up, so the villager waits.
        String partnerId = villager.getPersistentData().m_128461_(TAG_VILLAGER_PARTNER);
        if (partnerId.isEmpty()) {
            return;
        }

        Villager mate = level.m_6443_(
                        Villager.class,
                        villager.m_20191_().m_82400_(5.0D),
                        other -> other != villager
                                && !other.m_6162_()
                                && other.m_21023_(ModEffects.BREED.get())
                                && partnerId.equals(other.m_20148_().toString())
                ).stream()
                .min(Comparator.comparingDouble(other -> other.m_20280_(villager)))
                .orElse(null);

        // A partner missing from the 5.0D box clears only this villager's tags and calls
        // setVillagerWilling(false) on it; the partner keeps its state until its own lookup fails.
        if (mate == null) {
            clearVillagerBreedingState(villager);
            return;
        }

        if (villager.m_20280_(mate) > 25.0D) {
            clearVillagerBreedingState(villager);
            clearVillagerBreedingState(mate);
            return;
        }

        spawnVillagerBaby(level, villager, mate);
    }

    private static void prepareVillagerForBreeding(ServerLevel level, Villager villager) {
        if (villager.m_6162_()) {
            return;
        }
    }

    /**
     * Calls tryStartGenericBreeding on the source, then also triggers the nearest compatible mate
     * when m_20280_ to it is at most 25.0D. Returns true if either step succeeded, so an Animal
     * source with no mate still returns true.
     */
    private static boolean startAgeableBreeding(ServerLevel level, Player player, AgeableMob source) {
        if (source.m_6162_() || !source.m_21023_(ModEffects.BREED.get()) || !player.m_21023_(ModEffects.BREED.get())) {
            return false;
        }

        boolean started = tryStartGenericBreeding(source, player);
        LivingEntity mate = findCompatibleMate(level, source);
        if (mate != null && source.m_20280_(mate) <= 25.0D) {
            triggerPairedBreeding(source, mate, player);
            started = true;
        }
        return started;
    }

    /**
     * Candidates are queried as LivingEntity and narrowed in the lambda to AgeableMobs other than
     * source with m_6162_ false, passing m_21023_(BREED) and accepted by canBreedTogether. The
     * nearest by m_20280_ in the 8.0D box wins, or null.
     */
    private static LivingEntity findCompatibleMate(ServerLevel level, AgeableMob source) {
        return level.m_6443_(
                        LivingEntity.class,
                        source.m_20191_().m_82400_(8.0D),
                        candidate -> candidate != source
                                && candidate instanceof AgeableMob mate
                                && !mate.m_6162_()
                                && mate.m_21023_(ModEffects.BREED.get())
                                && canBreedTogether(source, mate)
                ).stream()
                .min(Comparator.comparingDouble(candidate -> candidate.m_20280_(source)))
                .orElse(null);
    }

    /**
     * Applies tryStartGenericBreeding to each side that is an AgeableMob and passes player through
     * unchanged, which is null when called from tickAgeable. Null or identical arguments do
     * nothing.
     */
    private static void triggerPairedBreeding(LivingEntity first, LivingEntity second, Player player) {
        if (first == null || second == null || first == second) {
            return;
        }

        if (first instanceof AgeableMob firstAgeable) {
            tryStartGenericBreeding(firstAgeable, player);
        }
        if (second instanceof AgeableMob secondAgeable) {
            tryStartGenericBreeding(secondAgeable, player);
        }
    }

    /**
     * Decides in order: both must be AgeableMob; villagers pair only with villagers, so a villager
     * and any other AgeableMob give false; equal m_6095_ values or equal runtime classes pass.
     * Otherwise the reflective predicate is tried in both directions, so either side's method can
     * accept the pair.
     */
    private static boolean canBreedTogether(LivingEntity first, LivingEntity second) {
        if (!(first instanceof AgeableMob) || !(second instanceof AgeableMob)) {
            return false;
        }

        if (first instanceof Villager || second instanceof Villager) {
            return first instanceof Villager && second instanceof Villager;
        }

        if (first.m_6095_() == second.m_6095_()) {
            return true;
        }

        if (first.getClass() == second.getClass()) {
            return true;
        }

        return invokeCompatibilityPredicate(first, second) || invokeCompatibilityPredicate(second, first);
    }

    /**
     * Walks the runtime class and each superclass for declared methods named canMate, canBreed or
     * canBreedWith. A match returns boolean or Boolean and takes one parameter assignable from
     * other's class, and matches are invoked until one yields Boolean true. Any throwable from
     * setAccessible or invoke is swallowed, so a failing method counts as no. A one-argument
     * canMate declared on a superclass is found on that superclass's pass of the outer loop.
     */
    private static boolean invokeCompatibilityPredicate(LivingEntity source, LivingEntity other) {
        Class<?> otherType = other.getClass();
        for (Class<?> current = source.getClass(); current != null; current = current.getSuperclass()) {
            for (Method method : current.getDeclaredMethods()) {
                String name = method.getName();
                if (!name.equals("canMate") && !name.equals("canBreed") && !name.equals("canBreedWith")) {
                    continue;
                }
                if (!(method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                    continue;
                }
                if (method.getParameterCount() != 1) {
                    continue;
                }
                Class<?> param = method.getParameterTypes()[0];
                if (!param.isAssignableFrom(otherType)) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    Object result = method.invoke(source, other);
                    if (result instanceof Boolean bool && bool) {
                        return true;
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        return false;
    }

    /**
     * Pairs the villager with the nearest villager in the 5.0D box that has BREED, m_6162_ false,
     * and no stored breed-at time or partner. Both sides must be free, so a villager already
     * paired is never picked. Both get the ready window and the same breedAt of now + 100 with
     * each other's UUID; at 4000, both read 4100.
     */
    private static void scheduleVillagerBreeding(ServerLevel level, Villager villager, Player sourcePlayer) {
        if (!villager.m_21023_(ModEffects.BREED.get()) || villager.m_6162_()) {
            return;
        }

        long now = level.m_46467_();
        CompoundTag villagerData = villager.getPersistentData();
        long currentAt = villagerData.m_128454_(TAG_VILLAGER_BREED_AT);
        if (currentAt > 0L) {
            return;
        }

        String currentPartner = villagerData.m_128461_(TAG_VILLAGER_PARTNER);
        if (!currentPartner.isEmpty()) {
            return;
        }

        Villager mate = level.m_6443_(
                        Villager.class,
                        villager.m_20191_().m_82400_(5.0D),
                        other -> other != villager
                                && !other.m_6162_()
                                && other.m_21023_(ModEffects.BREED.get())
                                && other.getPersistentData().m_128454_(TAG_VILLAGER_BREED_AT) <= 0L
                                && other.getPersistentData().m_128461_(TAG_VILLAGER_PARTNER).isEmpty()
                ).stream()
                .min(Comparator.comparingDouble(other -> other.m_20280_(villager)))
                .orElse(null);

        if (mate == null) {
            return;
        }

        CompoundTag mateData = mate.getPersistentData();

        long breedAt = now + 100L;
        markVillagerReady(level, villager);
        markVillagerReady(level, mate);
        villagerData.m_128356_(TAG_VILLAGER_BREED_AT, breedAt);
        villagerData.m_128359_(TAG_VILLAGER_PARTNER, mate.m_20148_().toString());
        mateData.m_128356_(TAG_VILLAGER_BREED_AT, breedAt);
        mateData.m_128359_(TAG_VILLAGER_PARTNER, villager.m_20148_().toString());

        if (sourcePlayer != null) {
            SecretAlchemyPotionRules.spawnBreedParticles(level, sourcePlayer.m_20182_());
        }
    }

    /**
     * A null result from a.m_142606_ leaves every tag in place, so tickVillager retries on later
     * ticks while breedAt has passed. On success both parents get m_21195_(BREED), have all three
     * villager keys dropped and pass through setVillagerWilling(false) and m_21573_().m_26573_().
     * Because the shared tags are gone, the second partner does not spawn again.
     */
    private static void spawnVillagerBaby(ServerLevel level, Villager a, Villager b) {
        AgeableMob baby = a.m_142606_(level, b);
        if (baby == null) {
            return;
        }

        baby.m_6863_(true);
        baby.m_7678_((a.m_20185_() + b.m_20185_()) * 0.5D, Math.max(a.m_20186_(), b.m_20186_()), (a.m_20189_() + b.m_20189_()) * 0.5D, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        level.m_7967_(baby);

        a.m_21195_(ModEffects.BREED.get());
        b.m_21195_(ModEffects.BREED.get());
        a.getPersistentData().m_128473_(TAG_VILLAGER_READY_UNTIL);
        b.getPersistentData().m_128473_(TAG_VILLAGER_READY_UNTIL);
        a.getPersistentData().m_128473_(TAG_VILLAGER_BREED_AT);
        b.getPersistentData().m_128473_(TAG_VILLAGER_BREED_AT);
        a.getPersistentData().m_128473_(TAG_VILLAGER_PARTNER);
        b.getPersistentData().m_128473_(TAG_VILLAGER_PARTNER);
        setVillagerWilling(a, false);
        setVillagerWilling(b, false);
        a.m_21573_().m_26573_();
        b.m_21573_().m_26573_();
        SecretAlchemyPotionRules.spawnBreedParticles(level, baby.m_20182_());
    }

    /**
     * Drops all three villager keys and calls setVillagerWilling(false), so the villager can be
     * scheduled afresh on a later tick.
     */
    private static void clearVillagerBreedingState(Villager villager) {
        if (villager == null) {
            return;
        }
        villager.getPersistentData().m_128473_(TAG_VILLAGER_READY_UNTIL);
        villager.getPersistentData().m_128473_(TAG_VILLAGER_BREED_AT);
        villager.getPersistentData().m_128473_(TAG_VILLAGER_PARTNER);
        setVillagerWilling(villager, false);
    }

    /**
     * Animal instances go through m_27595_ directly and count as started. Other AgeableMobs use
     * the method from findSetInLoveMethod, invoked with player when it takes one parameter and
     * with no arguments otherwise. Returns false when no method exists or the call throws.
     */
    private static boolean tryStartGenericBreeding(AgeableMob ageableMob, Player player) {
        if (ageableMob.m_6162_()) {
            return false;
        }

        if (ageableMob instanceof Animal animal) {
            animal.m_27595_(player);
            return true;
        }

        Method method = findSetInLoveMethod(ageableMob.getClass());
        if (method == null) {
            return false;
        }

        try {
            if (method.getParameterCount() == 1) {
                method.invoke(ageableMob, player);
            } else {
                method.invoke(ageableMob);
            }
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Walks from the given class up through its superclasses. In each class it tries setInLove,
     * setLove and setLoveTicks in that order, first with a single Player parameter and then with
     * none. The first declared method found is made accessible and returned. getDeclaredMethod
     * throws for absent methods, and the empty catch moves on to the next combination; null means
     * nothing matched.
     */
    private static Method findSetInLoveMethod(Class<?> type) {
        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            for (String methodName : new String[]{"setInLove", "setLove", "setLoveTicks"}) {
                try {
                    Method method = current.getDeclaredMethod(methodName, Player.class);
                    method.setAccessible(true);
                    return method;
                } catch (Throwable ignored) {
                }
                try {
                    Method method = current.getDeclaredMethod(methodName);
                    method.setAccessible(true);
                    return method;
                } catch (Throwable ignored) {
                }
            }
        }
        return null;
    }

    /**
     * Tries each listed name with findField on Villager and stops at the first whose setInt
     * succeeds. Names whose lookup or write throws are skipped, so if none work the villager is
     * left unchanged.
     */
    private static void setVillagerFoodLevel(Villager villager, int foodLevel) {
        for (String fieldName : new String[]{"foodLevel", "f_35534_", "f_35535_", "f_35536_"}) {
            try {
                Field field = ObfuscationReflectionHelper.findField(Villager.class, fieldName);
                field.setAccessible(true);
                field.setInt(villager, foodLevel);
                return;
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Uses the same lookup pattern for a boolean field: the first listed name that resolves and
     * accepts setBoolean receives willing, and failures fall through to the next name.
     */
    private static void setVillagerWilling(Villager villager, boolean willing) {
        for (String fieldName : new String[]{"willingToBreed", "willing", "f_35537_", "f_35538_", "f_35539_"}) {
            try {
                Field field = ObfuscationReflectionHelper.findField(Villager.class, fieldName);
                field.setAccessible(true);
                field.setBoolean(villager, willing);
                return;
            } catch (Throwable ignored) {
            }
        }
    }
}
