// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final Map<Advancement, AdvancementProgress> progress = new LinkedHashMap<>();
    public final List<Advancement> completed = new ArrayList<>();

    public PlayerAdvancements(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public AdvancementProgress getOrStartProgress(Advancement advancement) {
        return progress.computeIfAbsent(advancement, a -> {
            AdvancementProgress p = new AdvancementProgress();
            p.update(a.getCriteria(), a.getRequirements());
            return p;
        });
    }

    public boolean m_135988_(Advancement advancement, String criterion) {
        AdvancementProgress p = getOrStartProgress(advancement);
        boolean wasDone = p.isDone();
        if (!p.grantProgress(criterion)) return false;
        // Completion is only recorded in the list; Minecraft at this point also grants the
        // advancement's rewards and may announce it in chat.
        if (!wasDone && p.isDone()) completed.add(advancement);
        return true;
    }

    public boolean award(Advancement advancement, String criterion) { return m_135988_(advancement, criterion); }
}
