/*
 * Defines the secret potion kinds as an enum. Each kind holds a translation id, a supplier for its
 * effect, a duration in ticks, an icon flag and an amplifier. applyTo builds an effect instance
 * from those values, and applySplash applies it to the source and to every living entity within
 * the radius of an impact point. BREED is handled differently: it never applies to players,
 * reports each hit to BreedManager when thrown by a player, and spawns its own particles.
 * createTooltipComponent turns the id and duration into a translated effect name followed by an
 * mm:ss time.
 */
package com.dratemex.secretalchemy.item;

import com.dratemex.secretalchemy.event.BreedManager;
import com.dratemex.secretalchemy.registry.ModEffects;
import com.dratemex.secretalchemy.secret.SecretAlchemyPotionRules;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public enum PotionKind {
    /**
     * Durations are in ticks at 20 per second: 3600 shows as 03:00, 9600 as 08:00 and 1200 as
     * 01:00.
     */
    HOLY("holy", ModEffects.HOLY, 3600, true),
    HOLY_LONG("holy_long", ModEffects.HOLY, 9600, true),
    SHOCK("shock", ModEffects.SHOCK, 1200, true),
    PURITY("purity", ModEffects.PURITY, 3600, true),
    PURITY_LONG("purity_long", ModEffects.PURITY, 9600, true),
    CHARM("charm", ModEffects.CHARM, 3600, true),
    CHARM_LONG("charm_long", ModEffects.CHARM, 9600, true),
    SHRIEK("shriek", ModEffects.SHRIEK, 3600, true),
    SHRIEK_LONG("shriek_long", ModEffects.SHRIEK, 9600, true),
    DRAGON_BREATH("dragon_breath", ModEffects.DRAGON_BREATH, 3600, true),
    DRAGON_BREATH_LONG("dragon_breath_long", ModEffects.DRAGON_BREATH, 9600, true),
    SHIELD("shield", ModEffects.SHIELD, 3600, true),
    SHIELD_LONG("shield_long", ModEffects.SHIELD, 9600, true),
    /**
     * Only these two constants use the five-argument constructor, with amplifiers 3 and 4; every
     * other constant gets 0.
     */
    RESISTANCE("resistance", ModEffects.RESISTANCE, 3600, true, 3),
    RESISTANCE_STRONG("resistance_strong", ModEffects.RESISTANCE, 1800, true, 4),
    BLOAT("bloat", ModEffects.BLOAT, 3600, true),
    BLOAT_LONG("bloat_long", ModEffects.BLOAT, 9600, true),
    /**
     * The only kind with showIcon false.
     */
    BREED("breed", ModEffects.BREED, 3600, false);

    private final String id;
    /**
     * The effect is fetched from the supplier on each applyTo call, not when the enum loads.
     */
    private final Supplier<? extends MobEffect> effectSupplier;
    private final int durationTicks;
    private final boolean showIcon;
    private final int amplifier;

    PotionKind(final String id, final Supplier<? extends MobEffect> effectSupplier, final int durationTicks, final boolean showIcon) {
        this(id, effectSupplier, durationTicks, showIcon, 0);
    }

    PotionKind(final String id, final Supplier<? extends MobEffect> effectSupplier, final int durationTicks, final boolean showIcon, final int amplifier) {
        this.id = id;
        this.effectSupplier = effectSupplier;
        this.durationTicks = durationTicks;
        this.showIcon = showIcon;
        this.amplifier = amplifier;
    }

    public String getId() {
        return this.id;
    }

    public int getDurationTicks() {
        return this.durationTicks;
    }

    /**
     * Returns true for every constant.
     */
    public boolean useDetailedTooltip() {
        return true;
    }

    public Component createTooltipComponent() {
        // Example: HOLY_LONG strips to holy, giving effect.secretalchemy.holy; the two resistance
        // ids replace the derived key with fixed keys.
        String key = "effect.secretalchemy." + getTooltipEffectId();
        if (this.id.equals("resistance")) {
            key = "effect.secretalchemy.resistance_iv";
        } else if (this.id.equals("resistance_strong")) {
            key = "effect.secretalchemy.resistance_v";
        }
        return Component.m_237115_(key)
            .m_7220_(Component.m_237113_("（" + formatDuration(this.durationTicks) + "）"));
    }

    private String getTooltipEffectId() {
        // 5 and 7 are the lengths of the _long and _strong suffixes.
        if (this.id.endsWith("_long")) {
            return this.id.substring(0, this.id.length() - 5);
        }
        if (this.id.endsWith("_strong")) {
            return this.id.substring(0, this.id.length() - 7);
        }
        return this.id;
    }

    private static String formatDuration(final int ticks) {
        // Integer division drops leftover ticks, and negative values clamp to 0. Example: 1800
        // ticks gives 90 seconds, formatted as 01:30.
        final int totalSeconds = Math.max(0, ticks / 20);
        final int minutes = totalSeconds / 60;
        final int seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Adds an instance with the kind's duration and amplifier, and the boolean arguments false,
     * true and showIcon. Nothing is added if the supplier returns null.
     */
    public void applyTo(final LivingEntity entity) {
        final MobEffect effect = this.effectSupplier.get();
        if (effect == null) {
            return;
        }
        entity.m_7292_(new MobEffectInstance(effect, this.durationTicks, this.amplifier, false, true, this.showIcon));
    }

    /**
     * Uses the source's own position as the impact point.
     */
    public void applySplash(final Level level, final LivingEntity source, final double radius) {
        applySplash(level, source.m_20182_(), source, radius);
    }

    /**
     * Does nothing when level.f_46443_ is true. The source is handled before the loop and left out
     * by the entity filter, so it is affected at most once. Distances are compared squared: with
     * radius 3, an entity exactly 3 blocks away (9 <= 9) is hit.
     */
    public void applySplash(final Level level, final Vec3 impactPos, final LivingEntity source, final double radius) {
        if (level.f_46443_) {
            return;
        }
        // 繁育药水不会作用于玩家
        final boolean canSelfHit = this != BREED || !(source instanceof Player);
        // source may be null; then the self hit is skipped, and in the loop the filter keeps every
        // entity.
        if (canSelfHit && source != null && source.m_20182_().m_82557_(impactPos) <= radius * radius) {
            applyTo(source);
        }
        final AABB box = new AABB(
            impactPos.f_82479_ - radius,
            impactPos.f_82480_ - radius,
            impactPos.f_82481_ - radius,
            impactPos.f_82479_ + radius,
            impactPos.f_82480_ + radius,
            impactPos.f_82481_ + radius
        );
        for (final LivingEntity target : level.m_6443_(LivingEntity.class, box, e -> e != source)) {
            if (target.m_20182_().m_82557_(impactPos) <= radius * radius) {
                if (this == BREED && target instanceof Player) {
                    continue;
                }
                applyTo(target);
                // Each non-player target that is hit is reported once per splash, and only when
                // the thrower is a Player.
                if (this == BREED && source instanceof Player player) {
                    BreedManager.onSplashHit((ServerLevel) level, player, target);
                }
            }
        }
        // Breed particles appear at the impact even when nothing was hit.
        if (this == BREED && level instanceof ServerLevel serverLevel) {
            SecretAlchemyPotionRules.spawnBreedParticles(serverLevel, impactPos);
        }
    }
}
