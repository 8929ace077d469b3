// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    protected double floorY;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private boolean onGround;
    private boolean noGravity;
    private boolean removed;
    private boolean shiftKeyDown;
    protected boolean wasTouchingWater;
    private int remainingFireTicks;
    private CompoundTag persistentData;
    public int f_19797_;
    public int tickCount;
    public boolean hasImpulse;
    public int f_19802_;
    public int invulnerableTime;
    public float fallDistance;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        setPos(0, 0, 0);
    }

    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public String getStringUUID() { return uuid.toString(); }
    public Level m_9236_() { return level; }
    public Level level() { return m_9236_(); }
    public void setLevel(Level level) { this.level = level; }

    public MinecraftServer m_20194_() { return level == null ? null : level.m_7654_(); }
    public MinecraftServer getServer() { return m_20194_(); }
    /**
     * Returns the level's shared random; Minecraft gives each entity its own.
     */
    public RandomSource m_217043_() { return level.f_46441_; }
    public DamageSources m_269291_() { return level.m_269111_(); }
    public DamageSources damageSources() { return m_269291_(); }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public double m_20185_() { return x; }
    public double getX() { return m_20185_(); }
    public double m_20186_() { return y; }
    public double getY() { return m_20186_(); }
    public double getY(double scale) { return y + getBbHeight() * scale; }
    public double m_20189_() { return z; }
    public double getZ() { return m_20189_(); }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public Vec3 position() { return m_20182_(); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public BlockPos blockPosition() { return m_20183_(); }
    public float m_146908_() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float m_146909_() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }

    public float getBbWidth() { return type.getWidth() * getScale(); }
    public float getBbHeight() { return type.getHeight() * getScale(); }
    public float getScale() { return 1.0F; }
    public float getEyeHeight() { return getBbHeight() * 0.85F; }
    public double getEyeY() { return y + getEyeHeight(); }
    public Vec3 m_146892_() { return new Vec3(x, getEyeY(), z); }

    public Vec3 m_20154_() {
        double f = xRot * (Math.PI / 180.0), f1 = -yRot * (Math.PI / 180.0);
        return new Vec3(Math.sin(f1) * Math.cos(f), -Math.sin(f), Math.cos(f1) * Math.cos(f));
    }

    public void setPos(double x, double y, double z) {
        setPosRaw(x, y, z);
        floorY = y;
    }

    public double getFloorY() { return floorY; }

    public void setPosRaw(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
        double w = getBbWidth() / 2.0;
        bb = new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    public AABB m_20191_() { return bb; }
    public AABB getBoundingBox() { return m_20191_(); }
    public void m_6210_() { setPosRaw(x, y, z); }
    public void m_6027_(double x, double y, double z) { setPos(x, y, z); }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { this.yRot = yRot; this.xRot = xRot; setPos(x, y, z); }
    public void m_6021_(double x, double y, double z) { m_6027_(x, y, z); }

    public boolean m_264318_(ServerLevel level, double x, double y, double z, Set<RelativeMovement> relative, float yRot, float xRot) {
        Entity target = level == this.level ? this : m_5489_(level);
        if (target == null) return false;
        // Pitch is not clamped to ±90 degrees here, unlike Minecraft's teleport.
        target.m_7678_(x, y, z, yRot, xRot);
        return true;
    }

    public Entity m_5489_(ServerLevel destination) {
        // A removed entity is returned as itself here, whereas Minecraft's dimension change
        // returns null for it.
        if (destination == level || removed) return this;
        Entity copy = type.m_20615_(destination);
        if (copy == null) return null;
        copy.m_20258_(m_20240_(new CompoundTag()));
        destination.m_7967_(copy);
        discard();
        return copy;
    }

    // The block ray from the eye along the look, as the game's pick: it ends in the first block it meets (every block but air counts as full), else at the distance.
    public HitResult m_19907_(double distance, float partialTicks, boolean fluids) {
        // partialTicks and fluids are ignored here, unlike Minecraft's pick.
        Vec3 eye = m_146892_(), step = m_20154_().m_82490_(distance / 100.0);
        Vec3 p = eye;
        for (int i = 0; i <= 100; i++) {
            p = eye.m_82549_(step.m_82490_(i));
            if (level.m_8055_(BlockPos.m_274446_(p)).m_60734_() != Blocks.AIR) break;
        }
        return new BlockHitResult(p, BlockPos.m_274446_(p));
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public void m_20334_(double dx, double dy, double dz) { setDeltaMovement(new Vec3(dx, dy, dz)); }
    public void setDeltaMovement(double dx, double dy, double dz) { m_20334_(dx, dy, dz); }
    public void m_5997_(double dx, double dy, double dz) { setDeltaMovement(deltaMovement.m_82520_(dx, dy, dz)); hasImpulse = true; }
    public boolean m_20096_() { return onGround; }
    public boolean onGround() { return m_20096_(); }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public boolean isNoGravity() { return noGravity; }
    public boolean m_20072_() { return wasTouchingWater; }
    /**
     * Always false; Minecraft reports whether the entity rides a vehicle.
     */
    public boolean m_20159_() { return false; }
    public boolean m_6047_() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    /**
     * Always false; Minecraft checks scoreboard teams.
     */
    public boolean isAlliedTo(Entity other) { return false; }

    public double m_20280_(Entity e) { return m_20275_(e.x, e.y, e.z); }
    public double distanceToSqr(Entity e) { return m_20280_(e); }
    public double m_20275_(double px, double py, double pz) { double dx = x - px, dy = y - py, dz = z - pz; return dx * dx + dy * dy + dz * dz; }

    /**
     * Fire protection does not shorten the burn time here, as it does in Minecraft for living
     * entities.
     */
    public void setSecondsOnFire(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public void clearFire() { remainingFireTicks = 0; }
    /**
     * Always false; Minecraft reads fire immunity from the entity type.
     */
    public boolean fireImmune() { return false; }

    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public boolean hurt(DamageSource source, float amount) { return m_6469_(source, amount); }
    public boolean m_6084_() { return !removed; }
    public boolean isAlive() { return m_6084_(); }
    public boolean m_213877_() { return removed; }
    public boolean isRemoved() { return m_213877_(); }
    public void m_146870_() { removed = true; }
    public void discard() { m_146870_(); }
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        // Always the players category, even for silent entities; Minecraft uses the entity's own
        // sound source and plays nothing when silent.
        level.playSound(null, x, y, z, sound, SoundSource.PLAYERS, volume, pitch);
    }

    public void m_8119_() { baseTick(); }

    public void baseTick() {
        f_19797_++;
        tickCount = f_19797_;
        // Water never puts the fire out here and lava does not stop the burn damage, both of which
        // Minecraft's base tick does.
        if (remainingFireTicks > 0) {
            if (fireImmune()) remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            else {
                if (remainingFireTicks % 20 == 0) m_6469_(m_269291_().onFire(), 1.0F);
                remainingFireTicks--;
            }
        }
    }

    /**
     * Position, motion and rotation go in as separate keys and the UUID as a string, not as
     * Minecraft's Pos, Motion and Rotation lists and int-array UUID.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.putDouble("PosX", x); tag.putDouble("PosY", y); tag.putDouble("PosZ", z);
        tag.putDouble("MotionX", deltaMovement.x); tag.putDouble("MotionY", deltaMovement.y); tag.putDouble("MotionZ", deltaMovement.z);
        tag.putFloat("YRot", yRot); tag.putFloat("XRot", xRot);
        tag.putDouble("FloorY", floorY);
        tag.putFloat("FallDistance", fallDistance);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128359_("UUID", uuid.toString());
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        addAdditionalSaveData(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        m_20334_(tag.getDouble("MotionX"), tag.getDouble("MotionY"), tag.getDouble("MotionZ"));
        yRot = tag.getFloat("YRot"); xRot = tag.getFloat("XRot");
        setPos(tag.getDouble("PosX"), tag.getDouble("PosY"), tag.getDouble("PosZ"));
        if (tag.m_128441_("FloorY")) floorY = tag.getDouble("FloorY");
        fallDistance = tag.getFloat("FallDistance");
        remainingFireTicks = tag.m_128451_("Fire");
        onGround = tag.m_128471_("OnGround");
        noGravity = tag.m_128471_("NoGravity");
        if (tag.m_128441_("UUID")) {
            try { uuid = UUID.fromString(tag.m_128461_("UUID")); } catch (IllegalArgumentException ignored) { }
        }
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_();
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) { }
    protected void readAdditionalSaveData(CompoundTag tag) { }

    @Override public String toString() {
        return getClass().getSimpleName() + "[id=" + id + ", " + String.format("%.2f, %.2f, %.2f", x, y, z) + "]";
    }
}
