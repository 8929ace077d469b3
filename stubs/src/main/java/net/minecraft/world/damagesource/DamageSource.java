// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private static final Set<String> BYPASSES_ARMOR = Set.of("magic", "indirectMagic", "wither", "onFire", "fall", "starve", "generic", "outOfWorld");
    private final String msgId;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(String msgId, Entity directEntity, Entity causingEntity) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(String msgId, Entity entity) { this(msgId, entity, entity); }
    public DamageSource(String msgId) { this(msgId, null, null); }

    public String getMsgId() { return msgId; }
    public Entity getEntity() { return causingEntity; }
    public Entity getDirectEntity() { return directEntity; }
    /**
     * Only BYPASSES_ARMOR, for the msgIds listed above, can give true here; Minecraft tests the
     * damage type's data-driven tags.
     */
    public boolean is(TagKey<DamageType> tag) { return tag.equals(DamageTypeTags.BYPASSES_ARMOR) && BYPASSES_ARMOR.contains(msgId); }
    @Override public String toString() { return "DamageSource (" + msgId + ")"; }
}
