// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, 0.25F, 0.25F);
    public static final EntityType<LightningBolt> f_20465_ = register("lightning_bolt", LightningBolt::new, 0.0F, 0.0F);
    public static final EntityType<ThrownPotion> POTION = register("potion", ThrownPotion::new, 0.25F, 0.25F);
    public static final EntityType<Warden> f_217015_ = register("warden", Warden::new, 0.9F, 2.9F);
    public static final EntityType<Player> PLAYER = register("player", null, 0.6F, 1.8F);
    public static final EntityType<Warden> WARDEN = f_217015_;
    public static final EntityType<ThrownPotion> f_20486_ = POTION;

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;

    public EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    public static <T extends Entity> EntityType<T> register(String path, EntityFactory<T> factory, float width, float height) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, new ResourceLocation("minecraft", path), new EntityType<>(factory, width, height));
    }

    public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }

    public ResourceLocation getDefaultLootTable() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.m_7981_(this);
        return id == null ? null : new ResourceLocation(id.m_135827_(), "entities/" + id.m_135815_());
    }

    /**
     * The game's EntityType returns its description id here, such as entity.minecraft.item, not
     * this bracketed registry key.
     */
    @Override public String toString() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.m_7981_(this);
        return "EntityType[" + id + "]";
    }
}
