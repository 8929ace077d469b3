// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Animal {
    private boolean tamed;

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
        super(type, level);
    }

    /**
     * Leaves out Minecraft's checks that the horse is neither ridden nor riding, and is always
     * false here because nothing sets the tamed flag.
     */
    protected boolean canParent() { return tamed && !m_6162_() && m_21223_() >= m_21233_() && isInLove(); }

    @Override
    public boolean canMate(Animal other) {
        return other != this && other instanceof AbstractHorse horse && canParent() && horse.canParent();
    }
}
