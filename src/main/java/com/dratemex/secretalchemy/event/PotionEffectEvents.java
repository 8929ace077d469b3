/*
 * Server-side hooks that give the mod's custom potion effects their behaviour, registered on the
 * Forge event bus through the subscriber annotation. Purity refuses new effects and strips other
 * ones each tick. Charm keeps mobs off a player unless that player hurt them within the last 100
 * ticks. The hurt handler runs shriek, shield, resistance and holy in a fixed order, and the tick
 * handler clears their leftover state. Splash impacts of the mod's potion items replace vanilla
 * splashing. Handlers share state only through keys in each entity's persistent NBT data, and
 * performBloatJump is a plain static method called from outside with a charge count.
 */
package com.dratemex.secretalchemy.event;

import com.dratemex.secretalchemy.item.NeedleBottleItem;
import com.dratemex.secretalchemy.item.SecretInstantSplashPotionItem;
import com.dratemex.secretalchemy.item.SecretSplashPotionItem;
import com.dratemex.secretalchemy.network.HolyRescuePacket;
import com.dratemex.secretalchemy.network.ModNetwork;
import com.dratemex.secretalchemy.registry.ModEffects;
import com.dratemex.secretalchemy.secret.SecretAlchemyPotionRules;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "secretalchemy")
public class PotionEffectEvents {

    /**
     * Set when a holy rescue fires, so one dose saves only once; removed by the tick handler once
     * holy is gone, or by the hurt handler when the entity is hit without holy.
     */
    private static final String TAG_HOLY_USED = "secretalchemy_holy_used";
    private static final String TAG_BLOAT_USED = "secretalchemy_bloat_used";
    /**
     * Highest charge accepted so far in the current bloat jump, and the game tick of its first
     * accepted call; both are removed when the player lands.
     */
    private static final String TAG_BLOAT_LAST_CHARGE = "secretalchemy_bloat_last_charge";
    private static final String TAG_BLOAT_CHARGE_START = "secretalchemy_bloat_charge_start";
    /**
     * Marks an entity while its shriek-converted hit is being re-dealt.
     */
    private static final String TAG_SHRIEK_PROCESSING = "secretalchemy_shriek_processing";
    /**
     * Shield hits still to absorb before the shield effect ends.
     */
    private static final String TAG_SHIELD_BLOCKS = "secretalchemy_shield_blocks";
    /**
     * Game tick and UUID of the last charm player who hurt this mob; charm targeting checks read
     * them against a 100-tick window.
     */
    private static final String TAG_CHARM_LAST_HURT_TICK = "secretalchemy_charm_last_hurt_tick";
    private static final String TAG_CHARM_LAST_HURT_UUID = "secretalchemy_charm_last_hurt_uuid";

    /**
     * While purity is active, denies every other effect; purity itself stays allowed so it can
     * still be refreshed.
     */
    @SubscribeEvent
    public static void onMobEffectApplicable(MobEffectEvent.Applicable event) {
        LivingEntity entity = event.getEntity();
        if (entity.hasEffect(ModEffects.PURITY.get())
                && event.getEffectInstance() != null
                && event.getEffectInstance().getEffect() != ModEffects.PURITY.get()) {
            event.setResult(Event.Result.DENY);
        }
    }

    /**
     * Stops a mob from choosing a charm player as its target unless that same player hurt it
     * within 100 ticks. For example, a hit at tick 1000 still allows targeting at tick 1100
     * (difference 100), but not at 1101.
     */
    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        LivingEntity mob = event.getEntity();
        if (event.getNewTarget() instanceof Player player && player.hasEffect(ModEffects.CHARM.get())) {
            if (mob instanceof Mob livingMob) {
                long now = mob.level().getGameTime();
                long lastTick = mob.getPersistentData().getLong(TAG_CHARM_LAST_HURT_TICK);
                String lastUuid = mob.getPersistentData().getString(TAG_CHARM_LAST_HURT_UUID);
                boolean recentlyProvoked = (now - lastTick) <= 100L && lastUuid.equals(player.getStringUUID());
                if (!recentlyProvoked) {
                    event.setCanceled(true);
                    // Cancelling only refuses the new target, so any target the mob already holds
                    // is cleared as well.
                    livingMob.setTarget(null);
                }
            }
        }
    }

    /**
     * Shielded entities take no knockback.
     */
    @SubscribeEvent
    public static void onLivingKnockBack(LivingKnockBackEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.hasEffect(ModEffects.SHIELD.get())) {
            event.setCanceled(true);
        }
    }

    /**
     * Order matters: provocation is recorded first, shriek and shield return early, and resistance
     * scales the amount before holy estimates whether the hit is lethal. While shielded,
     * resistance and holy never run.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();

        if (entity.level().isClientSide) return;

        Entity sourceEntity = event.getSource().getEntity();

        // Records the provocation so the mob may target this charm player for the next 100 ticks.
        if (sourceEntity instanceof Player attacker && entity instanceof Mob) {
            if (attacker.hasEffect(ModEffects.CHARM.get())) {
                entity.getPersistentData().putLong(TAG_CHARM_LAST_HURT_TICK, entity.level().getGameTime());
                entity.getPersistentData().putString(TAG_CHARM_LAST_HURT_UUID, attacker.getStringUUID());
            }
        }

        // A charm player hurt by a warden earns the blind_wink advancement.
        if (sourceEntity instanceof Warden && entity instanceof Player player) {
            if (player.hasEffect(ModEffects.CHARM.get())) {
                grantAdvancement(player, "blind_wink");
            }
        }

        // Re-deal the damage as magic damage; the flag prevents re-entering this branch
        if (sourceEntity instanceof LivingEntity livingAttacker &&
                livingAttacker.hasEffect(ModEffects.SHRIEK.get()) &&
                !entity.getPersistentData().getBoolean(TAG_SHRIEK_PROCESSING)) {

            // The flag is removed again after the nested hit, so the attacker's next hit converts
            // too. The nested magic hit passes through the rest of this handler, so shield,
            // resistance and holy act on the re-dealt amount.
            entity.getPersistentData().putBoolean(TAG_SHRIEK_PROCESSING, true);

            event.setCanceled(true);
            // The hit being converted has just set the hurt cooldown, which would refuse the magic
            // hit below, so the cooldown is cleared first.
            entity.invulnerableTime = 0;
            entity.hurt(entity.damageSources().magic(), event.getAmount());

            entity.getPersistentData().remove(TAG_SHRIEK_PROCESSING);
            return;
        }

        // The shield absorbs the whole hit and counts it. getInt reads 0 when the key is missing,
        // which restarts the count at 15: the first block leaves 14, and the fifteenth leaves 0
        // and removes the effect.
        if (entity.hasEffect(ModEffects.SHIELD.get())) {
            event.setCanceled(true);
            int blocksLeft = entity.getPersistentData().getInt(TAG_SHIELD_BLOCKS);
            if (blocksLeft <= 0) blocksLeft = 15;
            blocksLeft--;
            entity.getPersistentData().putInt(TAG_SHIELD_BLOCKS, blocksLeft);

            // The attacker gets Slowness III and Weakness II for 40 ticks, since amplifiers count
            // from zero.
            if (sourceEntity instanceof LivingEntity livingSource) {
                livingSource.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40, 2, false, false, true));
                livingSource.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 40, 1, false, false, true));
            }

            if (entity.level() instanceof ServerLevel serverLevel) {
                serverLevel.playSound(null, entity.blockPosition(), SoundEvents.SHIELD_BLOCK, SoundSource.PLAYERS, 1.0f, 1.0f);
            }

            if (blocksLeft <= 0) {
                entity.removeEffect(ModEffects.SHIELD.get());
                entity.getPersistentData().remove(TAG_SHIELD_BLOCKS);
            }
            return;
        }

        // Each resistance level cuts 20%: amplifier 0 keeps 0.8 of the hit, amplifier 1 keeps 0.6,
        // and amplifier 4 or higher keeps nothing.
        if (entity.hasEffect(ModEffects.RESISTANCE.get())) {
            int amplifier = entity.getEffect(ModEffects.RESISTANCE.get()).getAmplifier();
            float multiplier = Math.max(0f, 1.0f - (0.2f * (amplifier + 1)));
            event.setAmount(event.getAmount() * multiplier);
        }

        // A hit taken without holy clears the used flag, so a later dose can rescue again.
        if (!entity.hasEffect(ModEffects.HOLY.get())) {
            entity.getPersistentData().remove(TAG_HOLY_USED);
            return;
        }

        if (entity.getPersistentData().getBoolean(TAG_HOLY_USED)) return;

        float incoming = event.getAmount();
        // Armor cuts the hit only after this event, so the check takes that cut into account.
        if (!event.getSource().is(DamageTypeTags.BYPASSES_ARMOR)) {
            incoming = CombatRules.getDamageAfterAbsorb(incoming, entity.getArmorValue(), (float) entity.getAttributeValue(Attributes.ARMOR_TOUGHNESS));
        }
        // The rescue fires when health plus absorption would not cover the estimated hit. For
        // example, health 6, absorption 2 and an incoming 8 leave 0, which is not above zero.
        float remaining = entity.getHealth() + entity.getAbsorptionAmount() - incoming;
        if (remaining > 0f) {
            return;
        }

        entity.getPersistentData().putBoolean(TAG_HOLY_USED, true);
        event.setCanceled(true);

        // The lethal hit is cancelled outright, and the entity is left at 1 health with at least 4
        // absorption.
        entity.setHealth(1.0f);
        entity.setAbsorptionAmount(Math.max(entity.getAbsorptionAmount(), 4.0f));
        entity.clearFire();
        // Regeneration II for 900 ticks, Absorption II for 100 ticks and Fire Resistance for 800
        // ticks.
        entity.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 900, 1, false, false, true));
        entity.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 100, 1, false, false, true));
        entity.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 800, 0, false, false, true));

        if (entity instanceof ServerPlayer serverPlayer) {
            ModNetwork.sendToPlayer(serverPlayer, new HolyRescuePacket());
        }

        // Removing holy lets the tick handler clear the used flag on its next pass.
        entity.removeEffect(ModEffects.HOLY.get());
    }

    /**
     * Runs per entity per server tick, cleaning up effect state and applying continuous effects.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.level().isClientSide) return;

        // After a holy rescue, absorption is zeroed unless king or the vanilla absorption effect
        // still accounts for it. Right after a rescue the absorption effect added there keeps it.
        if (!entity.hasEffect(ModEffects.HOLY.get()) && entity.getPersistentData().getBoolean(TAG_HOLY_USED)) {
            if (!entity.hasEffect(ModEffects.KING.get()) && !entity.hasEffect(MobEffects.ABSORPTION)) {
                entity.setAbsorptionAmount(0f);
            }
            entity.getPersistentData().remove(TAG_HOLY_USED);
        }

        // Seeds the shield counter at 15 while the effect is present and drops it when absent, so
        // each fresh shield starts with a full count.
        if (!entity.hasEffect(ModEffects.SHIELD.get())) {
            entity.getPersistentData().remove(TAG_SHIELD_BLOCKS);
        } else if (!entity.getPersistentData().contains(TAG_SHIELD_BLOCKS)) {
            entity.getPersistentData().putInt(TAG_SHIELD_BLOCKS, 15);
        }

        if (entity.hasEffect(ModEffects.PURITY.get())) {
            SecretAlchemyPotionRules.clearNegativeEffects(entity);
            // The active effects are copied first because removeEffect changes that collection
            // during the loop.
            List<MobEffectInstance> effects = new ArrayList<>(entity.getActiveEffects());
            for (MobEffectInstance inst : effects) {
                if (inst.getEffect() != ModEffects.PURITY.get()) {
                    entity.removeEffect(inst.getEffect());
                }
            }
        }

        // Repeats the 100-tick charm check for targets the mob already holds, including ones set
        // without a target-change event.
        if (entity instanceof Mob mob && mob.getTarget() instanceof Player targetPlayer && targetPlayer.hasEffect(ModEffects.CHARM.get())) {
            long now = entity.level().getGameTime();
            long lastTick = mob.getPersistentData().getLong(TAG_CHARM_LAST_HURT_TICK);
            String lastUuid = mob.getPersistentData().getString(TAG_CHARM_LAST_HURT_UUID);
            boolean recentlyProvoked = (now - lastTick) <= 100L && lastUuid.equals(targetPlayer.getStringUUID());
            if (!recentlyProvoked) {
                mob.setTarget(null);
            }
        }

        if (entity instanceof Mob mob && mob.getTarget() instanceof Player targetPlayer) {
            // 25 is 5 squared, so with needle bottle support active, mobs drop a player more than
            // 5 blocks away.
            if (NeedleBottleItem.isAchievementSupportActive(targetPlayer) && mob.distanceToSqr(targetPlayer) > 25D) {
                mob.setTarget(null);
            }
        }

        BreedManager.tick(entity);

        // Every 10 ticks, draws a ring of 12 particles and deals 4 magic damage to each non-allied
        // living entity within 4.25 blocks of the player's box. For example, i = 5 gives radius
        // 1.1 + 2 × 0.12 = 1.34 and a height offset of 0.08. The cast holds because client-side
        // ticks return at the top.
        if (entity instanceof Player player && player.hasEffect(ModEffects.DRAGON_BREATH.get()) && player.tickCount % 10 == 0) {
            ServerLevel serverLevel = (ServerLevel) player.level();
            double centerX = player.getX();
            double centerY = player.getY(0.8D);
            double centerZ = player.getZ();
            for (int i = 0; i < 12; i++) {
                double angle = (player.tickCount * 0.25D) + (Math.PI * 2D * i / 12D);
                double radius = 1.1D + i % 3 * 0.12D;
                serverLevel.sendParticles(ParticleTypes.DRAGON_BREATH, centerX + Math.cos(angle) * radius, centerY + (i % 4) * 0.08D, centerZ + Math.sin(angle) * radius, 1, 0.02D, 0.02D, 0.02D, 0.01D);
            }
            AABB box = player.getBoundingBox().inflate(4.25D);
            for (LivingEntity target : serverLevel.getEntitiesOfClass(LivingEntity.class, box, e -> e != player)) {
                if (target.isAlliedTo(player)) continue;
                target.hurt(player.damageSources().magic(), 4.0F);
            }
        }

        // Charm particles appear once every 20 ticks.
        if (entity instanceof Player player && player.hasEffect(ModEffects.CHARM.get()) && player.tickCount % 20 == 0) {
            if (player.level() instanceof ServerLevel serverLevel) {
                SecretAlchemyPotionRules.spawnCharmParticles(serverLevel, player.position());
            }
        }

        // Landing ends the current bloat charge, so the next jump opens a new window.
        if (entity instanceof Player player && player.hasEffect(ModEffects.BLOAT.get())) {
            if (player.onGround()) {
                player.getPersistentData().remove(TAG_BLOAT_LAST_CHARGE);
                player.getPersistentData().remove(TAG_BLOAT_CHARGE_START);
            }
        }

        if (entity instanceof Player player) {
            NeedleBottleItem.updateSupportState(player);
        }
    }

    /**
     * Each accepted call sets the player's upward velocity to 0.42 + 0.022 × charge, so charge 1
     * gives 0.442 and charge 40 gives 1.30. A call is accepted only with a charge from 1 to 40,
     * within 40 ticks of the first call since landing, and only if the charge is higher than the
     * last accepted one.
     */
    public static void performBloatJump(ServerPlayer player, int chargeTicks) {
        if (player.level().isClientSide) return;
        if (!player.hasEffect(ModEffects.BLOAT.get())) return;

        if (chargeTicks < 1 || chargeTicks > 40) return;

        CompoundTag data = player.getPersistentData();
        long now = player.level().getGameTime();

        // The window starts at the first call after landing, even if that call is then refused.
        if (!data.contains(TAG_BLOAT_CHARGE_START)) {
            data.putLong(TAG_BLOAT_CHARGE_START, now);
        }

        long start = data.getLong(TAG_BLOAT_CHARGE_START);
        if (now - start > 40L) {
            return;
        }

        int lastCharge = data.getInt(TAG_BLOAT_LAST_CHARGE);
        // A missing key reads as 0, so the first call with charge 1 passes. Calls with charges 3,
        // 3, 5 boost twice, and the second 3 is ignored.
        if (chargeTicks <= lastCharge) {
            return;
        }
        data.putInt(TAG_BLOAT_LAST_CHARGE, chargeTicks);

        int clamped = Math.min(chargeTicks, 40);
        double boostY = 0.42D + clamped * 0.022D;

        Vec3 motion = player.getDeltaMovement();
        player.setDeltaMovement(motion.x, boostY, motion.z);
        // Marks the velocity change for the movement update and resets fall distance, so the fall
        // counts from this boost.
        player.hasImpulse = true;
        player.fallDistance = 0.0F;

        // The sound plays only on the first charge step.
        if (clamped == 1) {
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.PLAYER_ATTACK_WEAK, SoundSource.PLAYERS, 0.75F, 0.85F);
        }
        if (player.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.CLOUD, player.getX(), player.getY() + 0.15D, player.getZ(), 8, 0.2D, 0.1D, 0.2D, 0.01D);
        }
    }

    /**
     * For the mod's splash items thrown by a player, applies the item kind's splash at the impact
     * point with the item's radius, then plays the break sound and the level event tinted with the
     * potion's colour. The projectile is then cancelled and discarded, so vanilla splash handling
     * does not also run.
     */
    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof ThrownPotion thrown)) {
            return;
        }
        ItemStack stack = thrown.getItem();
        if (stack.isEmpty()) {
            return;
        }
        // Thrown potions without a player owner are left to vanilla handling.
        if (!(thrown.getOwner() instanceof Player player)) {
            return;
        }
        if (player.level().isClientSide) {
            return;
        }

        HitResult hit = event.getRayTraceResult();
        // Falls back to the projectile's own position when there is no hit result.
        Vec3 impactPos = hit != null ? hit.getLocation() : thrown.position();

        if (stack.getItem() instanceof SecretSplashPotionItem splashPotion) {
            splashPotion.getKind().applySplash(player.level(), impactPos, player, splashPotion.getRadius());
            if (player.level() instanceof ServerLevel serverLevel) {
                serverLevel.playSound(null, BlockPos.containing(impactPos), SoundEvents.SPLASH_POTION_BREAK, SoundSource.PLAYERS, 1.0F, 1.0F);
                serverLevel.levelEvent(2002, BlockPos.containing(impactPos), PotionUtils.getColor(stack));
            }
            event.setCanceled(true);
            thrown.discard();
            return;
        }

        // Instant splash items get the same handling, using their own kind and radius.
        if (stack.getItem() instanceof SecretInstantSplashPotionItem instantSplashPotion) {
            instantSplashPotion.getKind().applySplash(player.level(), impactPos, player, instantSplashPotion.getRadius());
            if (player.level() instanceof ServerLevel serverLevel) {
                serverLevel.playSound(null, BlockPos.containing(impactPos), SoundEvents.SPLASH_POTION_BREAK, SoundSource.PLAYERS, 1.0F, 1.0F);
                serverLevel.levelEvent(2002, BlockPos.containing(impactPos), PotionUtils.getColor(stack));
            }
            event.setCanceled(true);
            thrown.discard();
            return;
        }
    }

    /**
     * Awards the "trigger" criterion of the secretalchemy advancement with the given path. Does
     * nothing for a non-server player, when there is no server, or when the advancement is not
     * found.
     */
    private static void grantAdvancement(Player player, String advancementPath) {
        if (player instanceof ServerPlayer serverPlayer) {
            MinecraftServer server = serverPlayer.getServer();
            if (server == null) return;

            Advancement advancement = server.getAdvancements()
                    .getAdvancement(new ResourceLocation("secretalchemy", advancementPath));

            if (advancement != null) {
                serverPlayer.getAdvancements().award(advancement, "trigger");
            }
        }
    }
}
