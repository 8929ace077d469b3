// Stand-in host: entity types the runs and tests need that the mod does not name.
package host;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;

public final class EntityTypes {
    public static final EntityType<Zombie> ZOMBIE = EntityType.register("zombie", Zombie::new, 0.6F, 1.95F);
    public static final EntityType<Cow> COW = EntityType.register("cow", Cow::new, 0.9F, 1.4F);
    public static final EntityType<Sheep> SHEEP = EntityType.register("sheep", Sheep::new, 0.9F, 1.3F);
    public static final EntityType<Horse> HORSE = EntityType.register("horse", Horse::new, 1.3964844F, 1.6F);
    public static final EntityType<Villager> VILLAGER = EntityType.register("villager", Villager::new, 0.6F, 1.95F);
    public static final EntityType<Wolf> WOLF = EntityType.register("wolf", Wolf::new, 0.6F, 0.85F);

    private EntityTypes() {
    }

    /**
     * Extends Mob and implements Enemy itself, where Minecraft's zombie extends Monster, so
     * instanceof Monster checks fail for it here.
     */
    public static class Zombie extends Mob implements Enemy {
        public Zombie(EntityType<? extends Zombie> type, Level level) {
            super(type, level);
            // Attributes are set per instance here; the game takes defaults from suppliers
            // registered per entity type.
            m_21051_(Attributes.f_22281_).setBaseValue(3.0);
            m_21051_(Attributes.f_22284_).setBaseValue(2.0);
            setBaseAttributes(20.0, 0.23);
        }
    }

    public static class Cow extends Animal {
        public Cow(EntityType<? extends Cow> type, Level level) {
            super(type, level);
            setBaseAttributes(10.0, 0.2);
        }
    }

    public static class Sheep extends Animal {
        public Sheep(EntityType<? extends Sheep> type, Level level) {
            super(type, level);
            setBaseAttributes(8.0, 0.23);
        }
    }

    public static class Horse extends AbstractHorse {
        public Horse(EntityType<? extends Horse> type, Level level) {
            super(type, level);
            setBaseAttributes(22.0, 0.225);
        }
    }

    public static class Wolf extends TamableAnimal {
        public Wolf(EntityType<? extends Wolf> type, Level level) {
            super(type, level);
            m_21051_(Attributes.f_22281_).setBaseValue(2.0);
            setBaseAttributes(8.0, 0.3);
        }
    }
}
