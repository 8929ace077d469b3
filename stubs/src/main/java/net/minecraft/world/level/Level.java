// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraft.world.phys.AABB;

/**
 * Holds entities, blocks and block entities in plain collections, and adds particles, sounds,
 * level events and explosions to public lists instead of sending them anywhere, unlike Minecraft's
 * chunk-backed world.
 */
public class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, new ResourceLocation("minecraft", "overworld"));

    public final boolean f_46443_;
    public final boolean isClientSide;
    public final RandomSource f_46441_;

    protected long gameTime;
    protected final List<Entity> entities = new ArrayList<>();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private DamageSources damageSources;

    public record ParticleRecord(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}
    public record SoundRecord(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public record LevelEventRecord(int type, BlockPos pos, int data) {}

    public final List<ParticleRecord> particles = new ArrayList<>();
    public final List<SoundRecord> sounds = new ArrayList<>();
    public final List<LevelEventRecord> levelEvents = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();

    public enum ExplosionInteraction { TNT }

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
        this.isClientSide = clientSide;
        this.f_46441_ = RandomSource.create();
    }

    /**
     * Always null here, whereas a server-side level in Minecraft returns its server.
     */
    public MinecraftServer m_7654_() { return null; }

    public long m_46467_() { return gameTime; }
    public long getGameTime() { return m_46467_(); }

    public void tick() {
        gameTime++;
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved() && e.m_6084_()) e.m_8119_();
        }
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved() && !e.m_6084_() && !(e instanceof Player)) e.m_146870_();
        }
        entities.removeIf(Entity::isRemoved);
        tickBlockEntities();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        for (Map.Entry<BlockPos, BlockEntity> en : new ArrayList<>(blockEntities.entrySet())) {
            BlockEntity be = en.getValue();
            BlockState state = m_8055_(en.getKey());
            if (be.m_58901_() || !(state.getBlock() instanceof EntityBlock block)) continue;
            BlockEntityTicker ticker = block.m_142354_(this, state, be.getType());
            if (ticker != null) ticker.tick(this, en.getKey(), state, be);
        }
    }

    public boolean m_7967_(Entity entity) {
        if (entities.contains(entity)) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    public List<Entity> getAllEntities() { return new ArrayList<>(entities); }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (!e.isRemoved() && type.isInstance(e) && e.m_20191_().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    public Entity m_6815_(int id) {
        for (Entity e : getAllEntities()) if (e.m_19879_() == id) return e;
        return null;
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.m_49966_();
    }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    // Saves each block entity's tag and loads it into a fresh one, as unloading and reloading the world does.
    public void reloadBlockEntities() {
        for (BlockPos pos : new ArrayList<>(blockEntities.keySet())) {
            net.minecraft.nbt.CompoundTag tag = blockEntities.get(pos).saveWithoutMetadata();
            m_7731_(pos, m_8055_(pos), 3);
            if (m_7702_(pos) != null) m_7702_(pos).m_142466_(tag);
        }
    }

    /**
     * Ignores the flags and always returns true, even when the state is unchanged, where Minecraft
     * returns false.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockEntity old = blockEntities.remove(pos);
        if (old != null) old.setRemoved();
        if (state.getBlock() == Blocks.AIR) blocks.remove(pos);
        else blocks.put(pos, state);
        if (state.getBlock() instanceof EntityBlock block) {
            BlockEntity be = block.m_142194_(pos, state);
            if (be != null) {
                be.setLevel(this);
                blockEntities.put(pos, be);
            }
        }
        return true;
    }

    /**
     * Only records the sound; nothing is played.
     */
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new SoundRecord(player, x, y, z, sound, source, volume, pitch));
    }
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, sound, source, volume, pitch);
    }
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_5594_(player, pos, sound, source, volume, pitch);
    }

    /**
     * Only records the event; nothing reaches clients.
     */
    @Override public void m_46796_(int type, BlockPos pos, int data) { levelEvents.add(new LevelEventRecord(type, pos, data)); }

    public DamageSources m_269111_() {
        if (damageSources == null) damageSources = new DamageSources();
        return damageSources;
    }

    /**
     * Only hurts and pushes living entities within twice the power, with no exposure factor and no
     * broken blocks; power 4 gives reach 8, so an entity 4 away has impact 0.5 and takes (0.25 +
     * 0.5) / 2 * 7 * 8 + 1 = 22.
     */
    public Explosion m_254849_(Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(this, source, x, y, z, power, interaction);
        explosions.add(explosion);
        if (f_46443_) return explosion;
        double reach = power * 2.0D;
        AABB box = new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        for (LivingEntity e : m_6443_(LivingEntity.class, box, e -> true)) {
            double dx = e.m_20185_() - x, dy = e.m_20186_() - y, dz = e.m_20189_() - z;
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (dist > reach) continue;
            double impact = 1.0D - dist / reach;
            e.m_6469_(m_269111_().m_269093_(explosion), (float) ((impact * impact + impact) / 2.0D * 7.0D * reach + 1.0D));
            if (dist > 1.0E-4D) e.m_5997_(dx / dist * impact, dy / dist * impact, dz / dist * impact);
        }
        return explosion;
    }
}
