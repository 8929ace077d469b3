/*
 * Five kinds of instant potion, each holding a string id. applyDrink acts on the drinker alone,
 * while applySplash acts on living entities within a sphere around a point. Both return at once
 * when level.f_46443_ is set, then switch to private static helpers: a random item gift, a
 * teleport to a respawn point, an explosion with a push, a lightning strike, or finishing a random
 * unfinished advancement. The advancement helper works only through reflection via invokeNoArgs
 * and invokeOn, so a method name that cannot be resolved yields null and that step stops quietly.
 * Randomness comes from the level's f_46441_.
 */
package com.dratemex.secretalchemy.item;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public enum InstantPotionKind {
    GIFT("gift"),
    RETURN("return"),
    EXPLOSION("explosion"),
    LIGHTNING("lightning"),
    ACHIEVEMENT("achievement");

    private final String id;

    InstantPotionKind(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * RETURN passes the drinker as both target and source, so the drinker is sent to its own
     * respawn point. LIGHTNING strikes the drinker's block with directHit true, which only affects
     * the sound pitch.
     */
    public void applyDrink(Level level, LivingEntity drinker) {
        if (level.f_46443_) return;

        switch (this) {
            case GIFT -> giveRandomItem(drinker);
            case RETURN -> teleportToRespawn(level, drinker, drinker);
            case EXPLOSION -> doDrinkExplosion(level, drinker);
            case LIGHTNING -> strikeLightning(level, drinker.m_20183_(), true);
            case ACHIEVEMENT -> grantRandomAdvancement(drinker);
        }
    }

    /**
     * Centres the splash on the thrower's own position.
     */
    public void applySplash(Level level, Player thrower, double radius) {
        applySplash(level, thrower.m_20182_(), thrower, radius);
    }

    /**
     * The AABB is a cube of side 2 * radius and serves only as a coarse query. GIFT, RETURN,
     * ACHIEVEMENT and the explosion then keep only entities whose squared distance from center is
     * at most radius * radius, which makes the area a sphere. For example, with radius 4 an entity
     * offset by (3, 0, 2) is kept, since 9 + 4 = 13 <= 16. One offset by (3, 3, 3) is dropped,
     * since 27 > 16, even though it lies inside the cube.
     */
    public void applySplash(Level level, Vec3 center, Player thrower, double radius) {
        if (level.f_46443_) return;

        AABB area = new AABB(
                center.f_82479_ - radius, center.f_82480_ - radius, center.f_82481_ - radius,
                center.f_82479_ + radius, center.f_82480_ + radius, center.f_82481_ + radius
        );

        switch (this) {
            case GIFT -> {
                for (LivingEntity entity : level.m_6443_(LivingEntity.class, area, e -> true)) {
                    if (entity.m_20182_().m_82557_(center) <= radius * radius) {
                        giveRandomItem(entity);
                    }
                }
            }
            case RETURN -> {
                for (LivingEntity entity : level.m_6443_(LivingEntity.class, area, e -> true)) {
                    if (entity.m_20182_().m_82557_(center) <= radius * radius) {
                        // Every splashed entity goes to the thrower's respawn point, not its own,
                        // because thrower is passed as the source.
                        teleportToRespawn(level, entity, thrower);
                    }
                }
            }
            case EXPLOSION -> doSplashExplosion(level, center, thrower, area, radius);
            // Lightning ignores radius and strikes once, at the block holding center, with the
            // lower-pitched sound.
            case LIGHTNING -> strikeLightning(level, BlockPos.m_274446_(center), false);
            case ACHIEVEMENT -> {
                for (LivingEntity entity : level.m_6443_(LivingEntity.class, area, e -> true)) {
                    if (entity.m_20182_().m_82557_(center) <= radius * radius) {
                        grantRandomAdvancement(entity);
                    }
                }
            }
        }
    }

    /**
     * Only players receive anything. A copy of the gift goes to m_36054_, and only if that returns
     * false is a second copy dropped half a block above the player. The dropped copy is separate
     * from the one offered to the inventory. Sound and particles play only in a ServerLevel.
     */
    private static void giveRandomItem(LivingEntity target) {
        if (!(target instanceof Player player)) return;
        ItemStack gift = pickRandomItem(target.m_9236_());
        if (gift.m_41619_()) return;

        if (!player.m_150109_().m_36054_(gift.m_41777_())) {
            ItemEntity dropped = new ItemEntity(target.m_9236_(), target.m_20185_(), target.m_20186_() + 0.5D, target.m_20189_(), gift.m_41777_());
            target.m_9236_().m_7967_(dropped);
        }

        if (target.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_5594_(null, target.m_20183_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 0.7F, 1.1F);
            serverLevel.m_8767_(ParticleTypes.f_123748_, target.m_20185_(), target.m_20186_() + 1.0D, target.m_20189_(), 8, 0.35D, 0.35D, 0.35D, 0.01D);
        }
    }

    /**
     * Rebuilds the pool from every registered item except Items.f_41852_ on each call, so the cost
     * grows with the registry. Each item is equally likely to be chosen. The empty check keeps
     * m_188503_ from getting a bound of zero.
     */
    private static ItemStack pickRandomItem(Level level) {
        RandomSource random = level.f_46441_;
        ItemStack[] pool = BuiltInRegistries.f_257033_.m_123024_()
                .filter(item -> item != Items.f_41852_)
                .map(ItemStack::new)
                .toArray(ItemStack[]::new);
        if (pool.length == 0) return ItemStack.f_41583_;
        return pool[random.m_188503_(pool.length)].m_41777_();
    }

    /**
     * The destination defaults to serverLevel.m_220360_() in the calling level. Only a
     * ServerPlayer source changes this: it switches to the level named by m_8963_(), or to
     * m_129783_() if the server has no such level, and to m_8961_() if that is set. Any other
     * source, including null, keeps the default.
     */
    private static void teleportToRespawn(Level level, LivingEntity target, @Nullable Entity source) {
        if (!(level instanceof ServerLevel serverLevel)) return;

        BlockPos targetPos = serverLevel.m_220360_();
        ServerLevel targetLevel = serverLevel;

        if (source instanceof ServerPlayer serverSource) {
            targetLevel = serverSource.f_8924_.m_129880_(serverSource.m_8963_());
            if (targetLevel == null) {
                targetLevel = serverSource.f_8924_.m_129783_();
            }
            BlockPos respawn = serverSource.m_8961_();
            if (respawn != null) {
                targetPos = respawn;
            }
        }

        // The arrival point is centred on the block in x and z and raised 0.1 above its base. For
        // example, a block at (10, 64, -3) gives (10.5, 64.1, -2.5).
        double x = targetPos.m_123341_() + 0.5D;
        double y = targetPos.m_123342_() + 0.1D;
        double z = targetPos.m_123343_() + 0.5D;

        // The departure effects play in the calling level at the target's old position, before it
        // moves.
        serverLevel.m_5594_(null, target.m_20183_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 0.9F, 1.0F);
        serverLevel.m_8767_(ParticleTypes.f_123760_, target.m_20185_(), target.m_20186_() + 1.0D, target.m_20189_(), 24, 0.5D, 0.5D, 0.5D, 0.2D);

        // Players are moved by their own level-changing call and keep their current rotation.
        // Other entities already in targetLevel are simply repositioned with m_6021_.
        if (target instanceof ServerPlayer serverPlayer) {
            serverPlayer.m_8999_(targetLevel, x, y, z, serverPlayer.m_146908_(), serverPlayer.m_146909_());
        } else if (target.m_9236_() == targetLevel) {
            target.m_6021_(x, y, z);
        } else {
            // An entity that is not a player and is in another level is handed to targetLevel
            // first. The copy that arrives there (the entity itself if none did) is then placed
            // with no RelativeMovement flags and keeps the entity's own rotation.
            Entity moved = target.m_5489_(targetLevel);
            (moved != null ? moved : target).m_264318_(targetLevel, x, y, z, EnumSet.noneOf(RelativeMovement.class), target.m_146908_(), target.m_146909_());
        }

        // The arrival effects are emitted in targetLevel, with particles one block above the
        // landing y.
        targetLevel.m_8767_(ParticleTypes.f_123760_, x, y + 1.0D, z, 24, 0.5D, 0.5D, 0.5D, 0.2D);
        targetLevel.m_5594_(null, BlockPos.m_274561_(x, y, z), SoundEvents.f_11852_, SoundSource.PLAYERS, 0.9F, 1.0F);
    }

    /**
     * The drinker first takes 180 damage from the source built by m_269093_(null). Then a
     * TNT-style explosion of power 4.5 is made at its feet with the drinker as source. The
     * explosion, particles and sound need a ServerLevel, but the damage and the push run on
     * whatever level is passed in.
     */
    private static void doDrinkExplosion(Level level, LivingEntity target) {
        target.m_6469_(level.m_269111_().m_269093_(null), 180.0F);

        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_254849_(target, target.m_20185_(), target.m_20186_(), target.m_20189_(), 4.5F, Level.ExplosionInteraction.TNT);
            serverLevel.m_8767_(ParticleTypes.f_123813_, target.m_20185_(), target.m_20186_() + 0.5D, target.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
            serverLevel.m_5594_(null, target.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }

        // The push reaches every living entity in the drinker's box grown by 4 blocks, the drinker
        // included.
        AABB area = target.m_20191_().m_82400_(4.0D);
        for (LivingEntity nearby : level.m_6443_(LivingEntity.class, area, e -> true)) {
            double dx = nearby.m_20185_() - target.m_20185_();
            double dz = nearby.m_20189_() - target.m_20189_();
            // The 0.001 floor prevents division by zero for an entity exactly at the centre, such
            // as the drinker, which then gets only the upward 0.35. Any other entity gets a unit
            // horizontal direction scaled by 1.2. For example, an offset of +3 in x and -4 in z
            // gives len 5 and a push of (0.72, 0.35, -0.96).
            double len = Math.max(Math.sqrt(dx * dx + dz * dz), 0.001D);
            nearby.m_5997_((dx / len) * 1.2D, 0.35D, (dz / len) * 1.2D);
        }
    }

    /**
     * Unlike the drink version, the explosion is made at center with the thrower as source. The
     * damage and push are limited to the sphere of the given radius, with a horizontal scale of
     * 1.1 and 0.4 upward, and the thrower is hit too if it stands inside.
     */
    private static void doSplashExplosion(Level level, Vec3 center, Player thrower, AABB area, double radius) {
        level.m_254849_(thrower, center.f_82479_, center.f_82480_, center.f_82481_, 4.5F, Level.ExplosionInteraction.TNT);

        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123813_, center.f_82479_, center.f_82480_ + 0.5D, center.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            serverLevel.m_5594_(null, BlockPos.m_274446_(center), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }

        for (LivingEntity entity : level.m_6443_(LivingEntity.class, area, e -> true)) {
            if (entity.m_20182_().m_82557_(center) > radius * radius) continue;
            entity.m_6469_(level.m_269111_().m_269093_(null), 180.0F);
            double dx = entity.m_20185_() - center.f_82479_;
            double dz = entity.m_20189_() - center.f_82481_;
            double len = Math.max(Math.sqrt(dx * dx + dz * dz), 0.001D);
            entity.m_5997_((dx / len) * 1.1D, 0.4D, (dz / len) * 1.1D);
        }
    }

    /**
     * Only a ServerPlayer qualifies. A candidate must have no recipe rewards, a non-empty criteria
     * map and progress whose isDone returns Boolean false. One candidate is drawn at random, and
     * each of its remaining criteria is awarded.
     */
    private static void grantRandomAdvancement(LivingEntity entity) {
        if (!(entity instanceof ServerPlayer player)) return;

        try {
            Object advancementList = player.f_8924_.m_129889_();
            Object advancementsObj = invokeNoArgs(advancementList, "getAllAdvancements");
            if (!(advancementsObj instanceof Iterable<?> advancements)) {
                return;
            }

            List<Object> candidates = new ArrayList<>();
            for (Object advancement : advancements) {
                if (advancement == null) continue;
                if (hasRecipeRewards(advancement)) continue;

                Map<?, ?> criteriaMap = extractCriteriaMap(advancement);
                if (criteriaMap == null || criteriaMap.isEmpty()) continue;

                Object progress = invokeOn(player.m_8960_(), "getOrStartProgress", advancement);
                if (progress == null) {
                    continue;
                }
                Object isDoneObj = invokeNoArgs(progress, "isDone");
                // A progress whose isDone gives null or a non-Boolean is not counted as a
                // candidate.
                if (isDoneObj instanceof Boolean isDone && !isDone) {
                    candidates.add(advancement);
                }
            }

            if (candidates.isEmpty()) return;

            // Progress is fetched again for the chosen advancement rather than kept from the scan.
            Object chosen = candidates.get(player.m_9236_().f_46441_.m_188503_(candidates.size()));
            Object progress = invokeOn(player.m_8960_(), "getOrStartProgress", chosen);
            if (progress == null) {
                return;
            }

            Object remainingObj = invokeNoArgs(progress, "getRemainingCriteria");
            if (!(remainingObj instanceof Collection<?> remainingCollection) || remainingCollection.isEmpty()) {
                return;
            }

            // Criterion names are turned into strings with String.valueOf and null entries are
            // skipped. Each name is then passed to an "award" method along with the advancement.
            List<String> remaining = new ArrayList<>();
            for (Object o : remainingCollection) {
                if (o != null) {
                    remaining.add(String.valueOf(o));
                }
            }
            if (remaining.isEmpty()) {
                return;
            }

            for (String criterion : remaining) {
                invokeOn(player.m_8960_(), "award", chosen, criterion);
            }
        } catch (ReflectiveOperationException ignored) {
            // 某些版本/映射下 API 不一致时，避免因成就逻辑导致崩溃。
        }
    }

    /**
     * A true result means the advancement is skipped. The method tries rewards/getRewards, then
     * recipes/getRecipes, and a null or unresolved name at either step means no recipe rewards. A
     * non-empty collection or array counts as having rewards.
     */
    private static boolean hasRecipeRewards(Object advancement) throws ReflectiveOperationException {
        Object rewards = invokeNoArgs(advancement, "rewards", "getRewards");
        if (rewards == null) {
            return false;
        }

        Object recipes = invokeNoArgs(rewards, "recipes", "getRecipes");
        if (recipes == null) {
            return false;
        }

        if (recipes instanceof Collection<?> recipeCollection) {
            return !recipeCollection.isEmpty();
        }

        if (recipes.getClass().isArray()) {
            return Array.getLength(recipes) > 0;
        }

        // 非集合类型时，保守地认为“存在配方奖励”，避免误选配方成就。
        return true;
    }

    /**
     * Tries criteria/getCriteria on the advancement itself, then on the result of value/getValue.
     * It returns null when neither gives a Map, and the caller treats that the same as an empty
     * map.
     */
    private static Map<?, ?> extractCriteriaMap(Object advancement) throws ReflectiveOperationException {
        Object criteria = invokeNoArgs(advancement, "criteria", "getCriteria");
        if (criteria instanceof Map<?, ?> criteriaMap) {
            return criteriaMap;
        }

        // 兼容某些版本的 Advancement 包装结构。
        Object value = invokeNoArgs(advancement, "value", "getValue");
        if (value != null) {
            Object nestedCriteria = invokeNoArgs(value, "criteria", "getCriteria");
            if (nestedCriteria instanceof Map<?, ?> nestedCriteriaMap) {
                return nestedCriteriaMap;
            }
        }

        return null;
    }

    /**
     * Returns the result of the first name that getMethod resolves as a public no-argument method
     * on the runtime class, inherited ones included. Later names are tried only after
     * NoSuchMethodException. A null target or no match gives null, which a caller cannot tell
     * apart from a method that returned null. Other reflection exceptions, such as
     * InvocationTargetException, propagate.
     */
    private static Object invokeNoArgs(Object target, String... methodNames) throws ReflectiveOperationException {
        if (target == null) {
            return null;
        }

        for (String methodName : methodNames) {
            try {
                Method method = target.getClass().getMethod(methodName);
                method.setAccessible(true);
                return method.invoke(target);
            } catch (NoSuchMethodException ignored) {
                // 尝试下一个别名
            }
        }

        return null;
    }

    /**
     * Methods are matched by name and argument count only, in the order getMethods returns them.
     * If a match rejects the argument types with IllegalArgumentException, the next one is tried.
     * A null target or no accepting method gives null.
     */
    private static Object invokeOn(Object target, String methodName, Object... args) throws ReflectiveOperationException {
        if (target == null) {
            return null;
        }

        for (Method method : target.getClass().getMethods()) {
            if (!method.getName().equals(methodName) || method.getParameterCount() != args.length) {
                continue;
            }
            try {
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (IllegalArgumentException ignored) {
                // 尝试下一个重载
            }
        }

        return null;
    }

    /**
     * The bolt is placed at the block's base y, centred in x and z, and nothing happens if
     * m_20615_ returns null. directHit false only lowers the sound pitch from 1.0 to 0.85.
     */
    private static void strikeLightning(Level level, BlockPos pos, boolean directHit) {
        if (!(level instanceof ServerLevel serverLevel)) return;

        LightningBolt bolt = EntityType.f_20465_.m_20615_(serverLevel);
        if (bolt == null) return;

        bolt.m_6027_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
        serverLevel.m_7967_(bolt);
        serverLevel.m_5594_(null, pos, SoundEvents.f_12090_, SoundSource.PLAYERS, 1.0F, directHit ? 1.0F : 0.85F);
        serverLevel.m_8767_(ParticleTypes.f_175830_, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.2D, pos.m_123343_() + 0.5D, 16, 0.35D, 0.45D, 0.35D, 0.08D);
    }
}
