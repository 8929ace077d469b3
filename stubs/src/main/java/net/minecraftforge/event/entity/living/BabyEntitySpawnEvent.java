// Stand-in for Forge: plain replacement, not the real code.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class BabyEntitySpawnEvent extends Event {
    private final Mob parentA;
    private final Mob parentB;
    private final Player causedByPlayer;
    private AgeableMob child;

    public BabyEntitySpawnEvent(Mob parentA, Mob parentB, AgeableMob proposedChild) {
        Player cause = parentA instanceof Animal a ? a.getLoveCause() : null;
        if (cause == null && parentB instanceof Animal b) cause = b.getLoveCause();
        this.parentA = parentA;
        this.parentB = parentB;
        this.causedByPlayer = cause;
        this.child = proposedChild;
    }

    public Mob getParentA() { return parentA; }
    public Mob getParentB() { return parentB; }
    public Player getCausedByPlayer() { return causedByPlayer; }
    public AgeableMob getChild() { return child; }
    public void setChild(AgeableMob child) { this.child = child; }
}
